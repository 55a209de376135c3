/*
 * Lets the user choose the keyboard language from four radio buttons and stores the choice in
 * KeyboardPreferences as a short code. onCreate creates the preferences before initViews, because
 * initViews at once checks the button that matches the stored code. onSetLanguage maps the checked
 * button back to a code, raises the language-changed flag and closes the screen.
 */
package com.syrelio.AllINOneSticker.keyboard;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.syrelio.AllINOneSticker.ads.BannerHider;
import com.syrelio.AllINOneSticker.keyboard.settings.KeyboardPreferences;
import com.stickermaster.R;

public class ChangeActivity extends AppCompatActivity {

    private RadioGroup languageGroup;
    private RadioButton engButton,japButton,russianButton,thaiButton;
    private RelativeLayout adContainer;

    KeyboardPreferences languagePrefs;


    private void initViews() {
        languageGroup = findViewById(R.id.radiogroup);
        engButton = findViewById(R.id.eng);
        japButton = findViewById(R.id.jap);
        russianButton = findViewById(R.id.russian);
        thaiButton = findViewById(R.id.thai);
        adContainer = findViewById(R.id.ad_container);

        selectCurrentLanguage();

        BannerHider.hideBanner(this, adContainer);
    }

    /**
     * The codes eng, rus, thai and jap each check one button; any other stored value leaves the
     * group with nothing checked.
     */
    private void selectCurrentLanguage() {
        switch (languagePrefs.getLanguage()){
            case "eng":
                engButton.setChecked(true);
                break;
            case "rus":
                russianButton.setChecked(true);
                break;
            case "thai":
                thaiButton.setChecked(true);
                break;
            case "jap":
                japButton.setChecked(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        languagePrefs = new KeyboardPreferences(this);

        initViews();

    }

    /**
     * The view argument is unused. The choice comes from the group's checked id, and an id that
     * matches no case stores nothing.
     */
    public void onSetLanguage(View view) {
        switch (languageGroup.getCheckedRadioButtonId()){
            case R.id.eng:
                languagePrefs.setLanguage("eng");
                break;
            case R.id.jap:
                languagePrefs.setLanguage("jap");
                break;
            case R.id.thai:
                languagePrefs.setLanguage("thai");
                break;
            case R.id.russian:
                languagePrefs.setLanguage("rus");
                break;
        }
        // Set on every confirm, even when no case matched and the stored language did not change.
        languagePrefs.setLanguageChanged(true);

        finish();
    }
}
