/*
 * A screen for trying the keyboard, whose change-language button opens ChangeActivity only after
 * an interstitial ad. If that ad fails, a Unity interstitial is shown instead, and ChangeActivity
 * opens when it finishes.
 */
package com.syrelio.AllINOneSticker.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.syrelio.AllINOneSticker.ads.BannerHider;
import com.syrelio.AllINOneSticker.ads.InterstitialAds;
import com.syrelio.AllINOneSticker.ads.InterstitialCallback;
import com.syrelio.AllINOneSticker.ads.UnityAdsHelper;
import com.stickermaster.R;

public class TestKeyboardActivity extends AppCompatActivity {
    private Button changeLangButton;
    private RelativeLayout adContainer;
    InterstitialAds adManager;

    private void setupViews() {
        changeLangButton = findViewById(R.id.btn_changelang);
        adContainer = findViewById(R.id.ad_container);

        changeLangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ChangeActivity is started only from the ad callbacks, after a dismissal or after
                // the fallback ad finishes, never directly by the click.
                adManager.showAd(new InterstitialCallback() {
                    @Override
                    public void onAdDismissed() {
                        startActivity(new Intent(TestKeyboardActivity.this, ChangeActivity.class));
                    }

                    @Override
                    public void onAdFailed() {
                        UnityAdsHelper.showInterstitial(TestKeyboardActivity.this,
                            new UnityAdsHelper.UnityAdCallback() {
                                @Override
                                public void onFinished() {
                                    startActivity(new Intent(TestKeyboardActivity.this, ChangeActivity.class));
                                }
                            });
                    }
                });
            }
        });

        // Runs after the listener is set and hands the banner container to BannerHider.
        BannerHider.hideBanner(this, adContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_keyboard);

        // Unity ads are initialised before the interstitial manager is created and before any
        // click can request the fallback ad.
        UnityAdsHelper.initialize(this);
        adManager = new InterstitialAds(this);

        setupViews();
    }
}
