/*
 * Checks the Nama pager against the seeded database, and its sound handling, under Robolectric.
 * setUp seeds the table, gives every player a 60-second sound, records each player as it is made
 * and turns asset file descriptors into data sources keyed by their start offset. playing then
 * rebuilds the same key for an asset path and looks for a started player on it. page finds a
 * laid-out page by its title, finishScroll settles a smooth scroll, and unreleased counts the
 * players not yet in the END state.
 */
package com.drarilin.belajarnamabuah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drarilin.belajarnamabuah.data.database.DbInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Learning the names page by page. */
@RunWith(RobolectricTestRunner.class)
public class NamaTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in creation order and never cleared within a test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // An asset is told apart by where it starts inside the package.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Nama reads its pages from this table, so the table is filled before any activity starts.
        DbInitializer.initialize(app);
    }

    private boolean playing(String asset) throws IOException {
        AssetFileDescriptor afd = app.getAssets().openFd(asset);
        // Built the same way as the player's source, so equals compares the two transformed keys.
        DataSource source = DataSource.toDataSource(afd.getFileDescriptor(),
                afd.getStartOffset(), afd.getLength());
        for (ShadowMediaPlayer player : players) {
            if (source.equals(player.getDataSource())
                    && player.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    private View page(ViewPager pager, String title) {
        // Only pages the ViewPager has currently laid out are its children, so a title far from
        // the current item is not found and the method throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.judul)).getText().toString().equals(title)) {
                return page;
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** Lets the smooth scroll run to its end, as the device's frames would. */
    private void finishScroll(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        pager.computeScroll();
        pager.computeScroll();
    }

    private long unreleased() {
        return players.stream().filter(p -> p.getState() != ShadowMediaPlayer.State.END).count();
    }

    @Test
    public void pagesFollowTheDatabaseAndPlayOneSoundAtATime() throws IOException {
        ActivityController<Nama> controller = Robolectric.buildActivity(Nama.class).setup();
        Nama nama = controller.get();
        ViewPager pager = nama.findViewById(R.id.viewpager);
        // Twenty pages, one for each row that DbInitializer inserts.
        assertEquals(20, pager.getAdapter().getCount());
        View first = page(pager, "Mangga");
        assertNotNull(((ImageView) first.findViewById(R.id.img)).getDrawable());

        first.findViewById(R.id.soundon).performClick();
        assertTrue(playing("sounds/mangga.ogg"));

        // prev on the first page leaves the pager at index 0.
        nama.findViewById(R.id.prev).performClick();
        assertEquals(0, pager.getCurrentItem());

        nama.findViewById(R.id.next).performClick();
        finishScroll(pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(playing("sounds/manggis.ogg"));
        // Turning the page stops the previous sound, so only one name plays at a time.
        assertFalse(playing("sounds/mangga.ogg"));
        // NamaPreferences holds the current page index as a string.
        assertEquals("1", new NamaPreferences(app).getName());

        nama.findViewById(R.id.next).performClick();
        finishScroll(pager);
        assertTrue(playing("sounds/melon.ogg"));
        nama.findViewById(R.id.prev).performClick();
        finishScroll(pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(playing("sounds/manggis.ogg"));
        // After three page changes only one player is still unreleased, so each earlier player was
        // released when its page was left.
        assertEquals(1, unreleased());
        controller.pause().stop().destroy();
        // Destroying the activity releases the last player too.
        assertEquals(0, unreleased());
    }

    @Test
    public void exitAndBackReturnToMain() {
        Nama nama = Robolectric.buildActivity(Nama.class).setup().get();
        nama.findViewById(R.id.exit).performClick();
        assertEquals(Main.class.getName(),
                shadowOf(nama).getNextStartedActivity().getComponent().getClassName());
        assertTrue(nama.isFinishing());

        Nama other = Robolectric.buildActivity(Nama.class).setup().get();
        other.onBackPressed();
        assertEquals(Main.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
