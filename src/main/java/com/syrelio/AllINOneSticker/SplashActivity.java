/*
 * Shows a timed splash of three fading images, then sends the user to DashBoardActivity or
 * PaymentActivity depending on the saved purchased flag. On a first launch, recorded in Hawk under
 * isfirsttime, a background task copies the offline asset folder into files/stickers_asset, saves
 * each sticker of index.json as a Category row, builds the in-memory packs through
 * StickerPackLoader and then navigates. Later launches navigate from a four-second timer instead.
 * Branch sessions start in onStart and are reinitialised in onNewIntent, and a non-empty referral
 * channel is saved as adChannel in the default preferences.
 */
package com.syrelio.AllINOneSticker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrelio.AllINOneSticker.keyboard.DashBoardActivity;
import com.syrelio.AllINOneSticker.keyboard.PaymentActivity;
import com.syrelio.AllINOneSticker.database.Category;
import com.syrelio.AllINOneSticker.model.Sticker;
import com.syrelio.AllINOneSticker.model.StickerPack;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.stickermaster.R;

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
import com.orhanobut.hawk.Hawk;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;

public class SplashActivity extends AppCompatActivity {

    ImageView firstImage, secondImage, thirdImage;
    /**
     * Read by both navigation paths to choose the next screen from the purchased flag.
     */
    PreferencesHelper preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_);
        preferences = new PreferencesHelper(this);
        // The default is true, so a fresh install takes the loading path. onPostExecute sets the
        // flag to false once the load has succeeded.
        boolean isFirstTime = Hawk.get("isfirsttime", true);

        // Exactly one navigation path runs on each launch. This task runs when isFirstTime is
        // true, and the 4000 ms timer below checks the same local and does nothing in that case.
        if (isFirstTime)
            new LoadStickersTask().execute();

        // Both fades last 1000 ms with deceleration. myAnim is reused for the first two images;
        // their starts at 500 and 2000 ms do not overlap, because the first fade ends at 1500 ms.
        Animation myAnim = new AlphaAnimation(0.0f, 1.0f);
        myAnim.setInterpolator(new DecelerateInterpolator());
        myAnim.setDuration(1000);

        Animation myAnim2 = new AlphaAnimation(0.0f, 1.0f);
        myAnim2.setInterpolator(new DecelerateInterpolator());
        myAnim2.setDuration(1000);

        firstImage = findViewById(R.id.iv_first);
        secondImage = findViewById(R.id.iv_second);
        thirdImage = findViewById(R.id.iv_third);

        // The Handlers are created on the main thread in onCreate, so these runnables touch views
        // on the UI thread. Every delay counts from onCreate, not from the previous runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                firstImage.startAnimation(myAnim);
                firstImage.setVisibility(View.VISIBLE);
            }
        }, 500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                secondImage.startAnimation(myAnim);
                secondImage.setVisibility(View.VISIBLE);
            }
        }, 2000);
        // The third image appears at 3300 ms, and its fade ends at 4300 ms, after the 4000 ms
        // navigation timer has fired.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                thirdImage.startAnimation(myAnim2);
                thirdImage.setVisibility(View.VISIBLE);
            }
        }, 3300);

        // On the first launch the loading task navigates on when it finishes
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Purchased users go to DashBoardActivity; everyone else goes to PaymentActivity with
                // fromSplash set. finish() drops the splash from the back stack.
                if (!isFirstTime) {
                    // A missing purchased key reads as false through PreferencesHelper, so a user
                    // who never bought anything takes the payment route.
                    if (preferences.getBoolean("purchased"))
                    {
                        startActivity(new Intent(SplashActivity.this, DashBoardActivity.class));
                        finish();

                    } else {
                        Intent intent = new Intent(SplashActivity.this, PaymentActivity.class);
                        intent.putExtra("fromSplash", true);
                        startActivity(intent);
                        finish();

                    }

                }
            }
        }, 4000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls, such as the one in onStart, see
        // the new link data.
        this.setIntent(intent);
        // Branch init
        Branch.InitSessionBuilder branch = Branch.sessionBuilder(this);
        branch.withCallback(branchCallback);
        // reInit is used here because a session was already started with init in onStart.
        branch.reInit();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Branch init
        Branch.InitSessionBuilder branch = Branch.sessionBuilder(this);
        branch.withCallback(branchCallback);
        // Passes the launch URI, or null when there is no intent, so Branch can read the link that
        // opened the activity.
        branch.withData(getIntent() != null ? getIntent().getData() : null);
        branch.init();
    }

    /**
     * Shared by onStart and onNewIntent, so the first session and any reinitialised one save the
     * channel in the same way.
     */
    private Branch.BranchReferralInitListener branchCallback = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
            if (error == null) {
                Log.d("BRANCH SDK", referringParams.toString());
                // optString returns the empty default when ~channel is absent, and the isEmpty
                // check below then skips the save.
                String channel = referringParams.optString("~channel", "");

                if (!TextUtils.isEmpty(channel)) {
                    try {
                        SharedPreferences saved_values = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        // commit writes synchronously. Any exception from the save is swallowed
                        // and startup continues.
                        saved_values.edit().putString("adChannel", channel).commit();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                Log.d("BRANCH SDK", error.getMessage());
            }
        }
    };


    /**
     * Runs the first-launch load off the UI thread, then navigates on the main thread in
     * onPostExecute. loaded becomes true only after every pack is saved and StickerPackLoader has
     * built its lists, so any exception leaves it false.
     */
    private class LoadStickersTask extends AsyncTask<Void, Void, Void> {
        String line;
        boolean loaded;

        @Override
        protected Void doInBackground(Void... voids) {
            // The files must be in place first, because each saved row points at a file under
            // stickers_asset: nothing is indexed when they could not be copied.
            if (!prepareStickerAssets()) {
                return null;
            }
            try {
                StringBuilder buf = new StringBuilder();
                InputStream json = getAssets().open("index.json");
                BufferedReader in =
                        new BufferedReader(new InputStreamReader(json));
                // Lines are joined without separators; the JSON parser does not need the newlines.
                while ((line = in.readLine()) != null) {
                    buf.append(line);

                }
                in.close();
                JSONObject obj = new JSONObject(buf.toString());
                // optJSONArray gives null when sticker_packs is missing, so the length call then
                // throws, the catch absorbs it, and loaded stays false.
                JSONArray stickerPacks = obj.optJSONArray("sticker_packs");
                for (int i = 0; i < stickerPacks.length(); i++) {
                    JSONObject object = stickerPacks.getJSONObject(i);
                    // getString throws on any missing pack field. One incomplete pack ends the
                    // load there, and the rows saved for earlier packs stay in the database.
                    StickerPack pack = new StickerPack(object.getString("identifier"),
                            object.getString("name"),
                            object.getString("publisher"),
                            object.getString("tray_image_file"),
                            object.getString("publisher_email"),
                            object.getString("publisher_website"),
                            object.getString("privacy_policy_website"),
                            object.getString("license_agreement_website"),
                            object.getString("cat_image"));
                    JSONArray stickerArray = object.getJSONArray("stickers");
                    List<Sticker> stickersList = new ArrayList<>();
                    // Every sticker of this pack shares this one tag list, which holds a single
                    // empty tag.
                    List<String> tags = new ArrayList<>();
                    tags.add("");
                    for (int j = 0; j < stickerArray.length(); j++) {
                        JSONObject sticker = stickerArray.getJSONObject(j);
                        stickersList.add(new Sticker(sticker.getString("image_file"), tags));
                    }
                    pack.setStickers(stickersList);
                    for (int k = 0; k < pack.getStickers().size(); k++) {

                        // Each sticker gets one row keyed by pack identifier and name, holding the
                        // sticker identifier and the path of its copied file. Example: pack
                        // identifier p1 and sticker identifier a.webp give the path
                        // filesDir/stickers_asset/p1/a.webp.
                        Category category = new Category(pack.identifier, pack.name, pack.getStickers().get(k).identifier, getFilesDir() + "/stickers_asset/" + pack.identifier + "/" + pack.getStickers().get(k).identifier, 0, 1);
                        category.save();

                    }

                }
                // Rebuilds StickerPackLoader's static lists from index.json and the database,
                // still on the background thread.
                StickerPackLoader.init(SplashActivity.this);
                loaded = true;
            } catch (Exception e) {


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("onPostExecute", "onPostExecute: ");
            // doInBackground catches every exception, so this runs even after a failed load. The
            // flag is cleared only after a full load, so a failed one is tried again at the next
            // launch.
            if (loaded) {
                Hawk.put("isfirsttime", false);
            }
            // Routes exactly like the timer in onCreate, which did nothing on this launch because
            // isFirstTime was true.
            if (preferences.getBoolean("purchased")) {
                startActivity(new Intent(SplashActivity.this, DashBoardActivity.class));
                finish();
            } else {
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
     * Copies everything under the "offline" asset folder into stickers_asset. Both branches copy,
     * and existing files are overwritten. Returns whether the copy succeeded.
     */
    private boolean prepareStickerAssets() {
        try {
            // The target is the stickers_asset folder under the files directory of FlowManager's
            // context.
            String str_folder = FlowManager.getContext().getFilesDir() + "/stickers_asset";
            File folder_file = new File(str_folder);
            if (!folder_file.exists()) {
                copyAssetDirectory("offline", str_folder);
            } else {
                folder_file.mkdirs();
                copyAssetDirectory("offline", str_folder);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Appends a slash unless the path already ends with one: offline becomes offline/, and
     * offline/ stays as it is. An empty path makes charAt throw StringIndexOutOfBoundsException.
     */
    public String addTrailingSlash(String path) {
        if (path.charAt(path.length() - 1) != '/') {
            path += "/";
        }
        return path;
    }

    /**
     * Copies in 1024-byte chunks and overwrites any existing destination file. Both streams are
     * closed, also when the copy fails.
     */
    public void copyAssetFile(String assetFilePath, String destinationFilePath)
            throws IOException {
        try (InputStream in = getApplicationContext().getAssets().open(assetFilePath);
             OutputStream out = new FileOutputStream(destinationFilePath)) {

            byte[] buf = new byte[1024];
            int len;
            // Loops until read returns -1 at end of stream and writes only the len bytes that were
            // actually read.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Walks the asset tree depth first. Each destination directory is created before its children
     * are copied, and the method returns the destination path. Example: offline/p1/a.webp is
     * copied to dest/p1/a.webp after dest/p1 has been ensured.
     */
    public String copyAssetDirectory(String assetDirectoryPath,
                                     String destinationDirectoryPath) throws IOException {

        ensureDirectory(new File(destinationDirectoryPath));

        AssetManager assetManager = getApplicationContext().getAssets();

        String array[] = assetManager.list(assetDirectoryPath);
        for (int i = 0; i < array.length; i++) {
            String src_path = addTrailingSlash(assetDirectoryPath) + array[i];
            // An asset path without children is a file, otherwise a directory
            if (assetManager.list(src_path).length == 0) {
                copyAssetFile(src_path,
                        addTrailingSlash(destinationDirectoryPath) + array[i]);
            } else {
                copyAssetDirectory(src_path,
                        addTrailingSlash(destinationDirectoryPath) + array[i]);
            }
        }
        return destinationDirectoryPath;
    }

    /**
     * Succeeds only when the path ends up as a directory. mkdirs is followed by an isDirectory
     * check rather than trusting its return value, and an existing plain file at the path is
     * rejected.
     */
    public void ensureDirectory(File f) throws IOException {
        if (f.exists()) {
            if (!f.isDirectory()) {
                throw new IOException("Can't create directory, a file is in the way");
            }
        } else {
            f.mkdirs();
            if (!f.isDirectory()) {
                throw new IOException("Unable to create directory");
            }
        }
    }

}
