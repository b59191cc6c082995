/*
 * Stand-in for the ads service, which is not rebuilt here: nothing is fetched or shown.
 * Only the members that the app calls, under the names that it calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when a shown ad is closed; never called, as no ad is shown. */
    public void onAdClosed() {
    }
}
