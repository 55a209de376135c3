/*
 * Shows five looping preview videos, each with a tap area that opens a SubscribeFragment over the
 * container under the tag WHY_NOT_TRY_IT1. The billing manager reports to onPurchasesUpdated.
 * While that fragment is attached it receives the result; otherwise success marks the user
 * purchased, and any other result offers a rewarded ad. After the ad, the bceadsjoi flag is set
 * and DashBoardActivity replaces this screen. Back press acts only while the fragment is open,
 * removing it and moving to the dashboard. All five players are created in onCreate and released
 * in onDestroy.
 */
package com.syrelio.AllINOneSticker.keyboard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.ads.RewardCallback;
import com.syrelio.AllINOneSticker.ads.RewardedAds;
import com.syrelio.AllINOneSticker.ads.UnityAdsHelper;
import com.syrelio.AllINOneSticker.analytics.AnalyticsLogger;
import com.syrelio.AllINOneSticker.billing.BillingManager;
import com.syrelio.AllINOneSticker.keyboard.fragments.SubscribeFragment;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.stickermaster.R;

import java.util.List;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class NewHomeActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Each PlayerView is paired with the install layout below it and with the same-numbered player
     * and raw clip.
     */
    private PlayerView playerView1;
    private RelativeLayout installLayout1;

    private PlayerView playerView2;
    private RelativeLayout installLayout2;

    private PlayerView playerView3;
    private RelativeLayout installLayout3;

    private PlayerView playerView4;
    private RelativeLayout installLayout4;

    private PlayerView playerView5;
    private RelativeLayout installLayout5;

    /**
     * The players are owned by this activity; onDestroy stops, releases and clears each one.
     */
    SimpleExoPlayer player1;
    SimpleExoPlayer player2;
    SimpleExoPlayer player3;
    SimpleExoPlayer player4;
    SimpleExoPlayer player5;


    RewardedAds rewardedAds;
    PreferencesHelper preferences;
    BillingManager billingManager;
    CountDownTimer countDownTimer;

    private void initPlayers() {

        playerView1 = findViewById(R.id.playerView_1);
        TextView textView = findViewById(R.id.tv_name);
        TextView tv_installed = findViewById(R.id.tv_installed);
        ImageView iv_video = findViewById(R.id.iv_video);
        RelativeLayout layinstall = findViewById(R.id.lay_install);
        installLayout1 = findViewById(R.id.lay_install_1);

        playerView2 = findViewById(R.id.playerView_2);
        installLayout2 = findViewById(R.id.lay_install_2);

        playerView3 = findViewById(R.id.playerView_3);
        installLayout3 = findViewById(R.id.lay_install_3);

        playerView4 = findViewById(R.id.playerView_4);
        installLayout4 = findViewById(R.id.lay_install_4);

        playerView5 = findViewById(R.id.playerView_5);
        installLayout5 = findViewById(R.id.lay_install_5);

        // Each player is built with default renderers, track selection and buffering, then bound
        // to its view before its source is prepared.
        player1 = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector(this)).setLoadControl(new DefaultLoadControl()).build();
        playerView1.setPlayer(player1);
        // With playWhenReady set, playback starts as soon as enough is buffered, with no separate
        // play call. seekTo(0, 0) places the player at the start of the first window.
        player1.setPlayWhenReady(true);
        player1.seekTo(0, 0);

        Uri videoUri = RawResourceDataSource.buildRawResourceUri(R.raw.charm);
        // The data source factory reads the raw resource URI from the app package; exoplayer is
        // only the user-agent string passed to it.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "exoplayer")).createMediaSource(videoUri);
        // REPEAT_MODE_ONE restarts the single clip when it ends, so the preview loops without end.
        player1.setRepeatMode(Player.REPEAT_MODE_ONE);
        // prepare gets the source with resetPosition true and resetState false, so playback begins
        // at the default start position.
        player1.prepare(mediaSource, true, false);


        // Players 2 to 5 repeat the same steps, each with its own raw clip.
        player2 = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector(this)).setLoadControl(new DefaultLoadControl()).build();
        playerView2.setPlayer(player2);
        player2.setPlayWhenReady(true);
        player2.seekTo(0, 0);

        Uri videoUri2 = RawResourceDataSource.buildRawResourceUri(R.raw.fantasy);
        ProgressiveMediaSource mediaSource2 = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "exoplayer")).createMediaSource(videoUri2);
        player2.setRepeatMode(Player.REPEAT_MODE_ONE);
        player2.prepare(mediaSource2, true, false);


        player3 = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector(this)).setLoadControl(new DefaultLoadControl()).build();
        playerView3.setPlayer(player3);
        player3.setPlayWhenReady(true);
        player3.seekTo(0, 0);

        Uri videoUri3 = RawResourceDataSource.buildRawResourceUri(R.raw.flashing);
        ProgressiveMediaSource mediaSource3 = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "exoplayer")).createMediaSource(videoUri3);
        player3.setRepeatMode(Player.REPEAT_MODE_ONE);
        player3.prepare(mediaSource3, true, false);


        player4 = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector(this)).setLoadControl(new DefaultLoadControl()).build();
        playerView4.setPlayer(player4);
        player4.setPlayWhenReady(true);
        player4.seekTo(0, 0);

        Uri videoUri4 = RawResourceDataSource.buildRawResourceUri(R.raw.lightning);
        ProgressiveMediaSource mediaSource4 = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "exoplayer")).createMediaSource(videoUri4);
        player4.setRepeatMode(Player.REPEAT_MODE_ONE);
        player4.prepare(mediaSource4, true, false);


        player5 = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector(this)).setLoadControl(new DefaultLoadControl()).build();
        playerView5.setPlayer(player5);
        player5.setPlayWhenReady(true);
        player5.seekTo(0, 0);

        Uri videoUri5 = RawResourceDataSource.buildRawResourceUri(R.raw.meteor);
        ProgressiveMediaSource mediaSource5 = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "exoplayer")).createMediaSource(videoUri5);
        player5.setRepeatMode(Player.REPEAT_MODE_ONE);
        player5.prepare(mediaSource5, true, false);

        // Each tap area passes its clip's display name to openGuide, which forwards it to the
        // subscribe fragment.
        installLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGuide("Charm");
            }
        });

        installLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGuide("Fantasy");
            }
        });

        installLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGuide("Flashing");
            }
        });

        installLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGuide("Lightning");
            }
        });

        installLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGuide("Meteor");
            }
        });


    }

    /**
     * Replaces whatever is in the container, so at most one guide fragment exists at a time, under
     * the tag that onPurchasesUpdated and onBackPressed look up.
     */
    private void openGuide(String name) {
        AnalyticsLogger.logEvent(this, "guide_click");

        SubscribeFragment subscribeFragment = SubscribeFragment.newInstance(this, name);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.container, subscribeFragment, "WHY_NOT_TRY_IT1");
        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds a title-less dialog with a transparent window, so only the layout's own shapes show.
     */
    private void showAdDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dilog_ads);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button getfree = dialog.findViewById(R.id.btn_getfree);
        getfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the ad is requested, so it does not stay over the
                // ad.
                dialog.dismiss();
                rewardedAds.showRewardedAd(new RewardCallback() {

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed(boolean rewarded) {
                preferences.putBoolean("bceadsjoi", true);
                startActivity(new Intent(NewHomeActivity.this, DashBoardActivity.class));
                finish();
            }

            @Override
            public void onAdFailed() {
                // When the rewarded ad fails, the Unity rewarded ad is tried instead, and
                // finishing it leads to the same flag and dashboard.
                UnityAdsHelper.showRewarded(NewHomeActivity.this,
                        new UnityAdsHelper.UnityAdCallback() {
                            @Override
                            public void onFinished() {
                                preferences.putBoolean("bceadsjoi", true);
                                startActivity(new Intent(NewHomeActivity.this, DashBoardActivity.class));
                                finish();
                            }
                        }
                );
            }
        });
            }
        });
        // Showing a dialog on a finishing activity can fail with a bad window token, so the dialog
        // is shown only while the activity is alive.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // An attached guide fragment gets every result, failures included, and this activity then
        // does nothing more.
        Fragment fragmentInstance = getSupportFragmentManager().findFragmentByTag("WHY_NOT_TRY_IT1");
        if (fragmentInstance != null) {
            ((SubscribeFragment) fragmentInstance).onPurchasesUpdated(billingResult, list);
        } else if (billingResult.getResponseCode() == 0) {
            preferences.putBoolean("purchased", true);
            billingManager.handlePurchases(billingResult, list);
            Toast.makeText(getApplicationContext(), "You are successfully Subscribed", Toast.LENGTH_SHORT).show();

        } else {
            // Any other code, such as a user cancel or an error, offers the rewarded ad as an
            // alternative.
            showAdDialog();
        }
    }

    @Override
    public void onBackPressed() {

        // With no guide open, back press is ignored, because the default handling is never called.
        Fragment fragmentInstace = getSupportFragmentManager().findFragmentByTag("WHY_NOT_TRY_IT1");
        if (fragmentInstace != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(fragmentInstace);
            transaction.commitAllowingStateLoss();
            startActivity(new Intent(this, DashBoardActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home);
        preferences = new PreferencesHelper(this);
        billingManager = new BillingManager(this, this);
        rewardedAds = new RewardedAds(this);
        AnalyticsLogger.logEvent(this, "guide_view");
        initPlayers();
    }

    /**
     * Release frees each player's codecs and buffers; setting the field to null keeps a released
     * instance from being used again.
     */
    @Override
    protected void onDestroy() {
        // Any exception while releasing is swallowed, so the timer cancel and super.onDestroy
        // always run.
        try {
            if (player1 != null) {
                player1.stop();
                player1.release();
                player1 = null;
            }
            if (player2 != null) {
                player2.stop();
                player2.release();
                player2 = null;
            }
            if (player3 != null) {
                player3.stop();
                player3.release();
                player3 = null;
            }
            if (player4 != null) {
                player4.stop();
                player4.release();
                player4 = null;
            }
            if (player5 != null) {
                player5.stop();
                player5.release();
                player5 = null;
            }
        } catch (Exception e) {
        }

        // Cancels the timer if one was set, so it cannot fire after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();
    }

}
