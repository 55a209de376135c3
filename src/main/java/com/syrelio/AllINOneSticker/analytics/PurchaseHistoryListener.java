/*
 * Callback that receives a purchase-history query's response code together with its list of
 * billing history records.
 */
package com.syrelio.AllINOneSticker.analytics;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface PurchaseHistoryListener {
    void onPurchaseHistoryResponse(int responseCode, List<PurchaseHistoryRecord> purchaseHistory);
}
