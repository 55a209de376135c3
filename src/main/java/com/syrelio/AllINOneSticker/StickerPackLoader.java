/*
 * Builds the static list of sticker packs from the index.json asset and from Category rows in the
 * local database, and stores the result through Hawk. init resets the static lists and runs
 * loadFromAssets. That method parses every pack in the asset, then calls loadPacksFromDatabase,
 * which appends one pack per distinct database identifier with sticker type 0. The combined list
 * is saved under the Hawk key sticker_packs, and the stickers of each asset pack are also saved
 * under that pack's identifier.
 */
package com.syrelio.AllINOneSticker;

import android.content.Context;
import android.util.Log;

import com.syrelio.AllINOneSticker.database.Category;
import com.syrelio.AllINOneSticker.database.CategoryTable;
import com.syrelio.AllINOneSticker.model.Sticker;
import com.syrelio.AllINOneSticker.model.StickerPack;
import com.syrelio.AllINOneSticker.model.StickerPackResponse;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.orhanobut.hawk.Hawk;

public class StickerPackLoader {

    /**
     * Scratch list reused for each asset pack: it is filled, stored through Hawk, then cleared for
     * the next pack.
     */
    public static List<Sticker> stickers;
    static List<String> tags;
    /**
     * Collects the image_file names across all asset packs; init resets it.
     */
    static List<String> imageFiles;
    /**
     * Replaced by init and cleared again before parsing, so each init rebuilds it from the
     * beginning.
     */
    public static ArrayList<StickerPack> stickerPacks = new ArrayList<>();

    /**
     * Must run before loadFromAssets, because stickers, tags and imageFiles stay null until init
     * assigns them.
     */
    public static void init(Context context) {
        stickers = new ArrayList<>();
        stickerPacks = new ArrayList<>();
        tags = new ArrayList<>();
        imageFiles = new ArrayList<>();
        loadFromAssets(context);
    }

    /**
     * Appends the database packs to the existing stickerPacks list instead of replacing it, then
     * saves the whole list.
     */
    public static void loadPacksFromDatabase(Context context) {
        StickerPackResponse data = new StickerPackResponse();
        ArrayList<StickerPack> databasePacks = new ArrayList<>();

        // Grouping by identifier yields one representative row per pack among the sticker type 0
        // rows. That row supplies the pack's name, publisher and links.
        Where<Category> databaseQuery = SQLite.select().from(Category.class)
                .where(CategoryTable.stickerTypeProperty.eq(0));
        databaseQuery.groupBy(CategoryTable.identifierProperty);
        List<Category> databaseObjects = databaseQuery.queryList();
        for (Category categoryTable : databaseObjects) {

            // Rows of type 2 become the pack's stickers, type 0 its category image and type 1 its
            // tray image, as the setters below use them.
            List<Category> stickersTable = SQLite.select()
                    .from(Category.class)
                    .where(
                            CategoryTable.identifierProperty.eq(categoryTable.getIdentifier()),
                            CategoryTable.typeProperty.eq(2),
                            CategoryTable.stickerTypeProperty.eq(0)
                    ).queryList();
            // querySingle returns null when no row matches; the checks below then fall back to an
            // empty path.
            Category thumbTable = SQLite.select().from(Category.class)
                    .where(
                            CategoryTable.identifierProperty.eq(categoryTable.getIdentifier()),
                            CategoryTable.typeProperty.eq(0),
                            CategoryTable.stickerTypeProperty.eq(0)

                    ).querySingle();

            Category trayImage = SQLite.select().from(Category.class)
                    .where(
                            CategoryTable.identifierProperty.eq(categoryTable.getIdentifier()),
                            CategoryTable.typeProperty.eq(1),
                            CategoryTable.stickerTypeProperty.eq(0)

                    ).querySingle();
            Log.e("Data", "onPostExecute: " + stickersTable.size());

            StickerPack stickerPack = new StickerPack();

            if (trayImage != null)
                stickerPack.setTrayImageFile(trayImage.getFilePath());
            else
                stickerPack.setTrayImageFile("");
            if (thumbTable != null)
                stickerPack.setCatImage(thumbTable.getFilePath());
            else
                stickerPack.setCatImage("");

            List<Sticker> stickersPojo = new ArrayList<>();
            for (Category stickerTable : stickersTable) {
                Log.e("Data", "getData: sticker " + stickerTable.getFilePath());
                // Each database sticker gets its own empty tag list, while asset stickers all
                // share the tags list.
                stickersPojo.add(new Sticker(stickerTable.getFilePath(), new ArrayList<String>()));
            }
            stickerPack.setStickers(stickersPojo);

            stickerPack.setLicenseAgreementWebsite(categoryTable.getLicenseAgreementWebsite());
            stickerPack.setPrivacyPolicyWebsite(categoryTable.getPrivacyPolicyWebsite());
            stickerPack.setPublisherEmail(categoryTable.getPublisherEmail());
            stickerPack.setPublisherWebsite(categoryTable.getPublisherWebsite());
            stickerPack.setName(categoryTable.getName());
            stickerPack.setIdentifier(categoryTable.getIdentifier());
            stickerPack.setPublisher(categoryTable.getPublisher());

            databasePacks.add(stickerPack);
        }

        data.setStickerPacks(databasePacks);
        data.setAndroidPlayStoreLink("");
        for (int i = 0; i < databasePacks.size(); i++) {
            StickerPackLoader.stickerPacks.add(databasePacks.get(i));
        }
        // Saves asset and database packs together, because stickerPacks already holds the asset
        // packs when loadFromAssets calls this method.
        Hawk.put("sticker_packs", StickerPackLoader.stickerPacks);
        Log.e("Data", "getData: " + StickerPackLoader.stickerPacks.size());


    }


