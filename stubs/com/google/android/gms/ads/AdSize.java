/*
 * Stand-in for the ads service, which is not rebuilt here: nothing is fetched or shown.
 * Only the members that the app calls, under the names that it calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public class AdSize {
    /** A fixed 320 x 50 banner. */
    public static final AdSize e = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner as wide as the given width in dp. */
    public static AdSize a(Context context, int width) {
        return new AdSize(width, 50);
    }
}
