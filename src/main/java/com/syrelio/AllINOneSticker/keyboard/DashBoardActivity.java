/*
 * Hosts the main tabbed screen: a ViewPager of fragments kept in step with a bottom navigation
 * bar, plus purchase handling. On Android O and later there are five pages, with an emoji page at
 * index 1. Below O that page and its menu item are dropped, so every later index shifts down by
 * one. The adapter, the page listener and the item listener must all agree on this mapping.
 * Purchase updates go to the fragment tagged WHY_NOT_TRY_IT when one is attached; otherwise a
 * successful result is handled here and recorded in preferences.
 */
package com.syrelio.AllINOneSticker.keyboard;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.ads.RewardedAds;
import com.syrelio.AllINOneSticker.ads.UnityAdsHelper;
import com.syrelio.AllINOneSticker.billing.BillingManager;
import com.syrelio.AllINOneSticker.analytics.BillingUtils;
import com.syrelio.AllINOneSticker.keyboard.fragments.FontListFragment;
import com.syrelio.AllINOneSticker.keyboard.fragments.FontPickerFragment;
import com.syrelio.AllINOneSticker.keyboard.fragments.PurchaseListenerFragment;
import com.syrelio.AllINOneSticker.keyboard.fragments.SetupKeyboardFragment;
import com.syrelio.AllINOneSticker.keyboard.fragments.ThemeFragment;
import com.syrelio.AllINOneSticker.online.OnlineFragment;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.stickermaster.R;

import java.util.List;