    /**
     * A failure while reading or parsing the asset is logged and skipped.
     */
    private static void loadFromAssets(Context context) {
        try {
            String line;
            StringBuilder buf = new StringBuilder();
            InputStream json = context.getAssets().open("index.json");
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(json));
            while ((line = in.readLine()) != null) {
                buf.append(line);
            }

            in.close();
            stickerPacks.clear();
            if (buf.toString() != null) {
                try {
                    JSONObject obj = new JSONObject(buf.toString());
                    // getString throws when android_play_store_link is absent, and the inner catch
                    // then skips every pack.
                    String playStore = obj.getString("android_play_store_link");

                    JSONArray stickerPackArray = obj.optJSONArray("sticker_packs");
                    Log.d("Data", "onListLoaded: " + stickerPackArray.length());


                    for (int i = 0; i < stickerPackArray.length(); i++) {
                        JSONObject object = stickerPackArray.getJSONObject(i);
                        StickerPack pack = new StickerPack(object.getString("identifier"), object.getString("name"), object.getString("publisher"), object.getString("tray_image_file"), object.getString("publisher_email"), object.getString("publisher_website"), object.getString("privacy_policy_website"), object.getString("license_agreement_website"), object.getString("cat_image"));
                        JSONArray stickerArray = object.getJSONArray("stickers");
                        for (int j = 0; j < stickerArray.length(); j++) {
                            JSONObject sticker = stickerArray.getJSONObject(j);
                            // Every asset sticker receives the same shared tags list.
                            stickers.add(new Sticker(sticker.getString("image_file"), StickerPackLoader.tags));
                            imageFiles.add(sticker.getString("image_file"));
                        }
                        Log.e("Data", "onListLoaded: mStickers" + stickers.size());

                        // The pack reads its stickers back from Hawk under its identifier rather
                        // than keeping the stickers list, because that list is cleared right after
                        // for the next pack.
                        Hawk.put(object.getString("identifier"), stickers);
                        pack.setStickers(Hawk.get(object.getString("identifier"), new ArrayList<>()));
                        stickerPacks.add(pack);
                        stickers.clear();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both catches, so the database packs load even when index.json is missing or
        // malformed.
        loadPacksFromDatabase(context);
        Log.e("Data", "onListLoaded: online size" + stickerPacks.size());
    }
}
