/*
 * Stand-in for the ads service, which is not rebuilt here: nothing is fetched or shown.
 * Only the members that the app calls, under the names that it calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty view where a banner would be. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Keeps nothing; the real view stores the unit id.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Fetches nothing. */
    public void loadAd(AdRequest request) {
    }
}
