/*
 * Splash screen that sets up the database through DbInitializer and starts loading an interstitial
 * ad. After 2.5 seconds it shows the ad if loading finished, otherwise it opens Main directly.
 * When a shown ad is closed, its listener opens Main and loads the next ad. onDestroy removes the
 * pending timed runnable.
 */
package com.drarilin.belajarnamabuah;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.drarilin.belajarnamabuah.data.database.DbInitializer;

public class PreloadActivity extends AppCompatActivity {
    /**
     * Splash duration in milliseconds.
     */
    private static int SPLASH_DELAY_MS = 2500;
    InterstitialAd interstitialAd;
    final Handler handler = new Handler();

    private void loadInterstitial() {
        // Load the ad.

        AdRequest adRequest =
                new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preload);

        DbInitializer.initialize(this);

        MobileAds.initialize(this, getString(R.string.admob_id));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));


        // When the ad was shown, the timed runnable skips startActivity, so this listener is the
        // only path to Main.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial();
                Intent intent = new Intent(PreloadActivity.this, Main.class);
                startActivity(intent);
            }
        });

        loadInterstitial();

        // Main is opened directly only if no ad finished loading; finish runs in both cases.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(PreloadActivity.this, Main.class);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(intent);
                }


                finish();
            }

        }, SPLASH_DELAY_MS);
    }

    /**
     * Leaving the splash early drops the pending start, so Main does not open after the user left.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message posted to this handler, including the
        // timed runnable.
        handler.removeCallbacksAndMessages(null);
    }

}
