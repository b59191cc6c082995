/*
 * Shows the result text passed in the "RESULT" intent extra, along with a screen-width adaptive
 * banner ad and looping background music. It offers two buttons: one returns to CategoryActivity
 * for a new round and one goes to Main. Ads follow the same steps as in CategoryActivity: the
 * AdView is built and attached in onCreate before loadAd sets its size and requests an ad. Music
 * starts in onCreate and onRestart, pauses in onStop and on back, and the player is released in
 * onDestroy.
 */
package com.drarilin.belajarnamabuah;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class FinalActivity extends AppCompatActivity implements View.OnClickListener {

    TextView resultText;

    ImageButton menuButton;
    ImageButton homeButton;

    MediaPlayer mediaPlayer;

    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Divides the pixel width by density to get the width in dp that the adaptive banner expects.
     * For example, 720 px at density 2.0 gives 360.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadAd() {
        // Start loading the ad.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();

        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private void playMusic() {
        mediaPlayer.start();
    }

    @Override
    public void onBackPressed() {
        // Music is paused before the default back handling closes the screen; onDestroy then
        // releases the player.
        mediaPlayer.pause();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.menu:
                intent = new Intent(getApplicationContext(), CategoryActivity.class);
                break;

            case R.id.home_button:
                intent = new Intent(getApplicationContext(), Main.class);
                break;

            // Any other view returns here, so the activity is neither finished nor replaced.
            default:
                return;
        }
        finish();
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_final);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainer = findViewById(R.id.ad_view_container);

        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

        adContainer.addView(adView);

        loadAd();

        resultText = findViewById(R.id.final_result);

        menuButton = findViewById(R.id.menu);
        homeButton = findViewById(R.id.home_button);

        // GameActivity builds this text from the final_result format with the score and the
        // question count.
        String result = getIntent().getStringExtra("RESULT");

        mediaPlayer = MediaPlayer.create(this, R.raw.bgm);
        mediaPlayer.setLooping(true);
        playMusic();

        resultText.setText(result);

        menuButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        mediaPlayer.release();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        playMusic();
    }

    @Override
    protected void onStop() {
        mediaPlayer.pause();
        super.onStop();
    }
}
