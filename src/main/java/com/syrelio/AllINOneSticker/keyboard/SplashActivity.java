/*
 * On first run, copies the bundled sticker assets to internal storage and indexes every sticker
 * into the database. It then routes to the dashboard or the payment screen, depending on the
 * stored "purchased" flag. The Hawk key "isfirsttime1" gates both paths: onCreate starts
 * StickerLoadTask only while it is true, and onResume's timer navigates only once it is false. A
 * first run therefore navigates from onPostExecute, and later runs navigate from the timer. A
 * Branch session starts in onStart and restarts on new intents, and a non-empty campaign channel
 * is saved to default shared preferences as "adChannel".
 */
package com.syrelio.AllINOneSticker.keyboard;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.syrelio.AllINOneSticker.PreferencesHelper;
import com.syrelio.AllINOneSticker.StickerPackLoader;
import com.syrelio.AllINOneSticker.database.Category;
import com.syrelio.AllINOneSticker.keyboard.fonts.FontBold;
import com.syrelio.AllINOneSticker.keyboard.fonts.FontRegular;
import com.syrelio.AllINOneSticker.keyboard.fonts.SymbolFont;
import com.syrelio.AllINOneSticker.keyboard.fonts.UpsideDownFontStyle;
import com.syrelio.AllINOneSticker.model.Sticker;
import com.syrelio.AllINOneSticker.model.StickerPack;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.stickermaster.R;

import com.orhanobut.hawk.Hawk;

import io.branch.referral.BranchError;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import io.branch.referral.Branch;

public class SplashActivity extends androidx.appcompat.app.AppCompatActivity {
    PreferencesHelper prefs;
    Handler uiHandler;

    /**
     * loaded becomes true only when the copy, the full index parse and the loader init all
     * succeed.
     */
    private class StickerLoadTask extends AsyncTask<Void, Void, Void> {
        boolean loaded;

        @Override
        protected Void doInBackground(Void... voids) {
            // If the copy fails, indexing is skipped, but onPostExecute still navigates while the
            // first-run flag stays set.
            if (!copyStickerAssets()) {
                return null;
            }
            try {
                StringBuilder builder = new StringBuilder();
                // The whole index is read into one string; lines are joined with no separator,
                // which JSON parsing tolerates.
                InputStream is = getAssets().open("index.json");
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();

                JSONObject index = new JSONObject(builder.toString());
                JSONArray array = index.optJSONArray("sticker_packs");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    StickerPack pack = new StickerPack(
                            jsonObject.getString("identifier"),
                            jsonObject.getString("name"),
                            jsonObject.getString("publisher"),
                            jsonObject.getString("tray_image_file"),
                            jsonObject.getString("publisher_email"),
                            jsonObject.getString("publisher_website"),
                            jsonObject.getString("privacy_policy_website"),
                            jsonObject.getString("license_agreement_website"),
                            jsonObject.getString("cat_image")
                    );

                    JSONArray stickerArray = jsonObject.getJSONArray("stickers");
                    List<Sticker> stickerArrayList= new ArrayList<>();
                    // One list holding a single empty tag is shared by every sticker in the pack.
                    List<String> tags = new ArrayList<>();
                    tags.add("");
                    for (int j = 0; j < stickerArray.length(); j++) {

                        JSONObject stickerObject = stickerArray.getJSONObject(j);
                        String image = stickerObject.getString("image_file");
                        Sticker sticker = new Sticker(
                                image,
                                tags
                        );
                        stickerArrayList.add(sticker);
                    }

                    pack.setStickers(stickerArrayList);
                    for (int j = 0; j < pack.getStickers().size(); j++) {
                        // Each sticker becomes one Category row whose path points into the tree
                        // that copyAssetDir built from the "offline" assets. It resolves only if
                        // those assets are laid out as pack identifier, then sticker file.
                        new Category(
                                pack.identifier,
                                pack.name,
                                pack.getStickers().get(j).identifier,
                                getFilesDir() + "/stickers_asset/" + pack.identifier + "/" + pack.getStickers().get(j).identifier,
                                0, 1
                        ).save();
                    }

                }

                // Runs only after every pack's rows have been saved; reaching the next line is the
                // only way loaded turns true.
                StickerPackLoader.init(SplashActivity.this);
                loaded = true;
            } catch (Exception e) {
                // the flag stays set, so the next start loads again
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("onPostExecute", "onPostExecute: ");
            // Clearing the flag after full success is what stops later launches from copying and
            // indexing again.
            if (loaded) {
                Hawk.put("isfirsttime1", false);
            }
            if (prefs.getBoolean("purchased")) {
                startActivity(new Intent(SplashActivity.this, DashBoardActivity.class));
                finish();
            } else {
                // Only this first-run route marks the payment screen as opened from the splash;
                // the timer route in onResume passes no such extra.
                Intent intent = new Intent(SplashActivity.this, PaymentActivity.class);
                intent.putExtra("fromSplash", true);
                startActivity(intent);
                finish();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("onPreExecute", "onPreExecute: ");
        }
    }


