/*
 * Fragment that can be given to the Play Billing client as its purchase-update listener, which
 * receives the billing result and the list of purchases reported.
 */
package com.syrelio.AllINOneSticker.keyboard.fragments;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class PurchaseListenerFragment extends Fragment implements PurchasesUpdatedListener {

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        throw null;
    }
    
}
