/*
 * Shows a closing congratulation screen with fixed text in a font loaded from assets. It has one
 * button that plays a click sound, clears the saved game preferences, and opens MenuActivity
 * before finishing.
 */
package com.drarilin.belajarnamabuah;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class EndActivity1 extends Activity {

    TextView headText;
    TextView messageText;
    Button exitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.end);

        //apply background
        getWindow().getDecorView().setBackgroundResource(R.drawable.background_score);

        //Sound Effect
        GameSoundHelper.loadSounds(this, new String[] {"click"});

        //Set font to 'end' related texts
        //Load text views
        //headText
        headText = findViewById(R.id.end_head);
        headText.setText("SELAMAT!");
        // The same asset font is created separately for each of the three views.
        headText.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/BingBamBoum.ttf"));
        //messageText
        messageText = findViewById(R.id.end_text);
        messageText.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/BingBamBoum.ttf"));
        messageText.setText("KAMU BERHASIL MENJAWAB SEMUA PERTANYAAN! AYO MAIN LAGI.");

        //Load exit button
        exitButton = findViewById(R.id.exit_to_menu_button);
        exitButton.setText("Keluar");
        exitButton.setTypeface(Typeface.createFromAsset(getAssets(),
                "fonts/BingBamBoum.ttf"));

        exitButton.setBackgroundResource(R.drawable.menu_button1);

        //exitButton's OnClickListener
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sound is played by name, so it relies on "click" having been loaded in
                // onCreate.
                GameSoundHelper.playSound(getApplicationContext(),
                        "click");
                // This clears every entry in "SAVE_GAME", and commit writes synchronously, so
                // the data is gone before the menu opens.
                getSharedPreferences("SAVE_GAME", MODE_PRIVATE).edit().clear().commit();
                // MenuActivity is started and then this screen finishes, so it does not stay on
                // the back stack.
                startActivity(new Intent(EndActivity1.this,
                        MenuActivity.class));
                finish();
            }
        });
    }
}
