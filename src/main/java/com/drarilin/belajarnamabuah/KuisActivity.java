/*
 * Runs a twelve-card memory game: six picture pairs are shuffled onto a three-by-four grid of
 * ImageViews, and the player turns cards over two at a time. Each click passes the card's slot
 * index to flipCard, which shows the face and records it as the first or second pick. After the
 * second pick every card is locked, and checkPair runs one second later on the UI thread.
 * checkPair hides a matching pair and adds a point, or turns every face back over, then unlocks
 * the board and calls checkGameFinished, which plays a victory sound and offers a new game or a
 * return to Main. Background music loops for the whole screen, and a banner ad sits in its own
 * container.
 */
package com.drarilin.belajarnamabuah;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.Collections;

public class KuisActivity extends AppCompatActivity {

    private AdView adView;
    private FrameLayout adContainer;
    TextView scoreText;
    ImageView card11, card12, card13, card14;
    ImageView card21, card22, card23, card24;
    ImageView card31, card32, card33, card34;

    /**
     * Card ids in board order: slot i shows cardIds[i], with slot 0 being card11 and slot 11 being
     * card34. An id 10x and the id 20x with the same last digit form a pair, so the array holds
     * six pairs; onCreate shuffles it in place before any click.
     */
    Integer[] cardIds = { 101, 102, 103, 104, 105, 106, 201, 202, 203, 204,
            205, 206 };

    /**
     * Pair values of the current turn, after flipCard has folded 20x ids down to 10x, so equal
     * values mean a match.
     */
    int firstPick, secondPick;
    /**
     * Slot indices of the two picks, which checkPair uses to find the views to hide.
     */
    int firstIndex, secondIndex;
    /**
     * 1 while the next click is a turn's first pick, 2 while it is the second; flipCard switches
     * it between the two.
     */
    int pickCount = 1;
    /**
     * checkPair counts a point only while this is 1, its starting value.
     */
    int currentPlayer = 1;

    MediaPlayer victoryPlayer;
    MediaPlayer bgmPlayer;
    /**
     * Holds the pending pair checks, so that onDestroy can drop one that is still waiting.
     */
    final Handler handler = new Handler();

    /**
     * Drawable ids for each card face, filled by loadCardImages; onCreate calls that before
     * setting the click listeners, so they are set before any click can reach flipCard.
     */
    int resId101, resId102, resId103, resId104, resId105, resId106;
    int resId201, resId202, resId203, resId204, resId205, resId206;

    int score = 0;

