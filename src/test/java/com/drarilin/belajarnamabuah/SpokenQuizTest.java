/*
 * Exercises CategoryActivity, GameActivity and FinalActivity with a faked speech recognizer under
 * Robolectric. A category button fills the static GameActivity.questions list and starts
 * GameActivity. Holding answer_button starts recognition, and say hands results to the latest
 * recognizer the way a real one would. Because questions is static, it holds whatever the last
 * category click put there, and right answers shrink it as the game runs.
 */
package com.drarilin.belajarnamabuah;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** A category, the spoken quiz and its result. */
@RunWith(RobolectricTestRunner.class)
public class SpokenQuizTest {

    @Before
    public void giveMediaInfo() {
        // Every player gets a 60-second sound with no preparation delay, so the game's players can
        // prepare.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Picks a category and starts the quiz that it opens. */
    private GameActivity startQuiz(int category) {
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class)
                .setup().get();
        categories.findViewById(category).performClick();
        Intent next = shadowOf(categories).getNextStartedActivity();
        // The game is built from the intent the category screen sent, as it would be on a device.
        return Robolectric.buildActivity(GameActivity.class, next).setup().get();
    }

    private static void say(String... words) {
        Bundle results = new Bundle();
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, words);
        // Results arrive as a list of candidate phrases under RESULTS_RECOGNITION, the key a real
        // recognizer uses.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, list);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesAskForTheMicrophoneAndFillTheQuiz() {
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class)
                .setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(categories).getLastRequestedPermission();
        // The category screen asks for microphone access as soon as it starts.
        assertArrayEquals(new String[]{"android.permission.RECORD_AUDIO"}, request.requestedPermissions);

        categories.findViewById(R.id.fruit).performClick();
        assertEquals(GameActivity.class.getName(), started(categories));
        assertEquals(10, GameActivity.questions.size());
        assertEquals("cempedak", GameActivity.questions.get(0).getName());

        // A fresh category screen is built for each button; R.id.animal refills the same static
        // list, which then starts at "mangga".
        categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        categories.findViewById(R.id.animal).performClick();
        assertEquals(GameActivity.class.getName(), started(categories));
        assertEquals("mangga", GameActivity.questions.get(0).getName());

        categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        categories.onBackPressed();
        assertEquals(Main.class.getName(), started(categories));
    }

    @Test
    public void holdingTheButtonListensAndAnswersScoreOrCost() {
        GameActivity game = startQuiz(R.id.fruit);
        assertEquals(game.getString(R.string.static_question), text(game, R.id.static_question));
        assertEquals("5", text(game, R.id.chance_left));

        long now = SystemClock.uptimeMillis();
        // Pressing the button down starts listening: the recognizer receives an intent and the
        // label switches to the listening text. Lifting it ends the press.
        game.findViewById(R.id.answer_button).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull(shadowOf(recognizer).getLastRecognizerIntent());
        assertEquals(game.getString(R.string.listening), text(game, R.id.static_question));
        game.findViewById(R.id.answer_button).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));

        String name = game.currentItem.getName();
        // The right name comes second and in upper case, yet it scores, so any candidate counts
        // and case is ignored. A match adds one to score and removes the question, leaving 9.
        say("salah", name.toUpperCase());
        assertEquals(1, game.score);
        assertEquals(9, GameActivity.questions.size());
        // After 1500 ms the delayed step restores the question label and shows another item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(game.getString(R.string.static_question), text(game, R.id.static_question));
        assertFalse(name.equals(game.currentItem.getName()));

        // A wrong answer costs one of the five chances and shows the wrong label.
        say("bukan buah");
        assertEquals("4", text(game, R.id.chance_left));
        assertEquals(game.getString(R.string.wrong), text(game, R.id.static_question));

        // A recognition error only asks the player to try again; no chance is lost.
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(game.getString(R.string.try_again), text(game, R.id.static_question));
        assertEquals("4", text(game, R.id.chance_left));

        String before = game.currentItem.getName();
        game.findViewById(R.id.skip).performClick();
        assertFalse(before.equals(game.currentItem.getName()));

        // Four more misses use up the remaining chances, which ends the game and opens
        // FinalActivity.
        for (int i = 0; i < 4; i++) {
            say("bukan buah");
        }
        assertTrue(game.isFinishing());
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), result.getComponent().getClassName());
        // The score is out of 10 even though the list has shrunk, so the total is the starting
        // count.
        assertEquals("Skor kamu 1 dari 10", result.getStringExtra("RESULT"));
    }

    @Test
    public void answeringEveryQuestionShowsTheResultAndItsWayOut() {
        GameActivity game = startQuiz(R.id.animal);
        // Each right answer is followed by the 1500 ms wait, so the next item is current before
        // the next say.
        for (int i = 0; i < 10; i++) {
            say(game.currentItem.getName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals("Skor kamu 10 dari 10", result.getStringExtra("RESULT"));

        FinalActivity end = Robolectric.buildActivity(FinalActivity.class, result).setup().get();
        assertEquals("Skor kamu 10 dari 10", text(end, R.id.final_result));
        end.findViewById(R.id.menu).performClick();
        assertEquals(CategoryActivity.class.getName(), started(end));
        // Each button is tried on its own FinalActivity, built from the same result intent.
        end = Robolectric.buildActivity(FinalActivity.class, result).setup().get();
        end.findViewById(R.id.home_button).performClick();
        assertEquals(Main.class.getName(), started(end));
    }

    @Test
    public void backAsksToSurrender() {
        GameActivity game = startQuiz(R.id.fruit);
        game.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.surrender),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button only closes the dialog; the quiz goes on.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        // A second back, answered with the positive button, gives up: the game finishes and goes
        // back to the category screen.
        game.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        assertEquals(CategoryActivity.class.getName(), started(game));
    }
}
