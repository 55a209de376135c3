/*
 * Runs the keyboard setup screen. A looping setup video plays while the user first enables this
 * app's keyboard in system settings and then picks it as the default input method. Two views swap
 * on the default-IME state: setupRoot while setting up, and testRoot once the keyboard is default,
 * which also starts the ad helpers. Picking the keyboard is gated. A "purchased" flag in prefs
 * goes straight to the input method picker. Otherwise a timed subscription offer leads to a
 * rewarded-ad offer. Both paths end at the picker, whose change broadcast refreshes the views.
 */
package com.syrelio.AllINOneSticker.keyboard.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.ads.BannerHider;
import com.syrelio.AllINOneSticker.ads.InterstitialAds;
import com.syrelio.AllINOneSticker.ads.InterstitialCallback;
import com.syrelio.AllINOneSticker.ads.RewardCallback;
import com.syrelio.AllINOneSticker.ads.UnityAdsHelper;
import com.syrelio.AllINOneSticker.billing.BillingManager;
import com.syrelio.AllINOneSticker.analytics.BillingUtils;
import com.syrelio.AllINOneSticker.keyboard.ChangeActivity;
import com.syrelio.AllINOneSticker.keyboard.settings.DefaultImeChecker;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.stickermaster.R;

import java.util.List;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class SetupKeyboardFragment extends BaseFontFragment implements PurchasesUpdatedListener {

    /**
     * Holds the "purchased" flag, which onPurchasesUpdated sets and the trial button reads.
     */
    PreferencesHelper prefs;
    private LinearLayout setupRoot;
    private LinearLayout bottomLayout;
    private LinearLayout enableButton;
    private LinearLayout trialButton;
    private ImageView checkmarkView;
    private ScrollView testRoot;
    private Button changeLangButton;
    BillingManager billingManager;
    /**
     * Timer of the latest subscription dialog, kept as a field so the dialog listeners and
     * onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;
    
    
    private RelativeLayout adContainer;
    private PlayerView playerView;
    /**
     * Assigned only in the default-keyboard branch of updateSetupVisibility, the same branch that
     * shows testRoot, which holds the change-language button that uses it.
     */
    InterstitialAds adManager;
    /**
     * Built in bindViews; onDestroy stops it, releases it and sets it to null.
     */
    SimpleExoPlayer player;
    
    

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup_keyboard;
    }

    /**
     * Reflects whether the keyboard is enabled in system settings, not whether it is default. Once
     * enabled, the enable button is dimmed and disabled with a checkmark, and the trial button
     * becomes usable. Otherwise the reverse holds, so the trial step cannot be reached before
     * enabling.
     */
    private void updateKeyboardButtons() {
        if (isKeyboardEnabled(dashboard)) {
            enableButton.setBackgroundResource(R.drawable.btn_bg_gradient_dark);
            checkmarkView.setVisibility(View.VISIBLE);
            enableButton.setEnabled(false);
            trialButton.setEnabled(true);
        } else {
            enableButton.setEnabled(true);
            trialButton.setEnabled(false);
            enableButton.setBackgroundResource(R.drawable.btn_bg_gradient);
            checkmarkView.setVisibility(View.GONE);
        }
    }

    /**
     * Registered only by showInputMethodPicker. After the user picks a keyboard it rechecks the
     * default IME and swaps to the test view only if this keyboard is now the default; any other
     * choice is just logged.
     */
    BroadcastReceiver inputMethodReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                if (DefaultImeChecker.INSTANCE.isDefaultIme(context)) {
                    Log.e("KeyboardSupport", "true: ");
                    updateSetupVisibility();
                } else {
                    Log.e("KeyboardSupport", "false: ");
                }
            }
        }
    };

    @Override
    protected void initViews(View view) {
        bindViews(view);
    }
    


    private void bindViews(View view) {
        
        playerView = view.findViewById(R.id.playerView);
        
        player = new SimpleExoPlayer.Builder(getActivity(),
                new DefaultRenderersFactory(getActivity()))
                .setTrackSelector(new DefaultTrackSelector(getActivity())).setLoadControl(new DefaultLoadControl()).build();

        /**
         * Append view with our ExoPlayer {@link PlayerView}
         */
        playerView.setPlayer(player);

        // Playback begins as soon as preparation finishes, from position 0 of window 0.
        player.setPlayWhenReady(true);

        player.seekTo(0, 0);

        /**
         * Uri for the video in raw directory
         */
        Uri rawUri = RawResourceDataSource.buildRawResourceUri(R.raw.setup);


        ProgressiveMediaSource videoSource =
                new ProgressiveMediaSource.Factory(
                        new DefaultDataSourceFactory(getActivity(), "exoplayer"))
                        .createMediaSource(rawUri);

        // REPEAT_MODE_ONE loops the single setup video without end.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);

        // The second argument resets playback to the start; the third keeps the player's existing
        // state.
        player.prepare(videoSource, true, false);

        
        // The fragment is passed as the billing manager's purchase listener, so purchase results
        // arrive in onPurchasesUpdated.
        billingManager = new BillingManager(dashboard, this);
        prefs = new PreferencesHelper(dashboard);

        setupRoot = view.findViewById(R.id.root_setup);
        enableButton = view.findViewById(R.id.btn_enable_keyboard);
        checkmarkView = view.findViewById(R.id.iv_checkmark);
        trialButton = view.findViewById(R.id.btn_trial);
        TextView payIntro = view.findViewById(R.id.tv_payintro);
        // Fills the intro text with the price of the yearly product, the same product id that
        // showTrialDialog subscribes to.
        billingManager.showPrice("symbol.yearly.com", payIntro);
        testRoot = view.findViewById(R.id.root_test);
        changeLangButton = view.findViewById(R.id.btn_changelang);
        adContainer = view.findViewById(R.id.ad_container);
        
        // Shows an interstitial and opens ChangeActivity once it is dismissed. If it fails, a
        // Unity interstitial is tried instead, and ChangeActivity opens when that finishes.
        changeLangButton.setOnClickListener(v -> {
            adManager.showAd(new InterstitialCallback() {
                @Override
                public void onAdDismissed() {
                    startActivity(new Intent(dashboard, ChangeActivity.class));
                }

                @Override
                public void onAdFailed() {
                    UnityAdsHelper.showInterstitial(getActivity(), new UnityAdsHelper.UnityAdCallback() {
                        @Override
                        public void onFinished() {
                            startActivity(new Intent(dashboard, ChangeActivity.class));
                        }
                    });
                }
            });
        });
        // Runs before the buttons are wired and refreshed, so a keyboard that is already default
        // goes straight to the test view with adManager in place.
        updateSetupVisibility();

        enableButton.setOnClickListener(v -> {
            // Request code 102 is what onActivityResult matches to refresh the buttons when the
            // user comes back from input method settings. A device without that settings screen
            // gets a toast instead.
            Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
            try {
                startActivityForResult(intent, 102);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(dashboard, "Error: Your device does not support 3rd-party keyboards. " + getString(R.string.app_name) + " can not be added.", Toast.LENGTH_LONG).show();
            }

        });

        trialButton.setOnClickListener(v -> {
            // Purchased users go straight to the picker; everyone else must pass through the
            // subscription or ad offer first.
            if (prefs.getBoolean("purchased")) {
                showInputMethodPicker();
            } else {
                showTrialDialog();
            }
        });

        // Sets the initial button state; onActivityResult refreshes it after the user returns from
        // settings.
        updateKeyboardButtons();

        bottomLayout = view.findViewById(R.id.lay_bottom);
        bottomLayout.setVisibility(View.GONE);

    }

    

    // Checks whether any of the colon-separated enabled input methods belongs to the given package
    private final boolean isPackageInList(String enabledInputMethods, String packageName) {

        // A null or empty setting means no input methods are enabled.
        if (TextUtils.isEmpty(enabledInputMethods)) {
            return false;
        }
        // The setting is a colon-separated list of flattened component names; for example
        // "com.a/.ImeA:com.b/.ImeB" gives two entries. Matching is by package only, so any input
        // method component of this package counts.
        for (String flattenedComponentName : enabledInputMethods.split(":")) {
            // unflattenFromString returns null for an entry with no slash; such entries are
            // skipped rather than thrown on.
            ComponentName enabledComponent = ComponentName.unflattenFromString(flattenedComponentName);
            if (enabledComponent != null && enabledComponent.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the change receiver before opening the system picker, so the selection made there
     * is caught. onDestroy unregisters it.
     */
    private void showInputMethodPicker() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
        dashboard.registerReceiver(inputMethodReceiver, intentFilter);
        InputMethodManager imm = (InputMethodManager) dashboard.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showInputMethodPicker();
        }
    }

    /**
     * If the keyboard is not default, the setup steps show. If it is default, the test view shows,
     * Unity ads are initialized, a new InterstitialAds is created and the banner is hidden. Runs
     * at bind time and on every input method change broadcast that finds this keyboard default.
     */
    private void updateSetupVisibility() {
        if (!DefaultImeChecker.INSTANCE.isDefaultIme(dashboard)) {
            setupRoot.setVisibility(View.VISIBLE);
            testRoot.setVisibility(View.GONE);
        } else {
            UnityAdsHelper.initialize(getActivity());
            adManager = new InterstitialAds(dashboard);
            BannerHider.hideBanner(dashboard, adContainer);
            setupRoot.setVisibility(View.GONE);
            testRoot.setVisibility(View.VISIBLE);
        }
    }

    private void showTrialDialog() {
        // Uses the full-screen app theme with a transparent window background, so only the
        // dilog_pay layout's own drawing is visible.
        Dialog dialog = new Dialog(dashboard, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dilog_pay);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txtTimer = dialog.findViewById(R.id.tv_seconds);
        Button btnGetFree = dialog.findViewById(R.id.btn_getfree);

        // A 60-second offer that ticks every 200 ms. The label shows whole seconds left by integer
        // division; for example, 45800 ms shows 45. If time runs out while the dialog is still
        // open, it closes and the ad offer follows.
        countDownTimer = new CountDownTimer(60 * 1000, 200) {

            public void onTick(long millisUntilFinished) {
                txtTimer.setText(String.valueOf(millisUntilFinished / 1000));
            }

            public void onFinish() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    showAdsDialog();
                }

            }
        }.start();


        // Accepting cancels the timer first so onFinish cannot fire, then starts the yearly
        // subscription; the result arrives in onPurchasesUpdated.
        btnGetFree.setOnClickListener(view -> {
            countDownTimer.cancel();
            dialog.dismiss();
            billingManager.subscribe("symbol.yearly.com");
        });

        // Any dismissal stops the countdown. Cancelling, such as a back press, also leads to the
        // ad offer; a plain dismiss after accepting does not.
        dialog.setOnDismissListener(dialogInterface -> countDownTimer.cancel());
        dialog.setOnCancelListener(dialogInterface -> {
            countDownTimer.cancel();
            showAdsDialog();
        });

        dialog.show();

    }

    private void showAdsDialog() {

        // Uses the default dialog theme, unlike the full-screen subscription dialog.
        Dialog dialog = new Dialog(dashboard);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dilog_ads);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button btnGetFree = dialog.findViewById(R.id.btn_getfree);
        btnGetFree.setOnClickListener(view -> {
            dialog.dismiss();
            // Rewarded ad from the host's ad manager. Closing it, or finishing the Unity fallback
            // after a failure, both end at the input method picker.
            dashboard.adManager.showRewardedAd(new RewardCallback() {
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed(boolean rewarded) {
                    showInputMethodPicker();
                }

                @Override
                public void onAdFailed() {
                    UnityAdsHelper.showRewarded(dashboard, new UnityAdsHelper.UnityAdCallback() {
                        @Override
                        public void onFinished() {
                            showInputMethodPicker();
                        }
                    });
                }
            });
        });
        dialog.show();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Response code 0 is the billing library's OK. The first SKU of the first purchase is used
        // to look up product details for trial logging, so this branch relies on a non-empty
        // purchase list.
        if (billingResult.getResponseCode() == 0) {
            Purchase purchase = purchases.get(0);

            BillingUtils.logStartTrial(purchase, billingManager.products.getDetailsMap().get(purchases.get(0).getSkus().get(0)));
            billingManager.handlePurchases(billingResult, purchases);

            // The flag persists, so later taps on the trial button skip the offers.
            prefs.putBoolean("purchased", true);
            Toast.makeText(dashboard, "You are successfully Subscribed", Toast.LENGTH_SHORT).show();
            showInputMethodPicker();
        } else {
            // Any other result, including the user cancelling, falls back to the rewarded-ad
            // offer.
            showAdsDialog();
            Log.e("onPurchasesUpdated", "onPurchasesUpdated: Cancelled");
        }
    }


    /**
     * "Enabled" means this app's package appears in the secure ENABLED_INPUT_METHODS setting.
     * Whether the keyboard is default is decided separately by DefaultImeChecker.
     */
    public final boolean isKeyboardEnabled(Context context) {
        String enabledInputMethods = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
        return isPackageInList(enabledInputMethods, context.getPackageName());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the enable button's request. The button state is read fresh from settings
        // rather than from the result code.
        if (requestCode == 102) {
            Log.e("onActivityResult", "onActivityResult: " + isKeyboardEnabled(dashboard));
            updateKeyboardButtons();
        }
    }

    @Override
    public void onDestroy() {
        billingManager.release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            dashboard.unregisterReceiver(inputMethodReceiver);
        } catch (IllegalArgumentException e) {
            // never registered: the input method picker was not shown
        }
        
        // The player is stopped, released and set to null, so a later pass skips it. Any exception
        // here is swallowed so that super.onDestroy still runs.
        try {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
    
    
}