    /**
     * Shows the face for the card at the given slot and records it as the turn's first or second
     * pick. The card argument must be the view for that slot, since the face is drawn on it and,
     * on a first pick, it is disabled so the same card cannot also become the second pick.
     */
    private void flipCard(ImageView card, int index) {

        // Looks up the raw id in this slot and shows its drawable; an id outside the twelve listed
        // would leave the card's image unchanged.
        if (cardIds[index] == 101) {
            card.setImageResource(resId101);
        }

        else if (cardIds[index] == 102) {
            card.setImageResource(resId102);
        }

        else if (cardIds[index] == 103) {
            card.setImageResource(resId103);
        }

        else if (cardIds[index] == 104) {
            card.setImageResource(resId104);
        }

        else if (cardIds[index] == 105) {
            card.setImageResource(resId105);
        }

        else if (cardIds[index] == 106) {
            card.setImageResource(resId106);
        }

        else if (cardIds[index] == 201) {
            card.setImageResource(resId201);
        }

        else if (cardIds[index] == 202) {
            card.setImageResource(resId202);
        }

        else if (cardIds[index] == 203) {
            card.setImageResource(resId203);
        }

        else if (cardIds[index] == 204) {
            card.setImageResource(resId204);
        }

        else if (cardIds[index] == 205) {
            card.setImageResource(resId205);
        }

        else if (cardIds[index] == 206) {
            card.setImageResource(resId206);
        }

        // First pick: stores the pair value and slot, then waits for the next click.
        if (pickCount == 1) {
            firstPick = cardIds[index];

            // Folds the second card of each pair onto the first: 204 becomes 104, while 104 stays
            // 104, so the two compare equal in checkPair.
            if (firstPick > 200) {
                firstPick = firstPick - 100;

            }

            pickCount = 2;
            firstIndex = index;
            card.setEnabled(false);

        }

        else if (pickCount == 2) {
            // Second pick: the turn is complete, so pickCount goes back to 1 for the next turn
            // even before the check has run.
            secondPick = cardIds[index];

            if (secondPick > 200) {
                secondPick = secondPick - 100;
            }
            pickCount = 1;

            secondIndex = index;

            // Locks the whole board for the one-second wait, so no third card can be flipped and
            // overwrite the picks before checkPair reads them.
            card11.setEnabled(false);
            card12.setEnabled(false);
            card13.setEnabled(false);
            card14.setEnabled(false);
            card21.setEnabled(false);
            card22.setEnabled(false);
            card23.setEnabled(false);
            card24.setEnabled(false);
            card31.setEnabled(false);
            card32.setEnabled(false);
            card33.setEnabled(false);
            card34.setEnabled(false);

            // Keeps both faces visible for one second before judging them. A Handler made with no
            // arguments uses the looper of the thread that builds it, the UI thread for an activity.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPair();
                }
            }, 1000);

        }

    }

    /**
     * Judges the two picks stored by flipCard. A match hides both cards and may add a point; a
     * miss turns every card back to the star image. In both cases the board is then unlocked and
     * the end of the game is checked.
     */
    private void checkPair() {

        if (firstPick == secondPick) {

            // Maps the slot index back to its view in the same order as the tags set in onCreate:
            // 0 to 3 is the first row, 4 to 7 the second, and 8 to 11 the third.
            if (firstIndex == 0) {
                card11.setVisibility(View.INVISIBLE);
            }

            else if (firstIndex == 1) {
                card12.setVisibility(View.INVISIBLE);
            }

            else if (firstIndex == 2) {
                card13.setVisibility(View.INVISIBLE);
            }

            else if (firstIndex == 3) {
                card14.setVisibility(View.INVISIBLE);
            }

            else if (firstIndex == 4) {
                card21.setVisibility(View.INVISIBLE);
            }

            else if (firstIndex == 5) {
                card22.setVisibility(View.INVISIBLE);
            }

            else if (firstIndex == 6) {
                card23.setVisibility(View.INVISIBLE);
            }

            else if (firstIndex == 7) {
                card24.setVisibility(View.INVISIBLE);
            }

            else if (firstIndex == 8) {
                card31.setVisibility(View.INVISIBLE);
            }

            else if (firstIndex == 9) {
                card32.setVisibility(View.INVISIBLE);
            }

            else if (firstIndex == 10) {
                card33.setVisibility(View.INVISIBLE);
            } else if (firstIndex == 11) {
                card34.setVisibility(View.INVISIBLE);
            }

            // Same mapping for the second pick; both views must be hidden for the end check to
            // treat the pair as gone.
            if (secondIndex == 0) {
                card11.setVisibility(View.INVISIBLE);
            }

            else if (secondIndex == 1) {
                card12.setVisibility(View.INVISIBLE);
            }

            else if (secondIndex == 2) {
                card13.setVisibility(View.INVISIBLE);
            }

            else if (secondIndex == 3) {
                card14.setVisibility(View.INVISIBLE);
            }

            else if (secondIndex == 4) {
                card21.setVisibility(View.INVISIBLE);
            }

            else if (secondIndex == 5) {
                card22.setVisibility(View.INVISIBLE);
            }

            else if (secondIndex == 6) {
                card23.setVisibility(View.INVISIBLE);
            }

            else if (secondIndex == 7) {
                card24.setVisibility(View.INVISIBLE);
            }

            else if (secondIndex == 8) {
                card31.setVisibility(View.INVISIBLE);
            }

            else if (secondIndex == 9) {
                card32.setVisibility(View.INVISIBLE);
            }

            else if (secondIndex == 10) {
                card33.setVisibility(View.INVISIBLE);
            }

            else if (secondIndex == 11) {
                card34.setVisibility(View.INVISIBLE);
            }

            // For example, the third match sets score to 3 and the label to P1: 3.
            if (currentPlayer == 1) {

                score++;
                scoreText.setText("P1: " + score);
            }

        }

        else {

            // A miss resets all twelve faces, not only the two picked; matched cards get the star
            // image too but stay invisible.
            card11.setImageResource(R.drawable.star2);
            card12.setImageResource(R.drawable.star2);
            card13.setImageResource(R.drawable.star2);
            card14.setImageResource(R.drawable.star2);
            card21.setImageResource(R.drawable.star2);
            card22.setImageResource(R.drawable.star2);
            card23.setImageResource(R.drawable.star2);
            card24.setImageResource(R.drawable.star2);
            card31.setImageResource(R.drawable.star2);
            card32.setImageResource(R.drawable.star2);
            card33.setImageResource(R.drawable.star2);
            card34.setImageResource(R.drawable.star2);

        }

        // Unlocks the board, including the first pick that flipCard disabled; hidden cards keep
        // their INVISIBLE state.
        card11.setEnabled(true);
        card12.setEnabled(true);
        card13.setEnabled(true);
        card14.setEnabled(true);
        card21.setEnabled(true);
        card22.setEnabled(true);
        card23.setEnabled(true);
        card24.setEnabled(true);
        card31.setEnabled(true);
        card32.setEnabled(true);
        card33.setEnabled(true);
        card34.setEnabled(true);

        // Runs after every judgement, so the end dialog appears as soon as the last pair is
        // hidden.
        checkGameFinished();

    }

    /**
     * Ends the game once every card in the visibility checks below is hidden. It plays the victory
     * sound and shows the score in a dialog that has to be answered with one of its two buttons.
     */
    private void checkGameFinished() {

        if (card11.getVisibility() == View.INVISIBLE
                && card12.getVisibility() == View.INVISIBLE
                && card13.getVisibility() == View.INVISIBLE
                && card14.getVisibility() == View.INVISIBLE
                && card11.getVisibility() == View.INVISIBLE
                && card22.getVisibility() == View.INVISIBLE
                && card23.getVisibility() == View.INVISIBLE
                && card24.getVisibility() == View.INVISIBLE
                && card31.getVisibility() == View.INVISIBLE
                && card32.getVisibility() == View.INVISIBLE
                && card33.getVisibility() == View.INVISIBLE
                && card34.getVisibility() == View.INVISIBLE) {

            victoryPlayer.start();

            AlertDialog.Builder builder = new AlertDialog.Builder(KuisActivity.this);

            builder.setMessage("Selamat Anda mendapatkan " + score + " Point");

            builder.setCancelable(false);

            // NEW stops the music, starts a fresh KuisActivity with its own shuffle and a zero
            // score, and finishes this one; onDestroy then releases both players.
            builder.setPositiveButton("NEW", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (bgmPlayer != null && bgmPlayer.isPlaying()) {
                        bgmPlayer.stop();
                    }
                    Intent intent = new Intent(getApplicationContext(), KuisActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            // EXIT closes this screen and returns to Main, stopping the looping music if it is
            // playing.
            builder.setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    Intent intent = new Intent(getApplicationContext(), Main.class);
                    startActivity(intent);
                    if (bgmPlayer != null && bgmPlayer.isPlaying()) {
                        bgmPlayer.stop();
                    }
                }
            });

            builder.create().show();
        }

    }

    /**
     * Fills the face drawable ids that flipCard reads; each of the twelve raw ids gets its own
     * drawable.
     */
    private void loadCardImages() {

        resId101 = R.drawable.ic_image101;
        resId102 = R.drawable.ic_image102;
        resId103 = R.drawable.ic_image103;
        resId104 = R.drawable.ic_image104;
        resId105 = R.drawable.ic_image105;
        resId106 = R.drawable.ic_image106;
        resId201 = R.drawable.ic_image201;
        resId202 = R.drawable.ic_image202;
        resId203 = R.drawable.ic_image203;
        resId204 = R.drawable.ic_image204;
        resId205 = R.drawable.ic_image205;
        resId206 = R.drawable.ic_image206;
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation, based on the screen
     * width in density-independent pixels. A 1080-pixel-wide screen at density 3.0 gives a width
     * of 360; a fractional result is truncated.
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
     * Builds the ad request and loads it into adView, whose size must be set before loadAd;
     * onCreate calls this after adView has been added to its container.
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
     * Back returns to Main. Both players are stopped only when the music is still playing;
     * releasing them is left to onDestroy.
     */
    @Override
    public void onBackPressed() {
        if (bgmPlayer != null && bgmPlayer.isPlaying()) {
            bgmPlayer.stop();
            victoryPlayer.stop();
        }
        finish();

        Intent intent = new Intent(this, Main.class);
        startActivity(intent);
    }

    /**
     * A pair check still waiting would judge cards on a closed screen, so it is dropped, and both
     * players are released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        victoryPlayer.release();
        bgmPlayer.release();
    }

    /**
     * Order matters here: the views and face ids are assigned and cardIds is shuffled before the
     * click listeners are set, so the first click already sees the final board.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kuis_activity);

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

        // The victory sound is prepared now and started only by checkGameFinished; the music loops
        // until this screen stops it or is destroyed.
        victoryPlayer = MediaPlayer.create(this, R.raw.quiz_pintar);
        bgmPlayer = MediaPlayer.create(this, R.raw.bgm);
        bgmPlayer.setLooping(true);
        bgmPlayer.start();

        scoreText = findViewById(R.id.tv_p1);
        card11 = findViewById(R.id.iv_11);
        card12 = findViewById(R.id.iv_12);
        card13 = findViewById(R.id.iv_13);
        card14 = findViewById(R.id.iv_14);
        card21 = findViewById(R.id.iv_21);
        card22 = findViewById(R.id.iv_22);
        card23 = findViewById(R.id.iv_23);
        card24 = findViewById(R.id.iv_24);
        card31 = findViewById(R.id.iv_31);
        card32 = findViewById(R.id.iv_32);
        card33 = findViewById(R.id.iv_33);
        card34 = findViewById(R.id.iv_34);

        // Each tag is the card's slot index as a string; the listeners parse it back into the
        // index used for cardIds and for checkPair's view mapping.
        card11.setTag("0");
        card12.setTag("1");
        card13.setTag("2");
        card14.setTag("3");
        card21.setTag("4");
        card22.setTag("5");
        card23.setTag("6");
        card24.setTag("7");
        card31.setTag("8");
        card32.setTag("9");
        card33.setTag("10");
        card34.setTag("11");

        loadCardImages();

        // Arrays.asList wraps cardIds without copying, so shuffling the list reorders the array
        // itself; this is why cardIds holds Integer objects rather than ints.
        Collections.shuffle(Arrays.asList(cardIds));

        // Each listener passes its own view and its parsed slot, so a click on card11 (tag 0)
        // sends cardIds[0] to flipCard.
        card11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cardNumber = Integer.parseInt((String) v.getTag());
                flipCard(card11, cardNumber);
            }
        });

        card12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cardNumber = Integer.parseInt((String) v.getTag());
                flipCard(card12, cardNumber);
            }
        });

        card13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cardNumber = Integer.parseInt((String) v.getTag());
                flipCard(card13, cardNumber);
            }
        });

        card14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cardNumber = Integer.parseInt((String) v.getTag());
                flipCard(card14, cardNumber);
            }
        });

        card21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cardNumber = Integer.parseInt((String) v.getTag());
                flipCard(card21, cardNumber);
            }
        });

        card22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cardNumber = Integer.parseInt((String) v.getTag());
                flipCard(card22, cardNumber);
            }
        });

        card23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cardNumber = Integer.parseInt((String) v.getTag());
                flipCard(card23, cardNumber);
            }
        });

        card24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cardNumber = Integer.parseInt((String) v.getTag());
                flipCard(card24, cardNumber);
            }
        });

        card31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cardNumber = Integer.parseInt((String) v.getTag());
                flipCard(card31, cardNumber);
            }
        });

        card32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cardNumber = Integer.parseInt((String) v.getTag());
                flipCard(card32, cardNumber);
            }
        });

        card33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cardNumber = Integer.parseInt((String) v.getTag());
                flipCard(card33, cardNumber);
            }
        });

        card34.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cardNumber = Integer.parseInt((String) v.getTag());
                flipCard(card34, cardNumber);
            }
        });

    }
}
