/*
 * Drives Main under Robolectric through its menu buttons, the credit dialog, the volume buttons
 * and the double back press. Each test starts a fresh Main through startMain. giveMediaInfo first
 * gives every MediaPlayer a one-second sound with no preparation delay, which lets the players
 * start and makes them complete once the looper moves one second. The volume test reaches past
 * AudioManager into MediaSessionManager's service field, and the player test records every player
 * as it is made.
 */
package com.drarilin.belajarnamabuah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.session.ISessionManager;
import android.media.session.MediaSessionManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Main's menu, credits, volume and back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void giveMediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private Main startMain() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    @Test
    public void menuButtonsOpenTheirScreensAndFinishMain() {
        int[] buttons = {R.id.nama, R.id.suara, R.id.kuis, R.id.tebak};
        // screens[i] is the activity expected from buttons[i], so the two arrays must stay in the
        // same order.
        Class<?>[] screens = {Nama.class, KuisActivity.class, MenuActivity.class,
                CategoryActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // A new Main is started for each button, since each click finishes the one before it.
            Main main = startMain();
            assertTrue(main.bgmPlayer.isPlaying());
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertTrue(main.isFinishing());
            // Leaving for another screen stops the background music as well as finishing Main.
            assertFalse(main.bgmPlayer.isPlaying());
        }
        Main main = startMain();
        main.findViewById(R.id.exit).performClick();
        // Exit starts nothing, so the queue of started activities is empty.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingReleasesThePlayersOnceTheirSoundsEnd() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener sees players in creation order, so index 2 is the third player made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        controller.get().findViewById(R.id.nama).performClick();
        controller.pause().stop().destroy();
        assertEquals(3, players.size());
        assertEquals("the fruit's name goes on into Nama",
                ShadowMediaPlayer.State.STARTED, players.get(2).getState());
        // One second is the length set in giveMediaInfo, so every sound completes, and each player
        // must then have been released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void creditShowsDialogThatOkCloses() {
        Main main = startMain();
        main.findViewById(R.id.credit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString()
                .startsWith("Aplikasi ini dibuat"));
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_icon)).getDrawable());
        dialog.findViewById(R.id.bt_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void volumeButtonsAskForOneStepUpAndDown() {
        // The device's media sessions receive AudioManager.adjustVolume: record what reaches them.
        MediaSessionManager sessions = RuntimeEnvironment.getApplication()
                .getSystemService(MediaSessionManager.class);
        // The real service is kept so that every other call can be passed to it unchanged.
        Object service = ReflectionHelpers.getField(sessions, "mService");
        List<Integer> directions = new ArrayList<>();
        ReflectionHelpers.setField(sessions, "mService", Proxy.newProxyInstance(
                ISessionManager.class.getClassLoader(), new Class<?>[]{ISessionManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("dispatchAdjustVolume")) {
                        // The fourth argument of dispatchAdjustVolume is recorded as the
                        // direction, and returning null keeps the call from reaching the real
                        // service.
                        directions.add((Integer) args[3]);
                        return null;
                    }
                    return method.invoke(service, args);
                }));

        Main main = startMain();
        main.findViewById(R.id.soundon).performClick();
        assertEquals("Volume Up", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.soundoff).performClick();
        assertEquals("Volume Down", ShadowToast.getTextOfLatestToast());
        // One tap on each button gives exactly one raise and then one lower, in tap order.
        assertEquals(Arrays.asList(AudioManager.ADJUST_RAISE, AudioManager.ADJUST_LOWER), directions);
    }

    @Test
    public void backTwiceWithinASecondLeaves() {
        Main main = startMain();
        main.onBackPressed();
        assertEquals("Klik BACK dua kali untuk Keluar", ShadowToast.getTextOfLatestToast());
        // The first back only shows the hint and keeps Main open.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        Main late = startMain();
        late.onBackPressed();
        // Moving the main looper clock by 1000 ms puts the next back outside the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        late.onBackPressed();
        assertFalse("a back after the second has passed only hints again", late.isFinishing());
    }
}
