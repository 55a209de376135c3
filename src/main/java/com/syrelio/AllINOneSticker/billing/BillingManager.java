/*
 * Wraps one BillingClient and holds every request until the client is connected and the
 * subscription details have been asked for once. runWhenReady either runs a request or queues it
 * and calls setup. The details response then runs the queue, and a failed connection answers
 * queued subscribe requests through the purchases listener. Purchase results go to the listener
 * given to the constructor. queryPurchaseHistory sets subscriptionActive before it hands the
 * history to its own listener.
 */
package com.syrelio.AllINOneSticker.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.analytics.PurchaseHistoryListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Connects to Play billing for one screen: loads the subscription details, shows the price,
 * launches the subscription flow, acknowledges purchases and checks the subscription history.
 * Requests made before the connection is ready run once it is; a subscription that can't be
 * launched is answered to the screen's listener with the failing result and no purchases.
 */
public class BillingManager {
    private static final String TAG = "BillingManager";
    /**
     * The only sku whose details are asked for; subscribe or showPrice with any other sku finds no
     * details.
     */
    private static final List<String> SUBSCRIPTION_SKUS = Arrays.asList("symbol.yearly.com");

    /**
     * Filled by each details response; entries are overwritten but never removed.
     */
    public final SkuDetailsStore products = new SkuDetailsStore();

    private final Activity activity;
    private final BillingClient billingClient;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    /**
     * Requests waiting for readiness, in call order; emptied by runPendingRequests before
     * rerunning them and by release.
     */
    private final List<Runnable> pendingRequests = new ArrayList<>();
    private final List<PurchaseHistoryRecord> historyRecords = new ArrayList<>();
    /**
     * Set by the first details response whatever its result and never cleared, so after a
     * reconnect runWhenReady waits only for isReady.
     */
    private boolean detailsQueried;
    private boolean historyFound;
    /**
     * Written only in queryPurchaseHistory; false until the first check finishes.
     */
    private boolean subscriptionActive;

    /**
     * The subscription details known so far, by sku.
     */
    public static class SkuDetailsStore {
        private final Map<String, SkuDetails> detailsMap = new HashMap<>();

        public Map<String, SkuDetails> getDetailsMap() {
            return detailsMap;
        }
    }

    public BillingManager(Activity activity, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.activity = activity;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        // Connecting starts at construction, so requests made right away are queued rather than
        // lost.
        setup();
    }

    /**
     * Starts the connection unless it is ready or on its way; then queries the subscription details.
     */
    public void setup() {
        // CONNECTING and CONNECTED both return here, so repeated calls from runWhenReady start
        // only one connection attempt.
        if (billingClient.getConnectionState() != BillingClient.ConnectionState.DISCONNECTED) {
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySubscriptionDetails();
                } else {
                    Log.e(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode());
                    // Loops over a copy because matches are removed while looping. Each subscribe
                    // request is answered with the setup result and null purchases. Other requests
                    // stay queued for a later successful setup.
                    for (Runnable request : new ArrayList<>(pendingRequests)) {
                        if (request instanceof SubscribeRequest) {
                            pendingRequests.remove(request);
                            purchasesUpdatedListener.onPurchasesUpdated(billingResult, null);
                        }
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Nothing reconnects here; the next runWhenReady finds the client not ready,
                // queues its request and calls setup again.
                Log.e(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    private void querySubscriptionDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(SUBSCRIPTION_SKUS)
                .setType(BillingClient.SkuType.SUBS)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // A failed query gives a null or empty list, and details stored by an earlier
                // query are kept.
                if (list != null) {
                    for (SkuDetails details : list) {
                        products.getDetailsMap().put(details.getSku(), details);
                    }
                }
                // Set even on failure so queued requests are not held forever. They then find no
                // details: subscribe answers ITEM_UNAVAILABLE and showPrice leaves the text
                // unchanged.
                detailsQueried = true;
                runPendingRequests();
            }
        });
    }

    private void runWhenReady(Runnable request) {
        // A ready client alone is not enough, since subscribe would then run before the details
        // map is filled.
        if (billingClient.isReady() && detailsQueried) {
            request.run();
        } else {
            pendingRequests.add(request);
            setup();
        }
    }