public class DashBoardActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    public BillingManager billingManager;
    public RewardedAds adManager;

    private ViewPager pager;
    private ProgressBar progressBar;
    private BottomNavigationView bottomNav;
    private PreferencesHelper preferences;
    private PurchaseListenerFragment purchaseFragment;


    private void setupViews() {
        billingManager = new BillingManager(this, this);
        preferences = new PreferencesHelper(this);

        progressBar = findViewById(R.id.progress);
        pager = findViewById(R.id.pager);
        // The adapter is attached 300 ms after setup. Until then the progress bar stays visible
        // and the pager has no pages, so no page events fire.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
                progressBar.setVisibility(View.GONE);
            }
        }, 300);
        // A limit of 5 covers every page, so switching tabs keeps all page fragments alive instead
        // of recreating them.
        pager.setOffscreenPageLimit(5);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // bottomNav is only assigned further down this method. It is set before any page event
            // arrives, because the adapter is attached only after the delay.
            @Override
            public void onPageSelected(int position) {
                int sdk = Build.VERSION.SDK_INT;
                // Maps page index to menu item, shifted by the missing emoji page below O. For
                // example, page 2 selects nav_sticker on API 26 but nav_theme on API 24.
                if (position == 0) {
                    bottomNav.setSelectedItemId(R.id.nav_keyboard);

                } else if (position == 1)

                    if (sdk >= Build.VERSION_CODES.O) {
                        bottomNav.setSelectedItemId(R.id.nav_emoji);
                    } else {
                        bottomNav.setSelectedItemId(R.id.nav_sticker);
                    }
                else if (position == 2) {
                    if (sdk >= Build.VERSION_CODES.O) {
                        bottomNav.setSelectedItemId(R.id.nav_sticker);
                    } else {
                        bottomNav.setSelectedItemId(R.id.nav_theme);
                    }
                } else if (position == 3) {
                    bottomNav.setSelectedItemId(sdk >= Build.VERSION_CODES.O ? R.id.nav_theme : R.id.nav_testkeyboard);

                } else if (position == 4) {
                    bottomNav.setSelectedItemId(R.id.nav_testkeyboard);

                }

            }
        });

        RelativeLayout line = findViewById(R.id.line);
        bottomNav = findViewById(R.id.bottomnavigation);
        int sdk = Build.VERSION.SDK_INT;
        // Keeps the menu at four items below O, matching the four-page adapter.
        if (sdk < Build.VERSION_CODES.O) {
            bottomNav.getMenu().removeItem(R.id.nav_emoji);
        }
        // A no-op reselection listener makes tapping the current item do nothing, instead of
        // passing the tap to the selection listener.
        bottomNav.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {


            @Override
            public void onNavigationItemReselected(MenuItem item) {

            }


        });

        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int sdk = Build.VERSION.SDK_INT;

                // Selecting an item moves the pager, and the page listener then selects the item
                // back. Setting the page already on screen fires no new page selection, which ends
                // the round trip.
                switch (item.getItemId()) {
                    case R.id.nav_keyboard:
                        pager.setCurrentItem(0);
                        return true;
                    case R.id.nav_emoji:
                        pager.setCurrentItem(1);
                        return true;
                    case R.id.nav_sticker:

                        // nav_sticker is page 1 below O and page 2 from O on, because the emoji
                        // page sits before it.
                        if (sdk < Build.VERSION_CODES.O) {
                            pager.setCurrentItem(1);
                        } else {
                            pager.setCurrentItem(2);

                        }
                        return true;
                    case R.id.nav_testkeyboard:
                        if (sdk < Build.VERSION_CODES.O) {
                            pager.setCurrentItem(3);
                        } else {
                            pager.setCurrentItem(4);
                        }
                        return true;
                    case R.id.nav_theme:
                        pager.setCurrentItem(sdk < Build.VERSION_CODES.O ? 2 : 3);
                        return true;
                    // Returning false leaves an unknown item unselected.
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * finishAffinity closes this activity and every activity below it in the same task.
     */
    public void exitApp() {
        finishAffinity();
    }

    /**
     * Called when a purchase or subscription update arrives.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // A fragment tagged WHY_NOT_TRY_IT takes the whole result whatever its response code;
        // otherwise only a successful result is acted on here.
        Fragment fragmentInstace = getSupportFragmentManager().findFragmentByTag("WHY_NOT_TRY_IT");
        if (fragmentInstace != null) {
            purchaseFragment.onPurchasesUpdated(billingResult, list);
        } else if (billingResult.getResponseCode() == 0) {
            // Only the first purchase is logged, with its product details looked up by its first
            // SKU in the billing manager's details map.
            BillingUtils.logStartTrial(list.get(0),billingManager.products.getDetailsMap().get(list.get(0).getSkus().get(0)));
            billingManager.handlePurchases(billingResult, list);
            preferences.putBoolean("purchased", true);
            Toast.makeText(this, "You are successfully Subscribed", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Back never returns to an earlier screen; it exits the app through exitApp.
     */
    @Override
    public void onBackPressed() {
        exitApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad helpers are created before the content view and setupViews, so they exist before
        // any page fragment is built.
        adManager = new RewardedAds(this);
        UnityAdsHelper.initialize(this);
        setContentView(R.layout.activity_dash_board);
        setupViews();
    }

    /**
     * Builds a new fragment each time the pager asks for one. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed state.
     */
    private class TabsAdapter extends FragmentStatePagerAdapter {
        public TabsAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // The page count must match the menu size set in setupViews: five with the emoji page
            // from O on, four below.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.O) {
                return 5;
            } else {
                return 4;
            }
        }

        @Override
        public Fragment getItem(int position) {
            int sdk = Build.VERSION.SDK_INT;
            // From O on, FontListFragment fills index 1. Below O it is absent, and OnlineFragment,
            // ThemeFragment and SetupKeyboardFragment move down to 1, 2 and 3.
            if (sdk >= Build.VERSION_CODES.O) {


                switch (position) {
                    case 1:
                        return new FontListFragment();
                    case 2:
                        return new OnlineFragment();
                    case 3:
                        return new ThemeFragment();
                    case 4:
                        return new SetupKeyboardFragment();
                    case 0:
                    // Index 0 and any out-of-range index fall back to FontPickerFragment.
                    default:
                        return new FontPickerFragment();
                }
            } else
            {
                switch (position) {
                    case 1:
                        return new OnlineFragment();

                    case 2:
                        return new ThemeFragment();

                    case 3:
                        return new SetupKeyboardFragment();

                    case 0:
                    default:
                        return new FontPickerFragment();
                }
            }
        }
    }

}
