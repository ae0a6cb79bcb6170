/*
 * The app's single activity: it prepares shared state in MyApp, then places the first fragment in
 * content_frame, and fragments call back into it through the public methods. On create it reads
 * the interface strings and font size into MyApp and shows a banner for the free version. A
 * background task restores purchases and samples the media volume. It also holds one optional
 * interstitial ad and one MediaPlayer at a time, and its lifecycle methods pause or release both.
 */
package hosy.learnDutch;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

/**
 * Other screens reach these methods by casting requireActivity() to MainActivity, so fragments
 * that do that work only when hosted here.
 */
public class MainActivity extends AppCompatActivity  {

    /**
     * Null until the first Add_Banner call creates it, so the lifecycle methods check for null
     * before using it.
     */
    public AdView adView;
    /**
     * Holds a loaded interstitial between showInterstitial calls. It is cleared after the ad
     * shows, when the load fails, and in onPause and onDestroy, so the next call starts a new
     * load.
     */
    protected InterstitialAd AdInterstitial;
    /**
     * Static, so the value is shared by every instance of this activity and kept across
     * recreation; it is read only by onOptionsItemSelected.
     */
    private static boolean backButtonEnabled;   // a tag for the back button
    /**
     * The only player; killMediaPlayer releases it and sets it back to null, so at most one clip
     * plays at a time.
     */
    private MediaPlayer player1 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

            // The theme must be set before super.onCreate and setContentView, or views inflated
            // from main_layout would not use it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.main_layout);

            // Runs outside any try, so a null string array throws here and ends onCreate.
            // Set_strings reads indexes 0 to 66, so the array needs at least 67 entries.
            MyApp.Set_strings(Objects.requireNonNull(Myclass.Get_s_hw_hp_lan(this, 0)));

            MyApp.font_size = Myclass.CalculateTextSize(this);

            // App status
            Myclass.Get_free_pro(this);

            // Billing and the volume check run off the main thread. Each is in its own try, so a
            // failure in one does not skip the other or the action bar step.
            AsyncTask.execute(() -> {

                try {

                    // Check Internet
                    if (Myclass.Myconnected(this) && !MyApp.free_t_pro_f) {

                        // Restore purchases
                        BillingHelper.setBillingClient(MainActivity.this, false);

                    }
                } catch (Exception ignored) { }

                try {

                    // On start check voice volume
                    AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                    // Example: with a maximum of 15 the cut-off is 10.5, so a volume of 10 gives
                    // false and 11 gives true.
                    MyApp.voice_low_f_high_t = currentVolume > maxVolume * 0.7;

                } catch (Exception ignored) { }

                // Views are changed only on the main thread.
                runOnUiThread(() -> {
                    try {

                        // The first call throws if the theme has no action bar; the try stops the
                        // second call as well.
                        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
                        Objects.requireNonNull(getSupportActionBar()).setElevation(0);

                    } catch (Exception ignored) { }
                });

            });

            // Create an ad request.
            if (MyApp.free_t_pro_f) Add_Banner();