    private void runPendingRequests() {
        // Copying and clearing first lets each request pass through runWhenReady again. A request
        // re-queues itself if the client dropped meanwhile, without altering the list being looped
        // over.
        List<Runnable> requests = new ArrayList<>(pendingRequests);
        pendingRequests.clear();
        for (Runnable request : requests) {
            runWhenReady(request);
        }
    }

    /**
     * Marker type that lets a failed setup pick out subscribe requests among the queued ones.
     */
    private abstract static class SubscribeRequest implements Runnable {
    }

    /**
     * Launches the billing flow for the subscription with this sku.
     */
    public void subscribe(final String sku) {
        runWhenReady(new SubscribeRequest() {
            @Override
            public void run() {
                SkuDetails details = products.getDetailsMap().get(sku);
                if (details == null) {
                    Log.e(TAG, "subscribe: no details for " + sku);
                    purchasesUpdatedListener.onPurchasesUpdated(BillingResult.newBuilder()
                            .setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE).build(), null);
                    return;
                }
                BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                // The returned result is not read; the outcome arrives through the
                // PurchasesUpdatedListener set on the client.
                billingClient.launchBillingFlow(activity, params);
            }
        });
    }

    /**
     * Puts the subscription's price in the view once its details are known.
     */
    public void showPrice(final String sku, final TextView textView) {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                SkuDetails details = products.getDetailsMap().get(sku);
                if (details != null && textView != null) {
                    textView.setText(details.getPrice());
                }
            }
        });
    }

    /**
     * Acknowledges the purchased purchases that are not acknowledged yet.
     */
    public void handlePurchases(BillingResult billingResult, List<Purchase> purchases) {
        // Any non-OK result, such as a user cancel, and a null list are ignored.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (final Purchase purchase : purchases) {
            // PENDING purchases are skipped until a later update reports them PURCHASED;
            // acknowledged ones are not sent again.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                runWhenReady(new Runnable() {
                    @Override
                    public void run() {
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult result) {
                                // The acknowledgement result is only logged and not retried.
                                Log.e(TAG, "onAcknowledgePurchaseResponse: " + result.getResponseCode());
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Asks Play which subscriptions are active now, then reports the subscription history.
     */
    public void queryPurchaseHistory(final PurchaseHistoryListener listener) {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        // Reset before each check, so a failed query or an empty list means no
                        // active subscription; one PURCHASED entry is enough to set it.
                        subscriptionActive = false;
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                            for (Purchase purchase : purchases) {
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    subscriptionActive = true;
                                }
                            }
                        }
                        // The history query starts only after the active state is set, so its
                        // listener already sees current isSubscriptionActive and
                        // isSubscriptionLapsed values.
                        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
                            @Override
                            public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> records) {
                                // The listener receives the response code and the records, which
                                // may be null, even when the query failed.
                                listener.onPurchaseHistoryResponse(result.getResponseCode(), records);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * historyFound changes only through these two methods, so isSubscriptionLapsed stays false
     * until one of them is called.
     */
    public void onPurchaseHistoryFound() {
        historyFound = true;
    }

    public void onPurchaseHistoryEmpty() {
        historyFound = false;
        historyRecords.clear();
    }

    public void addHistoryRecord(PurchaseHistoryRecord record) {
        historyRecords.add(record);
    }

    /**
     * True when Play reported an active subscription purchase at the last history check.
     */
    public boolean isSubscriptionActive() {
        return subscriptionActive;
    }

    /**
     * True when there is a subscription history but no active subscription.
     */
    public boolean isSubscriptionLapsed() {
        return historyFound && !subscriptionActive;
    }

    /**
     * Stores the flag under the "purchased" preference key; subscriptionActive is left as it is.
     */
    public void updateSubscriptionState(boolean active) {
        new PreferencesHelper(activity).putBoolean("purchased", active);
    }

    /**
     * Ends the connection.
     */
    public void release() {
        // Queued requests are dropped without any callback, so a subscribe still waiting never
        // reaches the purchases listener.
        pendingRequests.clear();
        billingClient.endConnection();
    }
}
