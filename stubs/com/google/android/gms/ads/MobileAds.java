/*
 * Stand-in for the ads service, which is not rebuilt here: nothing is fetched or shown.
 * Only the members that the app calls, under the names that it calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Starts nothing; the listener is not called. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }

    /** Starts nothing for the given app id. */
    public static void initialize(Context context, String appId) {
    }
}
