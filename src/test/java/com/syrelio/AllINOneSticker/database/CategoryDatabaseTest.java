/*
 * Tests the DBFlow Category table and how StickerPackLoader turns its rows into sticker packs.
 * Rows are saved through the model, read back with DBFlow's SQLite query builder, and packs are
 * inspected through Gson because one field has no getter. The first test expects ids to start at
 * 1, which relies on each test starting with an empty table.
 */
package com.syrelio.AllINOneSticker.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.syrelio.AllINOneSticker.StickerPackLoader;
import com.syrelio.AllINOneSticker.model.StickerPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CategoryDatabaseTest {

    /**
     * Constructor order is identifier, category name, filename, name, type, stickerType. The path
     * is passed as the filename and also set with setFilePath, and save assigns the id before the
     * row is returned. In the loader test, type 0 rows give a pack's thumbnail, type 1 its tray
     * image and type 2 its stickers, while stickerType 1 marks bundled rows.
     */
    private static Category sticker(String identifier, String filePath, int type, int stickerType) {
        Category category = new Category(identifier, "Pack " + identifier, filePath, "Pack " + identifier, type, stickerType);
        category.setFilePath(filePath);
        category.save();
        return category;
    }

    @Test
    public void rowsSavedByFirstStartIndexingComeBackFromQuery() {
        // As both splash screens index a bundled pack: one row per sticker, type 0, stickerType 1.
        new Category("it's", "Cats", "01.webp", "/files/stickers_asset/it's/01.webp", 0, 1).save();
        new Category("it's", "Cats", "02.webp", "/files/stickers_asset/it's/02.webp", 0, 1).save();
        new Category("other", "Dogs", "01.webp", "/files/stickers_asset/other/01.webp", 0, 1).save();

        // Both conditions must hold, so the "other" row is excluded by identifier.
        List<Category> rows = SQLite.select().from(Category.class)
                .where(CategoryTable.identifierProperty.eq("it's"), CategoryTable.stickerTypeProperty.eq(1))
                .queryList();

        assertEquals(2, rows.size());
        // The query has no ORDER BY, so these checks rely on rows coming back in insertion order,
        // the first with id 1.
        assertEquals(1, rows.get(0).id);
        assertEquals("01.webp", rows.get(0).filename);
        assertEquals("/files/stickers_asset/it's/02.webp", rows.get(1).getName());
        assertEquals("Cats", rows.get(1).catName);
        // When nothing matches, querySingle returns null rather than throwing.
        assertNull(SQLite.select().from(Category.class)
                .where(CategoryTable.identifierProperty.eq("none")).querySingle());
    }

    @Test
    public void loadPacksFromDatabaseGivesOnePackPerIdentifierOfOwnPacks() {
        // "own" has a thumbnail, a tray and two stickers. "bare" has only a sticker. "bundled" has
        // stickerType 1, which the loader skips, so exactly two packs are expected.
        sticker("own", "/own/thumb.png", 0, 0);
        sticker("own", "/own/tray.png", 1, 0);
        sticker("own", "/own/1.png", 2, 0);
        sticker("own", "/own/2.png", 2, 0);
        sticker("bare", "/bare/1.png", 2, 0);
        sticker("bundled", "/bundled/1.png", 2, 1);
        // The loader fills this static list, so it is reset here to keep packs from earlier tests
        // out of the count.
        StickerPackLoader.stickerPacks = new ArrayList<>();

        StickerPackLoader.loadPacksFromDatabase(RuntimeEnvironment.getApplication());

        Map<String, StickerPack> packs = new HashMap<>();
        for (StickerPack pack : StickerPackLoader.stickerPacks) {
            packs.put(pack.identifier, pack);
        }
        assertEquals(2, StickerPackLoader.stickerPacks.size());
        StickerPack own = packs.get("own");
        // Only the type 2 rows become stickers, in the order they were saved, each identified by
        // its file path.
        assertEquals(2, own.getStickers().size());
        assertEquals("/own/1.png", own.getStickers().get(0).identifier);
        assertEquals("/own/2.png", own.getStickers().get(1).identifier);
        assertEquals("/own/tray.png", own.imageFile);
        assertEquals("/own/thumb.png", catImage(own));
        StickerPack bare = packs.get("bare");
        assertEquals(1, bare.getStickers().size());
        // A pack with no type 0 or type 1 row gets empty strings for its tray and thumbnail, not
        // null.
        assertEquals("", bare.imageFile);
        assertEquals("", catImage(bare));
    }

    @Test
    public void savingAnExistingRowUpdatesIt() {
        Category category = sticker("own", "/own/1.png", 2, 0);
        // The id is assigned by the first save; it is kept so the update can be checked against
        // the same row.
        int id = category.id;

        category.setFilePath("/own/1-cropped.png");
        category.save();

        List<Category> rows = SQLite.select().from(Category.class)
                .where(CategoryTable.identifierProperty.eq("own")).queryList();
        // Saving a model that already has an id updates that row instead of inserting a second
        // one.
        assertEquals(1, rows.size());
        assertEquals(id, rows.get(0).id);
        assertEquals("/own/1-cropped.png", rows.get(0).getFilePath());
    }

    /**
     * StickerPack has no getter for its thumbnail; Gson (which Hawk stores the packs with) reads it.
     */
    private static String catImage(StickerPack pack) {
        // Gson's tree holds the object's fields by their own names, so catImage can be read
        // without a getter.
        JsonObject json = new Gson().toJsonTree(pack).getAsJsonObject();
        return json.get("catImage").getAsString();
    }
}
