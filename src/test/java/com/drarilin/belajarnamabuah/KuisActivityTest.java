/*
 * Plays a full KuisActivity memory game under Robolectric, reading the activity's cardIds to find
 * pairs, then checks flipping, scoring, the win dialog and cleanup. setUp runs the activity
 * through its whole start-up. The helpers tap a card by index, find its partner, read which
 * drawable a card shows, and advance the main looper one second so the activity's delayed
 * flip-back or removal runs. The two tests share no state, since each gets a fresh activity.
 */
package com.drarilin.belajarnamabuah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The memory pairs. */
@RunWith(RobolectricTestRunner.class)
public class KuisActivityTest {
    /**
     * Index i here must be the card whose tag is "i"; tap checks this before every click.
     */
    private static final int[] CARDS = {R.id.iv_11, R.id.iv_12, R.id.iv_13, R.id.iv_14,
            R.id.iv_21, R.id.iv_22, R.id.iv_23, R.id.iv_24,
            R.id.iv_31, R.id.iv_32, R.id.iv_33, R.id.iv_34};

    private ActivityController<KuisActivity> controller;
    private KuisActivity game;

    @Before
    public void setUp() {
        // Every player gets a 60-second sound with no preparation delay, so the activity's players
        // can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(KuisActivity.class).setup();
        game = controller.get();
    }

    private ImageView card(int index) {
        return game.findViewById(CARDS[index]);
    }

    /** The card whose tag is index, as the player sees it: only an enabled card takes a tap. */
    private void tap(int index) {
        ImageView card = card(index);
        assertEquals(String.valueOf(index), card.getTag());
        assertTrue(card.isEnabled() && card.getVisibility() == View.VISIBLE);
        card.performClick();
    }

    private int partnerOf(int index) {
        for (int i = 0; i < CARDS.length; i++) {
            // Two cards pair when their cardIds agree modulo 100; for example, 103 and 203 both
            // give 3. Reaching the throw means the board holds a card without a partner.
            if (i != index && game.cardIds[i] % 100 == game.cardIds[index] % 100) {
                return i;
            }
        }
        throw new AssertionError();
    }

    private int shown(int index) {
        // getCreatedFromResId tells which drawable resource the card's image was made from, so a
        // face can be told apart from the star2 back.
        return shadowOf(card(index).getDrawable()).getCreatedFromResId();
    }

    private void waitASecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void missTurnsBackThenPairsVanishUntilTheWinDialog() {
        int first = 0;
        // Picks a second card that is surely not card 0's partner, so the first two taps are a
        // miss.
        int other = partnerOf(0) == 1 ? 2 : 1;
        tap(first);
        tap(other);
        assertNotEquals(R.drawable.star2, shown(first));
        assertNotEquals(R.drawable.star2, shown(other));
        waitASecond();
        assertEquals(R.drawable.star2, shown(first));
        assertEquals(R.drawable.star2, shown(other));
        assertEquals("P1: 0", ((TextView) game.findViewById(R.id.tv_p1)).getText().toString());

        int pairs = 0;
        // Cards already removed are skipped, so each pair is tapped once and the count reaches 6
        // for the 12 cards.
        for (int i = 0; i < CARDS.length; i++) {
            if (card(i).getVisibility() != View.VISIBLE) {
                continue;
            }
            int partner = partnerOf(i);
            tap(i);
            tap(partner);
            waitASecond();
            pairs++;
            assertEquals(View.INVISIBLE, card(i).getVisibility());
            assertEquals(View.INVISIBLE, card(partner).getVisibility());
            assertEquals("P1: " + pairs,
                    ((TextView) game.findViewById(R.id.tv_p1)).getText().toString());
        }
        assertEquals(6, pairs);
        assertTrue(game.victoryPlayer.isPlaying());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Selamat Anda mendapatkan 6 Point",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the later check sees only the
        // intent from the negative button.
        assertEquals(KuisActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Main.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCardCannotBePairedWithItselfAndBackOpensMainAndReleasesTheMusic() {
        tap(3);
        // A tapped card is disabled, so a second tap on it fails tap's enabled check and the card
        // cannot serve as its own partner.
        assertTrue(!card(3).isEnabled());
        game.onBackPressed();
        assertEquals(Main.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
        // Running the rest of the lifecycle must release both players, which leaves them in the
        // END state.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(game.bgmPlayer).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(game.victoryPlayer).getState());
    }
}