    /**
     * Copies the whole "offline" asset tree under the files directory as "stickers_asset". Any
     * IOException during the copy is turned into a false result.
     */
    private boolean copyStickerAssets() {
        try {
            final String ASSET_SUBDIR_NAME = FlowManager.getContext().getFilesDir() + "/stickers_asset";
            File dir = new File(ASSET_SUBDIR_NAME);
            if (!dir.exists()) {
                copyAssetDir("offline", ASSET_SUBDIR_NAME);
            } else {
                dir.mkdirs();
                copyAssetDir("offline", ASSET_SUBDIR_NAME);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * For example, "offline" becomes "offline/" and "offline/" is returned unchanged, so names can
     * be appended directly.
     */
    public String withTrailingSlash(String path) {
        if (path.charAt(path.length() - 1) != '/') {
            return path + "/";
        }

        return path;
    }

    /**
     * Streams the asset in 1 KB chunks; try-with-resources closes both streams, and
     * FileOutputStream overwrites any existing file.
     */
    public void copyAssetFile(String asset, String outputPath) throws IOException {
        try (InputStream in = getApplicationContext().getAssets().open(asset);
             OutputStream out = new FileOutputStream(outputPath)) {

            final byte buffer[] = new byte[1024];
            int read;

            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Recursive copy in which an entry that lists no children is treated as a file. For example,
     * with "offline/pack1/a.webp", list("offline") gives "pack1", which has children and so
     * recurses into outputDir/pack1; "offline/pack1/a.webp" lists nothing and is copied.
     */
    public String copyAssetDir(String dir, String outputDir) throws IOException {
        ensureDirectory(new File(outputDir));

        AssetManager am = getApplicationContext().getAssets();
        for (String asset : am.list(dir)) {
            String subasset = withTrailingSlash(dir) + asset;

            if (am.list(subasset).length == 0) {
                copyAssetFile(subasset, withTrailingSlash(outputDir) + asset);
            } else {
                copyAssetDir(subasset, withTrailingSlash(outputDir) + asset);
            }
        }
        return outputDir;
    }

    /**
     * Throws instead of returning false, so a blocked or uncreatable directory aborts the whole
     * copy through copyStickerAssets.
     */
    public void ensureDirectory(File dir) throws IOException {
        if (dir.exists()) {
            if (dir.isDirectory()) {
                return;
            } else {
                throw new IOException("Can't create directory, a file is in the way");
            }
        } else {
            dir.mkdirs();
            if (!dir.isDirectory()) {
                throw new IOException("Unable to create directory");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = new PreferencesHelper(this);

        // On every launch, turns on four font styles under keys built as "font_" plus the class's
        // canonical name.
        prefs.putBoolean("font_" + FontRegular.class.getCanonicalName(), true);
        prefs.putBoolean("font_" + FontBold.class.getCanonicalName(), true);
        prefs.putBoolean("font_" + SymbolFont.class.getCanonicalName(), true);
        prefs.putBoolean("font_" + UpsideDownFontStyle.class.getCanonicalName(), true);

        uiHandler = new Handler();
        // The default of true means a fresh install always runs the loading task.
        if (Hawk.get("isfirsttime1", true)) {
            new StickerLoadTask().execute();
        }

    }

    /**
     * setIntent makes later getIntent calls see the new link, and reInit restarts the Branch
     * session with the same callback.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Branch.InitSessionBuilder instance = Branch.sessionBuilder(this);
        instance.withCallback(this.branchCallback);
        instance.reInit();
    }

    @Override
    protected void onPause() {
        // Cancels the pending navigation, so leaving the splash does not launch the next screen
        // from the background; onResume schedules it again.
        uiHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restarts a 3000 ms timer. While the first-run flag is still true, the timer
        // does nothing and navigation is left to onPostExecute.
        this.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!Hawk.get("isfirsttime1", true)) {
                    if (prefs.getBoolean("purchased")) {
                        startActivity(new Intent(SplashActivity.this, DashBoardActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, PaymentActivity.class));
                        finish();
                    }
                }
            }
        }, 3000);
    }

    @Override
    public void onStart() {
        super.onStart();
        Branch.InitSessionBuilder instance = Branch.sessionBuilder(this);
        instance.withCallback(this.branchCallback);
        // Passes the launching intent's data URI, if any, so Branch can resolve the link that
        // opened the app.
        instance.withData(getIntent() != null ? getIntent().getData() : null);
        instance.init();
    }

    private Branch.BranchReferralInitListener branchCallback = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
            if (error == null) {
                Log.d("BRANCH SDK", referringParams.toString());
                // A missing "~channel" yields an empty string, which is not saved; commit writes
                // synchronously on this callback's thread.
                String channel = referringParams.optString("~channel", "");
                if (!TextUtils.isEmpty(channel)) {
                    try {
                        PreferenceManager.getDefaultSharedPreferences(SplashActivity.this.getApplicationContext()).edit().putString("adChannel", channel).commit();
                    } catch (Exception e) {
                    }
                }
            } else {
                Log.d("BRANCH SDK", error.getMessage());
            }
        }
    };
}
