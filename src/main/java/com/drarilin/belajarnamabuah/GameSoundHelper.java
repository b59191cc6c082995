/*
 * Keeps one process-wide SoundPool and a map from sound names to the pool's sample ids. loadSounds
 * fills both and playSound reads them, so loadSounds must run before any playSound call. Each
 * loadSounds call replaces both static fields, dropping the earlier map and pool. getScreenSize
 * reports the display size in pixels.
 */
package com.drarilin.belajarnamabuah;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.DisplayMetrics;

import java.util.HashMap;

public class GameSoundHelper {
    private static SoundPool soundPool;
    private static HashMap<String, Integer> soundIds;

    public static Point getScreenSize() {
        // Reads the system-wide display metrics, so the result does not depend on any activity's
        // window.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        Point p = new Point();
        p.x = displayMetrics.widthPixels;
        p.y = displayMetrics.heightPixels;
        return p;
    }

    /**
     * Play sound
     *
     * @param context  Context
     * @param sndIdStr Sound name
     */
    public static void playSound(Context context, String sndIdStr) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        // Scales playback to the notification stream's current setting, e.g. a setting of 10 out
        // of 15 gives about 0.67.
        float volume = currentVolume / maxVolume;
        // "click" plays 0.3 quieter than other sounds at the same setting, so 0.67 becomes about
        // 0.37.
        if (sndIdStr.equals("click"))
            volume = volume - 0.3f;
        // Priority 1, no loop (0) and normal rate (1f); the sample id comes from the map, so the
        // name must have been passed to loadSounds.
        soundPool.play(soundIds.get(sndIdStr), volume, volume, 1, 0, 1f);
    }

    /**
     * Load sounds
     *
     * @param context  Context
     * @param sndIdsIn Sound names
     */
    public static void loadSounds(Context context, String[] sndIdsIn) {
        soundIds = new HashMap<>();
        // Allows up to 10 sounds to play at once on the notification stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_NOTIFICATION, 100);
        int id;
        for (int i = 0; i < sndIdsIn.length; ++i) {
            // Each name is looked up as a raw resource in this app's package; load returns the
            // pool's sample id, which is stored under the same name.
            id = context.getResources().getIdentifier(sndIdsIn[i], "raw", context.getPackageName());
            soundIds.put(sndIdsIn[i], soundPool.load(context, id, 1));
        }
    }
}
