/*
 * Runs a picture-naming quiz over every fruit row, in id order, and saves progress after each
 * right answer. onCreate loads all rows once, picks the starting index from SAVE_GAME and wires
 * the three answer buttons to checkAnswer. showQuestion draws the fruit at level with shuffled
 * choices. checkAnswer either shows a toast for a miss, advances level and stores it, or opens
 * EndActivity1 after the last fruit. The level field is the shared state: it indexes items and is
 * the value written to the preferences.
 */
package com.drarilin.belajarnamabuah;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarilin.belajarnamabuah.data.database.NamaDbHelper;
import com.drarilin.belajarnamabuah.data.model.NamaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Saved quiz. Shows each fruit of the database in order with three names to pick from. A right
 * answer stores the next question's index ("level") in SAVE_GAME, so the menu can resume there.
 */
public class GameActivity1 extends Activity {
    ImageView fruitImage;
    Button[] answerButtons;
    /**
     * Loaded once in onCreate and never reloaded, so every index in level refers to this list's id
     * order.
     */
    List<NamaItem> items;
    int level;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Back leaves for the menu, which then offers to resume at the saved level.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, MenuActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game1);

        getWindow().getDecorView().setBackgroundResource(R.drawable.bg1);

        // Loads the click sound that checkAnswer plays on a right answer.
        GameSoundHelper.loadSounds(this, new String[]{"click"});

        prefs = getSharedPreferences("SAVE_GAME", MODE_PRIVATE);
        editor = prefs.edit();

        items = new NamaDbHelper(this).getAllItems();

        // MenuActivity writes continue = true for "Lanjutkan" and false for "Kuis Baru".
        level = prefs.getBoolean("continue", false) ? prefs.getInt("level", 0) : 0;

        fruitImage = findViewById(R.id.fruit_image);
        answerButtons = new Button[]{findViewById(R.id.answer1), findViewById(R.id.answer2),
                findViewById(R.id.answer3)};

        for (Button button : answerButtons) {
            button.setBackgroundResource(R.drawable.menu_button1);
            button.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BingBamBoum.ttf"));
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    checkAnswer(((Button) v).getText().toString());
                }
            });
        }

        showQuestion();
    }

    /**
     * Shows the fruit at level and its title among two other fruits' titles, in random order.
     */
    private void showQuestion() {
        // level stays below items.size() here, because checkAnswer writes a saved level only while
        // it is below that size.
        NamaItem item = items.get(level);
        // getIdentifier turns the stored image name into a drawable id at run time.
        int imgResId = getResources().getIdentifier(item.getImage(), "drawable", getPackageName());
        fruitImage.setImageResource(imgResId);

        // The current fruit is skipped by reference, which works because getAllItems makes a
        // separate NamaItem for every row.
        List<String> others = new ArrayList<>();
        for (NamaItem other : items) {
            if (other != item) {
                others.add(other.getTitle());
            }
        }
        Collections.shuffle(others);

        // Takes two wrong titles, one fewer than the buttons; subList throws when fewer than two
        // other fruits exist, and the seeded table holds twenty.
        List<String> answers = new ArrayList<>(others.subList(0, answerButtons.length - 1));
        answers.add(item.getTitle());
        Collections.shuffle(answers);
        for (int i = 0; i < answerButtons.length; i++) {
            answerButtons[i].setText(answers.get(i));
        }
    }

    private void checkAnswer(String answer) {
        if (!answer.equals(items.get(level).getTitle())) {
            Toast.makeText(this, "Salah, coba lagi!", Toast.LENGTH_SHORT).show();
            return;
        }
        GameSoundHelper.playSound(getApplicationContext(), "click");
        // level is advanced before saving, so the stored value is the next unanswered question:
        // right answers to fruits 0 and 1 store 2, and a resume shows fruit 2.
        level++;
        if (level < items.size()) {
            editor.putInt("level", level);
            editor.putBoolean("gameSaved", true);
            // commit writes synchronously, so the saved level is stored before the next question
            // appears.
            editor.commit();
            showQuestion();
        } else {
            // Past the last fruit nothing is written, so the preferences keep the last saved
            // level.
            startActivity(new Intent(this, EndActivity1.class));
            finish();
        }
    }
}
