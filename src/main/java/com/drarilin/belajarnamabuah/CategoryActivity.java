/*
 * Lets the player pick one of two question sets, fills the static GameActivity.questions list with
 * ten QuizItem entries for that set, and then replaces itself with GameActivity. While open, it
 * shows an adaptive banner ad sized to the screen width. It also asks for the microphone
 * permission that is used later for spoken answers, and plays looping background music. The music
 * follows the lifecycle: it starts in onCreate and onRestart, pauses in onStop and when leaving
 * for the game, stops on back, and is released in onDestroy.
 */
package com.drarilin.belajarnamabuah;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.drarilin.belajarnamabuah.model.QuizItem;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity implements
        View.OnClickListener {

    ImageButton fruitButton;
    ImageButton animalButton;

    //MediaPlayer
    MediaPlayer mediaPlayer;

    private FrameLayout adContainer;
    /**
     * Created in onCreate and added to adContainer before loadAd runs, since loadAd sets its size
     * and requests an ad on it.
     */
    private AdView adView;

    /**
     * Builds a fresh list of ten items and assigns it to the static field that GameActivity reads.
     * GameActivity removes items as they are answered, so a new list each time restores the full
     * set instead of reusing what a previous game left.
     */
    private void loadAnimalQuestions(){
        ArrayList<QuizItem> animals = new ArrayList<>();

        animals.add(new QuizItem(R.drawable.buah_mangga, "mangga"));
        animals.add(new QuizItem(R.drawable.buah_manggis, "manggis"));
        animals.add(new QuizItem(R.drawable.buah_melon, "melon"));
        animals.add(new QuizItem(R.drawable.buah_nanas, "nanas"));
        animals.add(new QuizItem(R.drawable.buah_alpukat, "alpukat"));
        animals.add(new QuizItem(R.drawable.buah_anggur, "anggur"));
        animals.add(new QuizItem(R.drawable.buah_apel, "apel"));
        animals.add(new QuizItem(R.drawable.buah_belimbing, "belimbing"));
        animals.add(new QuizItem(R.drawable.buah_bengkuang, "bengkuang"));
        animals.add(new QuizItem(R.drawable.buah_buahnaga, "buah naga"));

        GameActivity.questions = animals;
    }

    /**
     * Same pattern as loadAnimalQuestions with the other ten items; the new list replaces the
     * static one outright.
     */
    private void loadFruitQuestions(){
        ArrayList<QuizItem> fruits = new ArrayList<>();

        fruits.add(new QuizItem(R.drawable.cempedak, "cempedak"));
        fruits.add(new QuizItem(R.drawable.buah_duku, "duku"));
        fruits.add(new QuizItem(R.drawable.buah_jeruk, "jeruk"));
        fruits.add(new QuizItem(R.drawable.buah_kedondong, "kedondong"));
        fruits.add(new QuizItem(R.drawable.buah_kurma, "kurma"));
        fruits.add(new QuizItem(R.drawable.buah_pisang, "pisang"));
        fruits.add(new QuizItem(R.drawable.buah_rambutan, "rambutan"));
        fruits.add(new QuizItem(R.drawable.buah_salak, "salak"));
        fruits.add(new QuizItem(R.drawable.buah_sawo, "sawo"));
        fruits.add(new QuizItem(R.drawable.buah_semangka, "semangka"));

        GameActivity.questions = fruits;
    }

    /**
     * Converts the screen width from pixels to density-independent units, which the adaptive
     * banner call expects. For example, 1080 px at density 2.75 gives 392.7, and the int cast
     * truncates it to 392.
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

        // The size must be set on the AdView before loadAd is called on it.
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private void playMusic() {
        mediaPlayer.start();
    }

    /**
     * Back goes to Main instead of the previous screen. Stopping is enough here because the
     * activity finishes and onDestroy releases the player.
     */
    @Override
    public void onBackPressed() {
        mediaPlayer.stop();
        this.finish();
        this.startActivity(new Intent(this, Main.class));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // The chosen set is written to GameActivity.questions before GameActivity starts, because
        // its onCreate reads that list. Music is only paused because this activity finishes and
        // onDestroy releases the player.
        switch (view.getId()){
            case R.id.fruit:
                loadFruitQuestions();
                break;

            case R.id.animal:
                loadAnimalQuestions();
                break;

        }
        intent = new Intent(getApplicationContext(), GameActivity.class);
        mediaPlayer.pause();
        finish();
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category);

        // Initialization has no completion work, and the banner is requested right after without
        // waiting for it.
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

        // The microphone is needed for the spoken answers in GameActivity, and 200 is only the
        // request code.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(CategoryActivity.this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, 200);
        }

        //assign image buttons
        fruitButton = findViewById(R.id.fruit);
        animalButton = findViewById(R.id.animal);

        // Created before the click listeners are set, since a click pauses this player.
        mediaPlayer = MediaPlayer.create(this, R.raw.bgm);
        mediaPlayer.setLooping(true);
        playMusic();

        //setting onClickListeners for categories
        fruitButton.setOnClickListener(this);
        animalButton.setOnClickListener(this);

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        mediaPlayer.release();
    }

    @Override
    protected void onRestart() {
        // onStop paused the music, so coming back to this screen resumes it from where it stopped.
        super.onRestart();
        playMusic();
    }

    @Override
    protected void onStop() {
        mediaPlayer.pause();
        super.onStop();
    }
}
