/*
 * Stand-in for the ads service, which is not rebuilt here: nothing is fetched or shown.
 * Only the members that the app calls, under the names that it calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size; nothing is drawn at any size. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context,
            int width) {
        // Ignores width, which the real method sizes by.
        return new AdSize();
    }
}
