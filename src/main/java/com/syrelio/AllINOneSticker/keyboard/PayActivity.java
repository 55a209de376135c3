/*
 * Runs a full-screen subscription offer. On creation it sets up Firebase analytics, rewarded ads,
 * preferences and a BillingManager that reports back through onPurchasesUpdated, then plays a
 * chained bounce of three chat bubbles and starts a countdown label. The back key and the close
 * icon both open an exit dialog with a 60-second timer and a button that starts the yearly
 * subscription; cancelling that dialog, or letting its timer run out, opens a second dialog
 * offering a rewarded ad. A failed purchase leads to keyboard setup or to the ad offer depending
 * on showSetupOnExit, while a finished ad or a successful purchase opens the dashboard.
 */
package com.syrelio.AllINOneSticker.keyboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.ads.RewardCallback;
import com.syrelio.AllINOneSticker.ads.RewardedAds;
import com.syrelio.AllINOneSticker.ads.UnityAdsHelper;
import com.syrelio.AllINOneSticker.keyboard.settings.DampedCosineInterpolator;
import com.syrelio.AllINOneSticker.billing.BillingManager;
import com.syrelio.AllINOneSticker.analytics.BillingUtils;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.stickermaster.R;

import java.util.List;

public class PayActivity extends AppCompatActivity implements PurchasesUpdatedListener {
   private ImageView closeButton;
    /**
     * Chooses where a failed or cancelled purchase leads: true opens SetupKeyboardActivity, false
     * reopens the ad dialog. The exit dialog's close icon and its free-trial button clear it, and
     * nothing here sets it back to true.
     */
    boolean showSetupOnExit = true;
    PreferencesHelper preferences;
    BillingManager billingManager;
    private ImageView chatBubble1;
    private ImageView chatBubble2;
    private ImageView chatBubble3;
    private FirebaseAnalytics analytics;
    RewardedAds adManager;
    private Button payButton;
    private TextView timerText;
    private TextView descriptionText;
  /**
   * Created anew by each showExitDialog call, cancelled by that dialog's listeners and in
   * onDestroy, and null until the first exit dialog opens.
   */
  CountDownTimer countDownTimer;
    /**
     * Loaded in onCreate after initViews and applied to the timer label by startTimer on every
     * tick that still shows a number.
     */
    Animation zoomAnimation;

    /**
     * Requests immersive full-screen once at creation; onWindowFocusChanged reapplies a sticky
     * variant whenever focus returns.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        payButton = findViewById(R.id.btn_pay);
        TextView privacyPolicyLink = findViewById(R.id.tv_privacy);
        TextView termsLink = findViewById(R.id.tv_user_agreement);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sends the close icon through onBackPressed, so both paths open the exit dialog
                // instead of finishing the activity.
                PayActivity.this.onBackPressed();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "free_trial_button1");
                analytics.logEvent("free_trial_button1", bundle);
                // The result of this purchase flow arrives in onPurchasesUpdated, because this
                // activity was passed to BillingManager as its listener.
                billingManager.subscribe("symbol.yearly.com");
            }
        });
        chatBubble1 = findViewById(R.id.chat_1);
        chatBubble2 = findViewById(R.id.chat_2);
        chatBubble3 = findViewById(R.id.chat_3);
        final Animation bubble1Animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        final Animation bubble2Animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        final Animation bubble3Animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // All three bounce animations share this one interpolator instance.
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.1,10);
        bubble1Animation.setInterpolator(interpolator);
        bubble2Animation.setInterpolator(interpolator);
        bubble3Animation.setInterpolator(interpolator);
        // These listeners chain the bubbles: when bubble 1's bounce ends it becomes visible and
        // bubble 2 starts, and bubble 2's end starts bubble 3, so the bubbles appear one after
        // another.
        bubble1Animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                Log.e("onAnimationEnd", "onAnimationEnd: ");
                chatBubble1.setVisibility(View.VISIBLE);
                PayActivity.this.chatBubble2.startAnimation(bubble2Animation);
            }
        });
        bubble2Animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                Log.e("onAnimationEnd", "onAnimationEnd: ");
                chatBubble2.setVisibility(View.VISIBLE);
                PayActivity.this.chatBubble3.startAnimation(bubble3Animation);
            }
        });
        bubble3Animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                Log.e("onAnimationEnd", "onAnimationEnd: " );
                chatBubble3.setVisibility(View.VISIBLE);
            }
        });
        // Starts the bubble chain half a second after setup; closeButton serves only as a view to
        // post the runnable on the UI thread.
        closeButton.postDelayed(new Runnable() {
            public void run() {
                chatBubble1.startAnimation(bubble1Animation);
            }
        }, 500);
        timerText = findViewById(R.id.timer);
        descriptionText = findViewById(R.id.tv_description);
        descriptionText.setMovementMethod(new ScrollingMovementMethod());
    }



    /**
     * Builds the exit offer shown on every back press. Its close icon cancels the dialog, its
     * free-trial button starts the subscription, and its countdown moves on to the ad dialog when
     * it expires.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dilog_pay);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvDescription = dialog.findViewById(R.id.tv_description);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clearing the flag makes a later failed purchase lead to the ad dialog; cancel()
                // then fires the cancel listener, which opens the ad dialog right away.
                showSetupOnExit = false;
                dialog.cancel();

            }
        });
        final TextView tvSeconds = dialog.findViewById(R.id.tv_seconds);
        Button btnGetfree = dialog.findViewById(R.id.btn_getfree);
        tvDescription.setMovementMethod(new ScrollingMovementMethod());
        // Ticks every 200 ms so the whole-second display changes promptly; 59999 ms shows 59 and
        // 800 ms shows 0.
        countDownTimer = new CountDownTimer(60000, 200) {
            public void onTick(long millisUntilFinished) {
                tvSeconds.setText(millisUntilFinished / 1000 + "");
            }

            public void onFinish() {
                // The isShowing check keeps the ad dialog from opening if the user has already
                // left this dialog another way.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    showAdsDialog();
                }
            }
        }.start();
        btnGetfree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "free_trial_button1");
                analytics.logEvent("free_trial_button1", bundle);
                // The timer is cancelled before the dismiss so it cannot open the ad dialog later,
                // and the flag is cleared before subscribing so a failed purchase reopens the ad
                // offer instead of setup.
                countDownTimer.cancel();
                dialog.dismiss();
                showSetupOnExit = false;
                billingManager.subscribe("symbol.yearly.com");
            }
        });
        // Any dismissal, whether by the timer, the button or a cancel, stops the timer; only a
        // cancel (the close icon or the back key) also opens the ad dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                countDownTimer.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
                countDownTimer.cancel();
                showAdsDialog();
            }
        });
        dialog.show();
    }


    /**
     * Offers a rewarded ad. The button dismisses the dialog and asks RewardedAds for an ad, and
     * falls back to a Unity rewarded ad when that one fails.
     */
    private void showAdsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dilog_ads);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.btn_getfree).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "get_free_button");
                analytics.logEvent("get_free_button", bundle);
                dialog.dismiss();
                adManager.showRewardedAd(new RewardCallback() {
                    public void onAdOpened() {

                    }

                    // Runs the same way whatever the rewarded argument holds: it stores the
                    // preference flag, opens the dashboard and finishes this activity.
                    public void onAdClosed(boolean rewarded) {
                        preferences.putBoolean("bceadsjoi", true);
                        startActivity(new Intent(PayActivity.this, DashBoardActivity.class));
                        finish();
                    }

                    // Fall back to a Unity rewarded ad
                    public void onAdFailed() {
                        UnityAdsHelper.showRewarded(PayActivity.this, new UnityAdsHelper.UnityAdCallback() {
                            public void onFinished() {
                                preferences.putBoolean("bceadsjoi", true);
                                startActivity(new Intent(PayActivity.this, DashBoardActivity.class));
                                finish();

                            }
                        });
                    }
                });
            }
        });
        dialog.show();
    }


