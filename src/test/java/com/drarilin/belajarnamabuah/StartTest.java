/*
 * Robolectric check that the app's launch intent opens the splash activity, that the activity
 * seeds the database with 20 items only once, and that it starts Main and finishes itself after a
 * delay of more than 2400 and at most 2500 ms of main-looper time.
 */
package com.drarilin.belajarnamabuah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drarilin.belajarnamabuah.data.database.DbInitializer;
import com.drarilin.belajarnamabuah.data.database.NamaDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher activity, as the launcher starts it. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashSeedsDatabaseOnceAndOpensMainAfterDelay() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent must name PreloadActivity as its component.
        assertEquals(PreloadActivity.class.getName(), launch.getComponent().getClassName());

        // Calling setup() drives the activity through create, start and resume, so the seeded rows
        // can be counted straight after.
        PreloadActivity splash = Robolectric.buildActivity(PreloadActivity.class, launch)
                .setup().get();
        assertEquals(20, new NamaDbHelper(app).getAllItems().size());
        // Calling the initializer again on the seeded database must leave the count at 20, not 40.
        DbInitializer.initialize(app);
        assertEquals("a second start adds no rows", 20, new NamaDbHelper(app).getAllItems().size());

        // After 2400 ms nothing has been started yet, which proves the delay is longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Another 100 ms, 2500 ms in all, is enough for Main to be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
