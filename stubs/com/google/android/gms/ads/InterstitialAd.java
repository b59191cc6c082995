/*
 * Stand-in for the ads service, which is not rebuilt here: nothing is fetched or shown.
 * Only the members that the app calls, under the names that it calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that never loads, so its listener is never called. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Drops the listener; the real one keeps it for ad events.
     */
    public void setAdListener(AdListener adListener) {
    }

    /** Fetches nothing. */
    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