/**
 * Drives the on-screen countdown on the main thread. The first run is posted with no delay and
 * later runs come every 2 seconds; each one subtracts a random 1 to 3. While the result stays
 * positive, the label shows it with zoomAnimation; otherwise onBackPressed opens the exit dialog.
 * Starting from 30, steps of 2, 3 and 1 show 28, 25 and 24.
 */
void startTimer(int seconds)
{
    final Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
        int remainingSeconds = seconds;
        @Override
        public void run() {
            // Ends the loop once the activity is destroyed, because the runnable keeps posting
            // itself and touches the views.
            if (isDestroyed()) return;

            // The cast truncates Math.random()*3 to 0, 1 or 2, so each step removes 1, 2 or 3
            // seconds.
            remainingSeconds -=  (int)(Math.random()*3)+1;
            if (remainingSeconds > 0) {
                timerText.setAnimation(zoomAnimation);
                timerText.setText(getResources().getString(R.string.intro_leftt,Math.max(remainingSeconds,0)));
                handler.postDelayed(this, 1000*2);
            }
            else
                onBackPressed();
        }
    },0);
}

    /**
     * Receives the outcome of billingManager.subscribe. Response code 0, which is OK in Play
     * Billing, hands the purchases to BillingManager, stores the purchased flag, logs the trial
     * start for the first purchase's first SKU with its product details, then opens the dashboard.
     * Any other code logs a cancellation and opens either keyboard setup or the ad dialog,
     * depending on showSetupOnExit.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {
            billingManager.handlePurchases(billingResult,purchases);
            //  Pro Successfully Activated/   LaUNCH Dashboard
            preferences.putBoolean("purchased", true);
            BillingUtils.logStartTrial(purchases.get(0),billingManager.products.getDetailsMap().get(purchases.get(0).getSkus().get(0)));
            Toast.makeText(getApplicationContext(), "You are successfully Subscribed", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(PayActivity.this, DashBoardActivity.class));
            finish();
        } else {
            if (showSetupOnExit) {
                startActivity(new Intent(this, SetupKeyboardActivity.class));
                finish();
            } else {
                showAdsDialog();
            }
            Log.e("onPurchasesUpdated", "onPurchasesUpdated: Cancelled");
        }
    }

    /**
     * The back key never finishes the activity directly; it always opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }




    /**
     * The layout must be set before initViews looks up views, and analytics, preferences and
     * billingManager must exist before any click or purchase callback can run. zoomAnimation is
     * loaded before startTimer, whose first tick comes without delay, and the countdown starts at
     * 30.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        hideSystemUi();
        analytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_pay);
        UnityAdsHelper.initialize(this);


        adManager = new RewardedAds(this);
        preferences = new PreferencesHelper(this);
        billingManager = new BillingManager(this, this);
        initViews();
        zoomAnimation= AnimationUtils.loadAnimation(this,R.anim.zoom_bubble);
        startTimer(30);
    }

    /**
     * Releases billing and stops any exit-dialog timer so its onFinish cannot open a dialog after
     * destruction; the startTimer loop stops itself through isDestroyed.
     */
    @Override
    protected void onDestroy() {
        billingManager.release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Reapplies immersive sticky mode each time the window regains focus, for example after a
     * dialog closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        if (hasFocus) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
