/*
 * Plays the saved quiz through MenuActivity, GameActivity1 and EndActivity1 under Robolectric,
 * checking what SAVE_GAME keeps between runs. seed fills the table and loads the rows in the same
 * id order GameActivity1 uses, so fruits.get(i) is question i. open clicks a menu button and
 * builds GameActivity1 from the intent the menu sent, so its extras and the saved preferences
 * reach the game as they would on a device. started takes that intent and checks where it goes.
 */
package com.drarilin.belajarnamabuah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilin.belajarnamabuah.data.database.DbInitializer;
import com.drarilin.belajarnamabuah.data.database.NamaDbHelper;
import com.drarilin.belajarnamabuah.data.model.NamaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The quiz menu, the saved quiz and its end. */
@RunWith(RobolectricTestRunner.class)
public class SavedQuizTest {
    private static final int[] ANSWERS = {R.id.answer1, R.id.answer2, R.id.answer3};

    private final Application app = RuntimeEnvironment.getApplication();
    private List<NamaItem> fruits;

    @Before
    public void seed() {
        DbInitializer.initialize(app);
        fruits = new NamaDbHelper(app).getAllItems();
    }

    private static Intent started(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private MenuActivity menu() {
        return Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    private GameActivity1 open(MenuActivity menu, int button) {
        menu.findViewById(button).performClick();
        assertTrue(menu.isFinishing());
        return Robolectric.buildActivity(GameActivity1.class, started(menu, GameActivity1.class))
                .setup().get();
    }

    private void assertShows(GameActivity1 game, int fruit) {
        // Finds the expected drawable the same way showQuestion does, then compares it with the
        // resource the image was made from.
        int image = app.getResources().getIdentifier(fruits.get(fruit).getImage(), "drawable",
                app.getPackageName());
        assertEquals(image, shadowOf(((ImageView) game.findViewById(R.id.fruit_image))
                .getDrawable()).getCreatedFromResId());
    }

    /** Taps the answer button that reads the title, or one that does not. */
    private void answer(GameActivity1 game, String title, boolean right) {
        for (int id : ANSWERS) {
            Button button = game.findViewById(id);
            // With right set to false this taps the first button whose text differs, which exists
            // because two of the three choices are other fruits.
            if (button.getText().toString().equals(title) == right) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no such answer for " + title);
    }

    @Test
    public void newQuizIsSavedResumedAndEnded() {
        MenuActivity menu = menu();
        // With nothing saved yet, the menu hides the continue button.
        assertEquals(View.GONE, menu.findViewById(R.id.continue_button).getVisibility());
        GameActivity1 game = open(menu, R.id.play_button);
        assertShows(game, 0);
        answer(game, fruits.get(0).getTitle(), true);
        // Two right answers store level 2.
        answer(game, fruits.get(1).getTitle(), true);
        assertShows(game, 2);
        // A wrong answer changes nothing but the toast; the same fruit stays.
        answer(game, fruits.get(2).getTitle(), false);
        assertEquals("Salah, coba lagi!", ShadowToast.getTextOfLatestToast());
        assertShows(game, 2);
        game.onBackPressed();
        started(game, MenuActivity.class);

        menu = menu();
        // The stored level makes the menu offer to continue, and continuing resumes at fruit 2,
        // not at 0.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.continue_button).getVisibility());
        game = open(menu, R.id.continue_button);
        assertShows(game, 2);
        // Answering fruit 2 through the last one ends the quiz, since level then reaches
        // fruits.size().
        for (int i = 2; i < fruits.size(); i++) {
            answer(game, fruits.get(i).getTitle(), true);
        }
        assertTrue(game.isFinishing());

        EndActivity1 end = Robolectric.buildActivity(EndActivity1.class,
                started(game, EndActivity1.class)).setup().get();
        assertEquals("SELAMAT!", ((TextView) end.findViewById(R.id.end_head)).getText().toString());
        end.findViewById(R.id.exit_to_menu_button).performClick();
        // Leaving the end screen empties SAVE_GAME, so the menu hides continue again.
        assertTrue(app.getSharedPreferences("SAVE_GAME", Context.MODE_PRIVATE).getAll().isEmpty());
        started(end, MenuActivity.class);
        assertEquals(View.GONE, menu().findViewById(R.id.continue_button).getVisibility());
    }

    @Test
    public void newQuizStartsAtTheFirstFruitAndMenuLeavesForMain() {
        // A saved level of 5 is present, yet the play button still starts at fruit 0.
        app.getSharedPreferences("SAVE_GAME", Context.MODE_PRIVATE).edit()
                .putBoolean("gameSaved", true).putInt("level", 5).commit();
        assertShows(open(menu(), R.id.play_button), 0);

        MenuActivity menu = menu();
        menu.findViewById(R.id.exit_button).performClick();
        started(menu, Main.class);
        menu = menu();
        menu.onBackPressed();
        started(menu, Main.class);
    }
}
