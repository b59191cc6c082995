/*
 * Stand-in for the ads service, which is not rebuilt here: nothing is fetched or shown.
 * Only the members that the app calls, under the names that it calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /** Takes a test device id; nothing is requested, so it is not kept. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
