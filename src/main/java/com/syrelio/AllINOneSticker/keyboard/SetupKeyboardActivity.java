/*
 * Guides the user through the second setup step: enabling this app's keyboard in system settings,
 * then subscribing or, once purchased, choosing it as the default input method. Button states come
 * from the secure setting "enabled_input_methods" and are rechecked when the settings screen
 * returns with request code 102. The trial button starts a subscription through BillingManager.
 * Its result arrives in onPurchasesUpdated, which either records the purchase and opens the input
 * method picker or schedules a delayed check. Both the picker's broadcast receiver and the delayed
 * check open NewHomeActivity once this keyboard is the default, and the receiver is dropped again
 * on pause.
 */
package com.syrelio.AllINOneSticker.keyboard;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.ads.RewardedAds;
import com.syrelio.AllINOneSticker.ads.UnityAdsHelper;
import com.syrelio.AllINOneSticker.analytics.AnalyticsLogger;
import com.syrelio.AllINOneSticker.billing.BillingManager;
import com.syrelio.AllINOneSticker.analytics.BillingUtils;
import com.syrelio.AllINOneSticker.analytics.PurchaseHistoryListener;
import com.syrelio.AllINOneSticker.keyboard.settings.DefaultImeChecker;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.stickermaster.R;

import java.util.List;

/**
 * The activity is also the PurchasesUpdatedListener passed to BillingManager in onCreate, so
 * subscription results come back to onPurchasesUpdated.
 */
