package com.syrelio.AllINOneSticker.keyboard.fragments;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.j_2;

import java.util.List;

public class PurchaseListenerFragment extends Fragment implements j_2 {

    @Override
    public void g(g_2 billingResult, List<Purchase> purchases) {
        throw null;
    }
    
}
