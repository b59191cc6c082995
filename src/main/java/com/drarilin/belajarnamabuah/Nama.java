/*
 * Presents the items read from NamaDbHelper as swipeable pages, each with an image, a title and a
 * button that plays the item's sound asset, and plays the sound of each newly selected page after
 * a short delay. Both paths go through playSound and share the single mediaPlayer field. The
 * helper opened in onCreate feeds setupPager, is replaced on every page selection and is closed in
 * onDestroy. onCreate must call setupPager before setupPageListener, because the listener is
 * attached to the pager that setupPager finds.
 */
package com.drarilin.belajarnamabuah;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.drarilin.belajarnamabuah.data.database.NamaDbHelper;
import com.drarilin.belajarnamabuah.data.model.NamaItem;

import java.io.IOException;
import java.util.List;

public class Nama extends AppCompatActivity {

    private FrameLayout adContainer;
    private AdView adView;
    ImageButton exitButton;
    MediaPlayer mediaPlayer;
    /**
     * Milliseconds between selecting a page and starting its sound.
     */
    private static int delayMillis = 200;
    ViewPager viewpager;
    ItemPagerAdapter itempageradapter;
    private List<NamaItem> items;
    /**
     * Index of the most recently selected page, set in onPageSelected.
     */
    int currentPosition;
    NamaDbHelper database;
    private NamaPreferences prefs;


    /**
     * kata is an asset path passed to openFd. Each call releases the previous MediaPlayer and
     * stores its own in the mediaPlayer field.
     */
    private void playSound(String kata) {
        AssetFileDescriptor afd = null;

        try {
            afd = getResources().getAssets().openFd(kata);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Stored in the field before setup, so the next call or onDestroy releases this player
        // too.
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;

        try {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // prepare is synchronous, so start below runs only after the asset data is ready.
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        player.start();
    }

    /**
     * Converts the window width from pixels to density-independent pixels, e.g. 1080 px at density
     * 2.625 gives 411 dp. It then asks for an anchored adaptive banner of that width in the
     * current orientation.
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
     * adView must already exist with its unit id set, which onCreate does before calling this.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // Optionally populate the ad request builder.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        AdRequest adRequest = adRequestBuilder.build();

        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    private void setupPageListener() {

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
                String indexs = Integer.toString(position);


                prefs.setName(indexs);
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                Log.d("asiooooou", prefs.getName());


                // Closes and reopens the helper on each selection, so the field always holds a
                // fresh helper; onDestroy closes whichever one is current.
                database.close();
                database = new NamaDbHelper(getApplicationContext());

                // Page positions start at 0 while row ids are looked up from 1, e.g. page 0 reads
                // id "1" and page 4 reads id "5".
                int next = position + 1;
                String nextpos = String.valueOf(next);

                Cursor row = database.getById(nextpos);


                if (row.moveToFirst()) {
                    // Column index 3 of the row is the asset path handed to playSound.
                    final String kata = row.getString(3);

                    try {
                        // Stops a sound still playing from the previous page; playSound then
                        // releases that player.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }

                        // The Handler is created on the main thread, so the delayed playSound also
                        // runs there.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playSound(kata);
                            }
                        }, delayMillis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // When no row has that id, an error toast is shown instead of playing a sound.
                    Toast.makeText(getApplicationContext(), "Maaf Aplikasi sedang bermasalah!", Toast.LENGTH_LONG).show();
                }
                // The cursor is closed whether or not a row was found.
                row.close();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Items are read from the database once; the same list backs every page of the adapter.
     */
    private void setupPager() {

        //get item list
        items = database.getAllItems();
        itempageradapter = new ItemPagerAdapter(this, items);


        viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(itempageradapter);
    }


    /**
     * Moves one page forward with animation; ViewPager clamps the index, so on the last page this
     * does nothing.
     */
    public void next(View view) {
        viewpager.setCurrentItem(viewpager.getCurrentItem() + 1, true);
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, Main.class));
    }

    /**
     * Moves one page back with animation; on the first page the clamped index leaves the pager
     * where it is.
     */
    public void prev(View view) {
        viewpager.setCurrentItem(viewpager.getCurrentItem() - 1, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever player playSound stored last and closes the current database helper.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        database.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        adContainer = findViewById(R.id.ad_view_container);

        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adContainer.addView(adView);
        loadBanner();

        database = new NamaDbHelper(this);
        database = new NamaDbHelper(this);

        prefs = new NamaPreferences(this);

        ImageButton prevButton = this.findViewById(R.id.prev);
        exitButton = findViewById(R.id.next);
        exitButton = findViewById(R.id.exit);

        // Exit behaves like back: it finishes this screen and opens Main.
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(Nama.this, Main.class);
                startActivity(intent);
            }
        });

        setupPager();
        setupPageListener();

    }

    /**
     * Builds each page on demand from the items list. The view returned by instantiateItem is also
     * the page's key object, which isViewFromObject compares by identity and destroyItem removes.
     */
    public class ItemPagerAdapter extends PagerAdapter {
        private List<NamaItem> items;
        Context context;
        LayoutInflater inflater;

        public ItemPagerAdapter(Context context, List<NamaItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.item_layout, container, false);

            LinearLayout itemlayout = itemView.findViewById(R.id.item_layout);
            ImageView img = itemView.findViewById(R.id.img);
            TextView judul = itemView.findViewById(R.id.judul);


            ImageButton soundon = itemView.findViewById(R.id.soundon);

            // The sound path is captured per page, so this button plays its own page's asset
            // whichever page is selected.
            final String kata = items.get(position).getSound();

            soundon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                        playSound(kata);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            soundon.hasOnClickListeners();
            // The image name is resolved as "drawable/<name>" in the app's package, and
            // getIdentifier returns 0 when no such drawable exists.
            String imgId = "drawable/" + items.get(position).getImage();

            int imgResId = context.getResources().getIdentifier(imgId, null, context.getPackageName());

            img.setImageDrawable(context.getResources().getDrawable(imgResId));
            // The title is trimmed before it is shown.
            judul.setText(items.get(position).getTitle().trim());

            // The page is added to the container before it is returned, because the returned view
            // is the key object that isViewFromObject matches.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of item_layout to be a LinearLayout.
            container.removeView((LinearLayout) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