            try {

                // Create fragment
                if (MyApp.no_lang_t_n_f) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new StartMyLangFraq()).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomeFraq()).commit();
                }
            } catch (Exception ignored) { }


        }


    /************************** Banner Ad *****************************************************************/
    public void Add_Banner() {

        try {

            MobileAds.initialize(this, initializationStatus -> {});


        } catch (Exception ignored) {
        }

        try {

            // Stops repeated calls from building and loading a second banner.
            if (adView == null) {

                adView = new AdView(this);

                // Width in density-independent pixels, cut to an int: for example 1080 pixels at
                // density 2.75 gives 392.7, so 392. scr_width_pix and density must be set before
                // this runs.
                AdSize adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, (int) (MyApp.scr_width_pix / MyApp.density));
                adView.setAdSize(adSize);
                adView.setAdUnitId(getString(R.string.banner_ad_id));
                FrameLayout adContainerView = findViewById(R.id.ad_framelayout);
                // Empties the container before the new AdView is added.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

            }

        } catch (Exception ignored) {

        }

    }

    /************************* AdMob interstitial ad ****************************************************/
    public void showInterstitial() {
        try {

            // When no ad is held, a call only starts a load and shows nothing. The ad appears on
            // the next call after onAdLoaded has stored it.
            if (AdInterstitial != null) {
                AdInterstitial.show(MainActivity.this);
                return;

            } else {

                InterstitialAd.load(MainActivity.this, getString(R.string.Interstitial_ad_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        AdInterstitial = interstitialAd;

                        // Attached once the ad has loaded, since the field is null until then.
                        AdInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // The stored ad is dropped once it shows, so the next
                                // showInterstitial loads a new one.
                                AdInterstitial = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        AdInterstitial = null;
                    }
                });

            }

        } catch (Exception ignored) {
        }
    }


    /******************************** Play media ****************************************************************************/
    public void Player1_play(String url, boolean local) {

        try {

            // Releases any clip still playing before the field is replaced.
            killMediaPlayer();

            if (local) {
                // MediaPlayer.create returns a player that is already prepared. The remote branch
                // calls prepare() itself, which blocks the calling thread until the source is
                // ready.
                player1 = MediaPlayer.create(MainActivity.this,  Myclass.mp3_source(url));
            } else {
                player1 = new MediaPlayer();
                player1.setDataSource(MainActivity.this, Myclass.getURI(url));
                player1.prepare();
            }

            player1.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player1.start();

            // On normal completion the player is released and player1 becomes null.
            player1.setOnCompletionListener(mediaPlayer -> killMediaPlayer());

            player1.setOnErrorListener((mediaPlayer, i, i1) -> {
                killMediaPlayer();
                // Returning false makes MediaPlayer also call the completion listener. Its
                // killMediaPlayer call then finds player1 already null and does nothing.
                return false;
            });

        } catch (Exception e) {
            // Any failure, including create returning null, releases whatever player was built.
            killMediaPlayer();
        }

    }


    /****************************** Set the screen title ********************************************************************************/
    public void Set_title(String title) {

        setTitle(title);

    }

    /******************************* Hide toolbar and status bar while playing game ********************************************************************/
    public void hideToolbar() {

        // Not in a try, so this throws when there is no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

    }
    /******************************* Show toolbar and status bar after playing game ********************************************************************/
    public void showToolbar() {

        Objects.requireNonNull(getSupportActionBar()).show();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

    }

    /****************************** On screen change pause ads and audio ********************************************************************************/
    @Override
    protected void onPause() {

        // Audio is paused here, not released, and onResume does not start it again. Only the
        // banner resumes.
        if (adView != null) {
            adView.pause();
        }

        if (AdInterstitial != null) {
            AdInterstitial = null;
        }

        if (player1 != null && player1.isPlaying()) {
            player1.pause();
        }

        super.onPause();
    }

    /******************************* Start again ads on resume **************************************************************************/
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /********************************** Run when the activity is destroyed ************************************************************/
    @Override
    protected void onDestroy() {

        if (AdInterstitial != null) {
            AdInterstitial = null;
        }

        if (adView != null) {
            adView.destroy();
        }

        // Releases the player even if it was only paused in onPause.
        killMediaPlayer();

        super.onDestroy();
    }


    /**************************** Enable or disable the back button *********************************************/
    public void EnableBackButton(Boolean enabled) {

        try {

            // Remember whether the return button is enabled
            backButtonEnabled = enabled;

            // Show or hide the back button.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(enabled);

        } catch (Exception ignored) {
        }
    }


    /****************************** Stop and release the media player ******************************/
    public void killMediaPlayer() {

        try {

            if (player1 != null) {
                // stop() is called only while playing. release() follows in every case, then the
                // field is nulled so later calls skip it.
                if (player1.isPlaying()) {
                    player1.stop();
                }
                player1.release();
                player1 = null;
            }
        } catch (Exception ignored) {
        }
    }



    /****************************** Toolbar back button ******************************/
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Returns true even when the back button is disabled, so the home click is consumed and
        // nothing happens.
        if (item.getItemId() == android.R.id.home) {

            try {

                // Only pop the back stack if the back button is enabled
                if (backButtonEnabled) {
                    getSupportFragmentManager().popBackStack();
                }

            } catch (Exception ignored) {
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