public class SetupKeyboardActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    private LinearLayout enableKeyboardButton;
    private TextView descriptionText;
    private ImageView checkmarkImage;
    private LinearLayout trialButton;
    PreferencesHelper prefs;
    private FirebaseAnalytics analytics;

    /**
     * Keeps the two steps mutually exclusive: while this keyboard is enabled, the enable button is
     * locked with the dark background and checkmark and the trial button is unlocked; otherwise
     * the reverse. Runs from initViews and again whenever the settings screen returns.
     */
    private void updateButtonStates() {
        if (isKeyboardEnabled(this)) {
            enableKeyboardButton.setBackgroundResource(R.drawable.btn_bg_gradient_dark);
            checkmarkImage.setVisibility(View.VISIBLE);
            enableKeyboardButton.setEnabled(false);  // Disable the "Enable Keyboard" button

            trialButton.setEnabled(true);
        } else {
            // Keyboard is not enabled, reset to initial state
            enableKeyboardButton.setEnabled(true);
            trialButton.setEnabled(false);
            enableKeyboardButton.setBackgroundResource(R.drawable.btn_bg_gradient); // Initial state
            checkmarkImage.setVisibility(View.GONE);

        }
    }

    {
        // Observer is created but never registered
        new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                Log.e("onChange", "onChange: " + selfChange);
            }

            @Override
            public boolean deliverSelfNotifications() {
                return false;
            }
        };
    }

    /**
     * onCreate calls this after setContentView and after billing and prefs are assigned, because
     * updateButtonStates runs here at once and the click listeners use billing and prefs.
     */
    private void initViews() {
        LinearLayout lay_setup = findViewById(R.id.root_setup);
        enableKeyboardButton = findViewById(R.id.btn_enable_keyboard);
        checkmarkImage = findViewById(R.id.iv_checkmark);
        trialButton = findViewById(R.id.btn_trial);
        LinearLayout lay_bottom = findViewById(R.id.lay_bottom);

        descriptionText = findViewById(R.id.tv_description);
        enableKeyboardButton = findViewById(R.id.btn_enable_keyboard);
        checkmarkImage = findViewById(R.id.iv_checkmark);
        trialButton = findViewById(R.id.btn_trial);

        // Set click listeners for buttons
        enableKeyboardButton.setOnClickListener(v -> {
            AnalyticsLogger.logEvent(SetupKeyboardActivity.this, "2_Step_first_click");
            Intent enableKeyboardIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
            try {
                startActivityForResult(enableKeyboardIntent, 102);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(
                        getApplicationContext(),
                        "Error: Your device does not support 3rd-party keyboards. " + getString(R.string.app_name) + " can not be added.",
                        Toast.LENGTH_LONG
                ).show();
            }
        });

        // With "purchased" already stored, the button skips billing and goes straight to choosing
        // the keyboard. Otherwise it logs the click and starts the yearly subscription flow, whose
        // outcome lands in onPurchasesUpdated.
        trialButton.setOnClickListener(v -> {
            if (prefs.getBoolean("purchased")) {
                showInputMethodPicker();
            } else {
                Bundle params = new Bundle();
                params.putString("type", "free_trial_button2");
                analytics.logEvent("free_trial_button2", params);
                AnalyticsLogger.logEvent(SetupKeyboardActivity.this, "2_Step_second_click");
                billing.subscribe("symbol.yearly.com");
            }
        });

        updateButtonStates();

        // Make description scrollable if needed
        descriptionText = findViewById(R.id.tv_description);
        descriptionText.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Reads the list of enabled input methods from secure settings and asks whether any entry
     * belongs to this app's package.
     */
    public final boolean isKeyboardEnabled(Context context) {
        return isPackageInEnabledList(Settings.Secure.getString(context.getContentResolver(), "enabled_input_methods"), context.getPackageName());
    }

    /**
     * Entries are colon-separated flattened component names. For example, "com.a/.Ime:com.b/.Ime"
     * with packageName "com.b" splits into two entries, and the second unflattens to package
     * com.b, giving true. Entries that fail to parse give null and are skipped, and a null or
     * empty list gives false.
     */
    private final boolean isPackageInEnabledList(String enabledIMElist, String packageName) {
        if (TextUtils.isEmpty(enabledIMElist)) {
            return false;
        } else {
            for (String pkg : enabledIMElist.split(":")) {
                ComponentName name = ComponentName.unflattenFromString(pkg);
                if (name != null && name.getPackageName().equals(packageName)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * The receiver is registered before the picker appears so that a choice made in the picker is
     * delivered to it; the null check covers getSystemService returning no manager.
     */
    private void showInputMethodPicker() {
        IntentFilter filter = new IntentFilter("android.intent.action.INPUT_METHOD_CHANGED");

        registerReceiver(inputMethodReceiver, filter);
        InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imeManager != null) {
            imeManager.showInputMethodPicker();
        }
    }

    /**
     * On an input method change, moves on to home only if DefaultImeChecker reports this keyboard
     * as the default; otherwise it only logs and keeps waiting.
     */
    BroadcastReceiver inputMethodReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.INPUT_METHOD_CHANGED")) {
                // Check if this IME is the default one now
                if (DefaultImeChecker.INSTANCE.isDefaultIme(context)) {
                    Log.e("KeyboardSupport", "true: ");
                    openHome();
                } else {
                    Log.e("KeyboardSupport", "false: ");
                }
            }
        }
    };

    BillingManager billing;
    private final Handler handler = new Handler();

    /**
     * finish removes the setup screen, so pressing back from home does not return here.
     */
    private void openHome() {
        startActivity(new Intent(this, NewHomeActivity.class));
        finish();
    }

    /**
     * Fallback used after back presses and after purchases that do not succeed. After 1000 ms it
     * goes home if this keyboard is already the default, shows the picker if the keyboard is
     * enabled but not default, and reopens the settings screen if it is not enabled at all.
     */
    private void checkKeyboardDelayed() {

        // One check at a time: presses within the delay replace the pending one.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DefaultImeChecker.INSTANCE.isDefaultIme(SetupKeyboardActivity.this)) {
                    Log.e("KeyboardSupport", "true: ");
                    openHome();
                } else {
                    if (isKeyboardEnabled(SetupKeyboardActivity.this)) {
                        showInputMethodPicker();
                    } else {
                        Intent enableKeyboardIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                        try {
                            startActivityForResult(enableKeyboardIntent, 102);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Error: Your device does not support 3rd-party keyboards. " + getString(R.string.app_name) + " can not be added.",
                                    Toast.LENGTH_LONG
                            ).show();
                        }

                    }
                    Log.e("KeyboardSupport", "false: ");
                }
            }
        }, 1000);

    }

    /**
     * Response code 0 is the billing library's OK code. On success the flag is stored first, and
     * then the first purchase and the details of its first SKU are logged as a trial start before
     * the picker opens. Every other code, a user cancel included, falls through to the delayed
     * check.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == 0) {
            prefs.putBoolean("purchased", true);
            BillingUtils.logStartTrial(purchases.get(0), billing.products.getDetailsMap().get(purchases.get(0).getSkus().get(0)));
            billing.handlePurchases(result, purchases);
            AnalyticsLogger.logEvent(SetupKeyboardActivity.this, "2_Step_sub_pay");
            Toast.makeText(getApplicationContext(), "You are successfully Subscribed", Toast.LENGTH_SHORT).show();
            showInputMethodPicker();

        } else {
            checkKeyboardDelayed();
            Log.e("onPurchasesUpdated", "onPurchasesUpdated: Cancelled");
        }
    }

    /**
     * Only the settings request 102 is handled, since the user may have enabled or disabled the
     * keyboard there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            Log.e("onActivityResult", "onActivityResult: " + isKeyboardEnabled(SetupKeyboardActivity.this));
            updateButtonStates();
        }
    }


    /**
     * super is not called, so back never simply leaves this screen; it runs the delayed check,
     * which opens home or sends the user to the picker or settings.
     */
    @Override
    public void onBackPressed() {
        checkKeyboardDelayed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_setup_second);
        this.billing = new BillingManager(this, this);
        AnalyticsLogger.logEvent(SetupKeyboardActivity.this, "2_Step_View");
        // Found records are added to the billing manager one by one before the subscription state
        // is derived; an empty or null history is reported separately.
        this.billing.queryPurchaseHistory(new PurchaseHistoryListener() {
            @Override
            public void onPurchaseHistoryResponse(int responseCode, List<PurchaseHistoryRecord> purchaseHistory) {
                if (purchaseHistory != null && purchaseHistory.size() > 0) {
                    billing.onPurchaseHistoryFound();
                    for (PurchaseHistoryRecord item : purchaseHistory) {
                        billing.addHistoryRecord(item);
                    }
                } else {
                    billing.onPurchaseHistoryEmpty();
                }

                // Lapsed is tested before active, so a history counting as both is stored as not
                // subscribed; when neither holds, the stored state is left untouched.
                if (billing.isSubscriptionLapsed()) {
                    billing.updateSubscriptionState(false);
                } else if (billing.isSubscriptionActive()) {
                    billing.updateSubscriptionState(true);
                }

            }
        });

        UnityAdsHelper.initialize(this);
        new RewardedAds(this);
        prefs = new PreferencesHelper(this);
        initViews();

        TextView tvPayintro = findViewById(R.id.tv_payintro);
        // Fills the intro text with the price of the same yearly product the trial button
        // subscribes to.
        this.billing.showPrice("symbol.yearly.com", tvPayintro);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        if (this.billing != null) {
            this.billing.release();
        }

        super.onDestroy();

    }

    /**
     * unregisterReceiver throws when the receiver was never registered, which is the case if the
     * picker was not shown; the empty catch absorbs that.
     */
    @Override
    protected void onPause() {
        try {
            unregisterReceiver(inputMethodReceiver);
        } catch (Exception e) {

        }
        super.onPause();
    }
}
