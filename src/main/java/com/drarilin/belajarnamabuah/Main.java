/*
 * Shows the start menu: a full-screen page with a banner ad, menu music, a click sound, and
 * buttons that open the other screens, show a credits dialog, quit, or step the volume up and
 * down. Each navigation button stops the music, plays the click, finishes this activity and starts
 * the next one. Back must be pressed twice within one second to leave. The three players are
 * created in onCreate and freed in onDestroy, where a short sound that is still playing is
 * released only when it finishes.
 */
package com.drarilin.belajarnamabuah;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Main extends Activity {

    private AdView adView;
    private FrameLayout adContainer;
    MediaPlayer bgmPlayer, buttonSound, mangoSound;
    ImageButton btnName, btnCredit, btnExit, btnGuess,
            btnQuiz, btnSound, btnSoundOn, btnSoundOff;
    AudioManager audioManager;
    /**
     * True for one second after a first back press; a second press inside that window exits.
     */
    boolean exitPending = false;

    /**
     * Computes the banner size from the screen width in dp, the same way as in KuisActivity: 720
     * pixels at density 2.0 gives 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The size must be set on adView before loadAd runs.
     */
    private void loadBannerAd() {
        AdRequest.Builder builder = new AdRequest.Builder();

        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = builder.build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * The first press only arms exitPending and shows a hint. A second press while it is armed
     * stops the music and lets the default handling close the activity.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            if (bgmPlayer != null && bgmPlayer.isPlaying()) {
                bgmPlayer.stop();
            }
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, "Klik BACK dua kali untuk Keluar", Toast.LENGTH_SHORT).show();

            // Disarms after 1000 ms, so two presses further apart than that each count as a first
            // press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainer = findViewById(R.id.ad_view_container);

        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(
                R.string.banner_ad_unit_id));

        adContainer.addView(adView);

        loadBannerAd();

        // The menu music plays once and is not set to loop. The click and fruit-name players are
        // created once here, reused by every listener and released in onDestroy.
        bgmPlayer = MediaPlayer.create(Main.this, R.raw.s5);
        buttonSound = MediaPlayer.create(Main.this, R.raw.button);
        mangoSound = MediaPlayer.create(Main.this, R.raw.s_buah_mangga);

        bgmPlayer.start();

        btnName = findViewById(R.id.nama);
        btnName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish() only schedules this activity's teardown, so the startActivity after it
                // still takes effect, and the sounds started here play on until they end.
                buttonSound.start();
                finish();
                Intent intent = new Intent(Main.this, Nama.class);
                startActivity(intent);
                if (bgmPlayer != null && bgmPlayer.isPlaying()) {
                    bgmPlayer.stop();
                }
                mangoSound.start();
            }
        });

        // Opens KuisActivity, stopping the menu music first so it does not overlap the game's own
        // looping music.
        btnSound = findViewById(R.id.suara);
        btnSound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bgmPlayer != null && bgmPlayer.isPlaying()) {
                    bgmPlayer.stop();
                }
                buttonSound.start();
                finish();
                Intent intent = new Intent(Main.this, KuisActivity.class);
                startActivity(intent);
            }
        });

        // Opens MenuActivity with the same stop, click and finish steps.
        btnQuiz = findViewById(R.id.kuis);
        btnQuiz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bgmPlayer != null && bgmPlayer.isPlaying()) {
                    bgmPlayer.stop();
                }
                buttonSound.start();
                finish();
                Intent intent = new Intent(Main.this, MenuActivity.class);
                startActivity(intent);
            }
        });

        // Opens CategoryActivity in the same way.
        btnGuess = findViewById(R.id.tebak);
        btnGuess.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bgmPlayer != null && bgmPlayer.isPlaying()) {
                    bgmPlayer.stop();
                }
                buttonSound.start();
                finish();
                Intent intent = new Intent(Main.this, CategoryActivity.class);
                startActivity(intent);
            }
        });

        // Builds a new credits dialog from custom_dialog on each click; its OK button dismisses
        // it, and the menu stays open underneath.
        btnCredit = findViewById(R.id.credit);
        btnCredit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buttonSound.start();

                final Dialog dialog = new Dialog(Main.this);
                dialog.setContentView(R.layout.custom_dialog);
                dialog.setTitle("Pelangi Labs");

                TextView text = dialog.findViewById(R.id.tv_desc);
                text.setText("Aplikasi ini dibuat oleh Kebun Apps. Selamat bermain dan belajar!");

                ImageView image = dialog.findViewById(R.id.iv_icon);
                image.setImageResource(R.mipmap.ic_launcher);

                Button btnDialog = dialog.findViewById(R.id.bt_ok);
                btnDialog.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });

                dialog.show();

            }

        });

        // Closes the menu without starting another screen, stopping the music first.
        btnExit = findViewById(R.id.exit);
        btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bgmPlayer != null && bgmPlayer.isPlaying()) {
                    bgmPlayer.stop();
                }
                buttonSound.start();
                finish();
            }
        });

        // for Volume
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // Raises the volume by one step on the stream the system chooses for this app, plays the
        // system feedback tone, and confirms with a toast.
        btnSoundOn = findViewById(R.id.soundon);
        btnSoundOn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buttonSound.start();
                audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);

                Toast.makeText(getApplicationContext(), "Volume Up",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Works like the raise button, but lowers the volume by one step.
        btnSoundOff = findViewById(R.id.soundoff);
        btnSoundOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buttonSound.start();
                audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);

                Toast.makeText(getApplicationContext(), "Volume Down",
                        Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The menu music ends with the menu. A click or fruit name still playing is released when it
     * ends, so it is heard on the next screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The music player is released at once, even if it is mid-play.
        bgmPlayer.release();
        for (MediaPlayer sound : new MediaPlayer[]{buttonSound, mangoSound}) {
            if (sound.isPlaying()) {
                sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
            } else {
                sound.release();
            }
        }
    }
}
