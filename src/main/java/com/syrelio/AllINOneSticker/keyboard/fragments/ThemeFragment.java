/*
 * Lists six keyboard themes. Each row has an install layout, unlocked by watching a rewarded ad,
 * and a "free" label that shows once the theme is unlocked. Unlock state lives in prefs under
 * "theme_" plus the install layout's view id. The ad callbacks write it, and updateThemeStates
 * reads it to swap each unlocked layout for its label. One click handler serves all twelve views:
 * install taps go to the ad dialog, and label taps get a confirmation toast.
 */
package com.syrelio.AllINOneSticker.keyboard.fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.ads.RewardCallback;
import com.syrelio.AllINOneSticker.ads.UnityAdsHelper;
import com.stickermaster.R;

public class ThemeFragment extends BaseFontFragment implements View.OnClickListener {

    /**
     * Keyed by "theme_" plus the install layout id. Values are only ever set to true here, so an
     * unlock is permanent.
     */
    PreferencesHelper prefs;
    
    private TextView freeText1;
    private TextView freeText2;
    private TextView freeText3;
    private TextView freeText4;
    private TextView freeText5;
    private TextView freeText6;
    private LinearLayout installLayout1;
    private LinearLayout installLayout2;
    private LinearLayout installLayout3;
    private LinearLayout installLayout4;
    private LinearLayout installLayout5;
    private LinearLayout installLayout6;
    

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme;
    }

    private void bindViews(View view) {
        // Prefs must exist before updateThemeStates runs at the end of binding.
        prefs = new PreferencesHelper(getActivity());
       
        
        freeText1 = view.findViewById(R.id.txtFree1);
        freeText2 = view.findViewById(R.id.txtFree2);
        freeText3 = view.findViewById(R.id.txtFree3);
        freeText4 = view.findViewById(R.id.txtFree4);
        freeText5 = view.findViewById(R.id.txtFree5);
        freeText6 = view.findViewById(R.id.txtFree6);

        installLayout1 = view.findViewById(R.id.lay_install1);
        installLayout2 = view.findViewById(R.id.lay_install2);
        installLayout3 = view.findViewById(R.id.lay_install3);
        installLayout4 = view.findViewById(R.id.lay_install4);
        installLayout5 = view.findViewById(R.id.lay_install5);
        installLayout6 = view.findViewById(R.id.lay_install6);

        freeText1.setOnClickListener(this);
        freeText2.setOnClickListener(this);
        freeText3.setOnClickListener(this);
        freeText4.setOnClickListener(this);
        freeText5.setOnClickListener(this);
        freeText6.setOnClickListener(this);

        installLayout1.setOnClickListener(this);
        installLayout2.setOnClickListener(this);
        installLayout3.setOnClickListener(this);
        installLayout4.setOnClickListener(this);
        installLayout5.setOnClickListener(this);
        installLayout6.setOnClickListener(this);
        updateThemeStates();
    }
    

    @Override
    protected void initViews(View view) {
        bindViews(view);
    }

    /**
     * themeId is the clicked install layout's view id, so the key written here matches the one
     * updateThemeStates reads for that row.
     */
    private void showAdDialog(int themeId) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dilog_ads);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        Button btnGetFree = dialog.findViewById(R.id.btn_getfree);
        btnGetFree.setOnClickListener(view -> {
            dialog.dismiss();
            dashboard.adManager.showRewardedAd(new RewardCallback() {
                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed(boolean rewarded) {
                    // A rewarded ad closed before the reward was earned leaves the theme locked.
                    if (!rewarded) {
                        return;
                    }
                    prefs.putBoolean("theme_" + themeId, true);
                    updateThemeStates();
                    Toast.makeText(getActivity(), "Keyboard Theme Applied", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onAdFailed() {
                    // The user is told the ad failed while a Unity rewarded ad is tried instead.
                    // Its finish callback unlocks the theme with no reward check.
                    UnityAdsHelper.showRewarded(dashboard, new UnityAdsHelper.UnityAdCallback() {
                        @Override
                        public void onFinished() {
                            prefs.putBoolean("theme_" + themeId, true);
                            updateThemeStates();
                            Toast.makeText(getActivity(), "Keyboard Theme Applied", Toast.LENGTH_LONG).show();
                        }
                    });
                    Toast.makeText(dashboard, "Ads Loading Failed, Please check internet connection then try again", Toast.LENGTH_LONG).show();
                }
            });
        });
        // The dialog is shown only while the host activity is not finishing, since a dialog window
        // cannot attach to an activity that is closing.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Only moves rows from locked to unlocked; a row whose flag is false keeps the visibility its
     * layout defines. Runs after binding and after each unlock. For example, unlocking
     * lay_install3 writes "theme_" plus its id as true, and the third block hides that layout and
     * shows txtFree3.
     */
    public void updateThemeStates() {
        if (prefs.getBoolean("theme_" + installLayout1.getId())) {
            installLayout1.setVisibility(View.GONE);
            freeText1.setVisibility(View.VISIBLE);
        }
        if (prefs.getBoolean("theme_" + installLayout2.getId())) {
            installLayout2.setVisibility(View.GONE);
            freeText2.setVisibility(View.VISIBLE);
        }
        if (prefs.getBoolean("theme_" + installLayout3.getId())) {
            installLayout3.setVisibility(View.GONE);
            freeText3.setVisibility(View.VISIBLE);
        }
        if (prefs.getBoolean("theme_" + installLayout4.getId())) {
            installLayout4.setVisibility(View.GONE);
            freeText4.setVisibility(View.VISIBLE);
        }
        if (prefs.getBoolean("theme_" + installLayout5.getId())) {
            installLayout5.setVisibility(View.GONE);
            freeText5.setVisibility(View.VISIBLE);
        }
        if (prefs.getBoolean("theme_" + installLayout6.getId())) {
            installLayout6.setVisibility(View.GONE);
            freeText6.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        // Install layouts open the ad dialog with their own id as the theme key. Labels belong to
        // themes already unlocked and only confirm with a toast.
        switch (view.getId()) {
            case R.id.lay_install1:
            case R.id.lay_install2:
            case R.id.lay_install3:
            case R.id.lay_install4:
            case R.id.lay_install5:
            case R.id.lay_install6:
                    showAdDialog(view.getId());

                break;
            case R.id.txtFree1:
            case R.id.txtFree2:
            case R.id.txtFree3:
            case R.id.txtFree4:
            case R.id.txtFree5:
            case R.id.txtFree6:
                Toast.makeText(getActivity(), "Keyboard Theme Applied", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
