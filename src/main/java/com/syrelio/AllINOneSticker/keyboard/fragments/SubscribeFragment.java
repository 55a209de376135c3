/*
 * Presents a yearly subscription offer for a named keyboard and handles the billing result.
 * newInstance stores the title, onCreate builds the BillingManager with this fragment as its
 * purchase listener, onViewCreated fills in the text and price and wires the button, and
 * onDestroyView releases the manager. A successful update records the purchase, removes the tagged
 * guide fragment and logs an event; any other result navigates back.
 */
package com.syrelio.AllINOneSticker.keyboard.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.keyboard.NewHomeActivity;
import com.syrelio.AllINOneSticker.analytics.AnalyticsLogger;
import com.syrelio.AllINOneSticker.billing.BillingManager;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.stickermaster.R;

import java.util.List;

public class SubscribeFragment extends Fragment implements PurchasesUpdatedListener {

    FrameLayout subscribeButton;
    TextView privacyPolicyView, titleView, priceView;
    private BillingManager subscriptionManager;
    private PreferencesHelper prefs;
    /**
     * Static, so it is shared by every instance and holds the title from the most recent
     * newInstance call.
     */
    static String keyboardName;

    public static SubscribeFragment newInstance(Activity context, String title) {
        SubscribeFragment subscribeFragment = new SubscribeFragment();
        keyboardName = title;

        return subscribeFragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PreferencesHelper(getActivity());

        // Registers this fragment as the listener for purchase updates.
        subscriptionManager = new BillingManager(getActivity(), this);
    }

    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_back, viewGroup, false);
        AnalyticsLogger.logEvent(getActivity(), "guide_sub_view");
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onDestroyView() {
        // The manager is released before the view goes away, so it must not be used after this
        // point.
        subscriptionManager.release();
        super.onDestroyView();
    }

    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        privacyPolicyView = view.findViewById(R.id.privacy_policy);
        priceView = view.findViewById(R.id.tv_price);
        titleView = view.findViewById(R.id.tv_title);

        titleView.setText("Start trying out the " + keyboardName + " keyboard");

        privacyPolicyView.setMovementMethod(new ScrollingMovementMethod());
        subscribeButton = view.findViewById(R.id.subscribe_now);

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AnalyticsLogger.logEvent(getActivity(), "guide_sub_click");
                // Starts the purchase flow for product ID symbol.yearly.com, the same ID whose
                // price is shown below.
                subscriptionManager.subscribe("symbol.yearly.com");

            }
        });

        subscriptionManager.showPrice("symbol.yearly.com", priceView);

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // Code 0 is BillingClient's OK code; any other code, including a user cancel, backs out
        // through the host, which must be a NewHomeActivity or the cast fails.
        if (billingResult.getResponseCode() == 0) {
            subscriptionManager.handlePurchases(billingResult, list);
            // The purchased flag is set only when some purchase is in the PURCHASED state; pending
            // purchases leave it unchanged, though the success toast still shows.
            if (hasCompletedPurchase(list)) {
                prefs.putBoolean("purchased", true);
            }
            Toast.makeText(getActivity(), "You are successfully Subscribed", Toast.LENGTH_SHORT).show();
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("WHY_NOT_TRY_IT1");
            if (fragment != null) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
            AnalyticsLogger.logEvent(getActivity(), "guide_sub_pay");
        } else {
            ((NewHomeActivity) getActivity()).onBackPressed();

        }
    }

    /**
     * Returns true at the first non-null purchase in the PURCHASED state; a null or empty list
     * gives false, as does a list holding only pending purchases.
     */
    private static boolean hasCompletedPurchase(@Nullable List<Purchase> list) {
        if (list == null) {
            return false;
        }
        for (Purchase purchase : list) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }
}
