/*
 * Presents a subscription screen with a looping video played by ExoPlayer, the yearly product's
 * price filled in by BillingManager, and a subscribe button that starts the purchase flow.
 * BillingManager gets this activity as its PurchasesUpdatedListener, so results come back to
 * onPurchasesUpdated. That method forwards them to purchaseHandler while a fragment tagged
 * WHY_NOT_TRY_IT is present. Otherwise a success stores the purchased flag and opens the
 * dashboard, while a failure, the close button or the back key lead to keyboard setup, with
 * AnalyticsLogger events recorded along the way.
 */
package com.syrelio.AllINOneSticker.keyboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.keyboard.fragments.PurchaseListenerFragment;
import com.syrelio.AllINOneSticker.analytics.AnalyticsLogger;
import com.syrelio.AllINOneSticker.billing.BillingManager;
import com.syrelio.AllINOneSticker.analytics.BillingUtils;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.stickermaster.R;

import java.util.List;

public class PaymentActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    ImageView closeButton;
    private FrameLayout subscribeButton;
    TextView priceText;
    private TextView privacyPolicyText;
    private FirebaseAnalytics analytics;
    SimpleExoPlayer player;
    private PlayerView playerView;
    private BillingManager billingManager;
    private PreferencesHelper preferences;
    /**
     * Handles purchase results in place of this activity while the WHY_NOT_TRY_IT fragment is
     * present.
     */
    private PurchaseListenerFragment purchaseHandler;



    /**
     * Besides finding the price, subscribe and privacy views, builds the player, attaches it to
     * playerView and loads R.raw.pay from app resources in repeat-one mode so the clip loops.
     * Because of playWhenReady, playback begins once prepare has buffered the clip.
     */
    private void initPlayer() {
        priceText = findViewById(R.id.tv_price);
        subscribeButton = findViewById(R.id.subscribe_now);
        privacyPolicyText = findViewById(R.id.privacy_policy);
        privacyPolicyText.setMovementMethod(ScrollingMovementMethod.getInstance());
        playerView = findViewById(R.id.playerView);
        player= new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector(this)).setLoadControl(new DefaultLoadControl()).build();
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        player.seekTo(0, 0);
        Uri videoUri=RawResourceDataSource.buildRawResourceUri(R.raw.pay);
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this,
                "exoplayer")).createMediaSource(videoUri);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // The flags reset the position to the start and keep the rest of the player state.
        player.prepare(videoSource, true, false);
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Looks the tag up in the framework FragmentManager; when that fragment is found, only it
        // handles the result and this method returns.
        if (getFragmentManager().findFragmentByTag("WHY_NOT_TRY_IT") != null) {
            purchaseHandler.onPurchasesUpdated(billingResult, purchases);
            return;
        }

        int responseCode = billingResult.getResponseCode();

        // 0 is the Play Billing OK code; the trial-start log looks up product details by the first
        // purchase's first SKU before the purchases go to BillingManager.
        if (responseCode == 0) {
            // Success
            BillingUtils.logStartTrial
                    (purchases.get(0), billingManager.products.getDetailsMap().get(purchases.get(0).getSkus().get(0)));
            billingManager.handlePurchases(billingResult, purchases);
            //  Pro Successfully Activated/   LaUNCH Dashboard
            preferences.putBoolean("purchased", true);
            Toast.makeText(getApplicationContext(), "You are successfully Subscribed", Toast.LENGTH_SHORT).show();
            AnalyticsLogger.logEvent(PaymentActivity.this,"First_sub_pay");
            startActivity(new Intent(PaymentActivity.this, DashBoardActivity.class));
            finish();

        } else {

            // Purchase Failed/Cancelled
            startActivity(new Intent(this, SetupKeyboardActivity.class));
             finish();

            Log.e("onPurchasesUpdated", "onPurchasesUpdated: Cancelled");

        }


    }

    /**
     * Opens keyboard setup and finishes whatever the purchased flag holds; the close button also
     * ends up here after logging its event.
     */
    @Override
    public void onBackPressed() {
        if (preferences.getBoolean("purchased")) {
            startActivity(new Intent(this, SetupKeyboardActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, SetupKeyboardActivity.class));
            finish();
        }
    }

    /**
     * billingManager.setup() runs before showPrice and subscribe are used, and initPlayer must
     * come before showPrice and the click listener because it assigns priceText and
     * subscribeButton.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics= FirebaseAnalytics.getInstance(this);
        billingManager = new BillingManager(this, this);
        preferences = new PreferencesHelper(this);
        setContentView(R.layout.activity_payment);
        billingManager.setup();
        TextView payintro_tv = findViewById(R.id.tv_payintro);
        closeButton = findViewById(R.id.close);
        AnalyticsLogger.logEvent(PaymentActivity.this,"First_sub_view");
        initPlayer();

        billingManager.showPrice("symbol.yearly.com", priceText);
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putString("type","free_trial_button1");
                analytics.logEvent( "free_trial_button1",params);
                AnalyticsLogger.logEvent(PaymentActivity.this,"First_sub_click");
                billingManager.subscribe("symbol.yearly.com");
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AnalyticsLogger.logEvent(PaymentActivity.this,"First_close_view");
                onBackPressed();
            }
        });
    }

    /**
     * Releases billing first, then stops and releases the player and nulls the field; an exception
     * during player release is caught so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        if (billingManager != null)
            billingManager.release();
        try {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception ee) {

        }
        super.onDestroy();
    }

}
