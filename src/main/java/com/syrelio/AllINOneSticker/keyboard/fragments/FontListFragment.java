/*
 * Shows the font list and lets the user unlock a font by watching a rewarded ad. The adapter's
 * callback opens a dialog whose button asks the dashboard's ad manager for a rewarded ad, falling
 * back to UnityAdsHelper if that fails. Either completion path stores an unlock flag in
 * preferences, rebuilds the list, and sends the user to keyboard setup when this keyboard is not
 * the default input method.
 */
package com.syrelio.AllINOneSticker.keyboard.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.ads.RewardCallback;
import com.syrelio.AllINOneSticker.ads.UnityAdsHelper;
import com.syrelio.AllINOneSticker.keyboard.SetupKeyboardActivity;
import com.syrelio.AllINOneSticker.keyboard.adapter.FontAdapter;
import com.syrelio.AllINOneSticker.keyboard.settings.DefaultImeChecker;
import com.stickermaster.R;

public class FontListFragment extends BaseFontFragment {
    private RecyclerView recyclerView;
    PreferencesHelper prefs;
    FontAdapter adapter;

    /**
     * Creates the preferences helper and a new adapter on each call; it runs on first inflation
     * and again after an unlock so the list is rebuilt from current state.
     */
    private void setupList(View view) {
        prefs = new PreferencesHelper(getActivity());
        recyclerView = view.findViewById(R.id.recyler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FontAdapter(getActivity(), fontName -> showUnlockDialog(fontName));
        recyclerView.setAdapter(adapter);
    }

    private void showUnlockDialog(final String fontName) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dilog_ads);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.btn_getfree).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                dashboard.adManager.showRewardedAd(new RewardCallback() {

                    @Override
                    public void onAdFailed() {
                        UnityAdsHelper.showRewarded(dashboard, new UnityAdsHelper.UnityAdCallback() {
                            @Override
                            public void onFinished() {
                                // The key is "font_" plus the name, so unlocking Shotbet writes
                                // font_Shotbet = true.
                                prefs.putBoolean("font_" + fontName, true);
                                setupList(getView());
                                if (!DefaultImeChecker.INSTANCE.isDefaultIme(dashboard)) {
                                    startActivity(new Intent(dashboard, SetupKeyboardActivity.class));
                                }
                            }
                        });
                        // This toast appears as soon as the fallback ad is requested, not after it
                        // finishes.
                        Toast.makeText(dashboard, "Ads Loading Failed, Please check internet connection then try again", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    // Unlocks on close with the same key and follow-up steps as the fallback path.
                    public void onAdClosed(boolean rewarded) {
                        prefs.putBoolean("font_" + fontName, true);
                        setupList(getView());
                        if (!DefaultImeChecker.INSTANCE.isDefaultIme(dashboard)) {
                            startActivity(new Intent(dashboard, SetupKeyboardActivity.class));
                        }
                    }
                });
            }
        });
        // Showing a dialog for a finishing activity can throw, so it is skipped then.
        if (!getActivity().isFinishing()) dialog.show();
    }

    @Override
    protected void initViews(@NonNull View root) {
        setupList(root);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_font;
    }
}
