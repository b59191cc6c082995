/*
 * Shows the main menu: an ad banner appended to the layout and three buttons, each playing the
 * "click" sound loaded here through GameSoundHelper. Continue and new game both open GameActivity1
 * and differ only in the boolean they store under "continue" in the "SAVE_GAME" preferences.
 * Continue is shown only while "gameSaved" is true. Back and exit both finish this screen and
 * start Main.
 */
package com.drarilin.belajarnamabuah;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MenuActivity extends Activity {
    Button playButton, exitButton, continueButton;
    AdView adView;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public MenuActivity() {
        int screenWidth = GameSoundHelper.getScreenSize().x / 2;
        int screenHeight = GameSoundHelper.getScreenSize().y;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action: besides closing this screen, it opens Main as a new
        // activity.
        finish();
        Intent intent = new Intent(this, Main.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);

        getWindow().getDecorView().setBackgroundResource(R.drawable.bg1);

        MobileAds.initialize(this, getString(R.string.admob_id));

        // The banner is built in code and appended to mainlayout1, which exists only once
        // setContentView has inflated the menu layout.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.BANNER);
        LinearLayout linearLayout = findViewById(R.id.mainlayout1);
        linearLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Loading here lets the click listeners find "click" in GameSoundHelper's map; it also
        // replaces any pool loaded earlier.
        GameSoundHelper.loadSounds(this, new String[]{"click",});

        prefs = getSharedPreferences("SAVE_GAME", MODE_PRIVATE);
        editor = prefs.edit();

        continueButton = findViewById(R.id.continue_button);

        continueButton.setBackgroundResource(R.drawable.menu_button1);

        continueButton.setText("Lanjutkan");
        continueButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BingBamBoum.ttf"));

        // Continue stays hidden unless a saved game is flagged; a missing key counts as no save.
        if (prefs.contains("gameSaved") && prefs.getBoolean("gameSaved", false))
            continueButton.setVisibility(View.VISIBLE);
        else
            continueButton.setVisibility(View.GONE);

        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GameSoundHelper.playSound(getApplicationContext(), "click");
                // commit writes synchronously, so the flag is stored before GameActivity1 is
                // started.
                editor.putBoolean("continue", true);
                editor.commit();
                startActivity(new Intent(MenuActivity.this, GameActivity1.class));
                finish();
            }
        });

        playButton = findViewById(R.id.play_button);

        playButton.setBackgroundResource(R.drawable.menu_button1);

        playButton.setText("Kuis Baru");
        playButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BingBamBoum.ttf"));

        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GameSoundHelper.playSound(getApplicationContext(), "click");
                // Stores false under the same key, which is the only difference from the continue
                // button.
                editor.putBoolean("continue", false);
                editor.commit();
                startActivity(new Intent(MenuActivity.this, GameActivity1.class));
                finish();
            }
        });

        exitButton = findViewById(R.id.exit_button);

        exitButton.setBackgroundResource(R.drawable.menu_button1);

        exitButton.setText("Keluar");
        exitButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BingBamBoum.ttf"));

        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GameSoundHelper.playSound(getApplicationContext(), "click");
                // finish only marks this activity to close, so the Main start below still runs.
                finish();
                Intent intent = new Intent(MenuActivity.this, Main.class);
                startActivity(intent);
            }
        });
    }

}
