/*
 * Walks the sticker-making flow across activities. A pack is named in the offline fragment, a slot
 * opens the editor, the photo picker result goes to the crop screen, and the saved sticker shows
 * up as a filled slot, a database row, a provider row and a listed pack. It also checks that
 * removing a sticker asks first and deletes the file only on "yes". The screens are passed along
 * in order by reading each started intent and building the next activity from it.
 */
package com.syrelio.AllINOneSticker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.stickermaster.R;
import com.syrelio.AllINOneSticker.StickerPackHolder;
import com.syrelio.AllINOneSticker.StickerPackLoader;
import com.syrelio.AllINOneSticker.database.Category;
import com.syrelio.AllINOneSticker.database.CategoryTable;
import com.syrelio.AllINOneSticker.model.StickerPack;
import com.syrelio.AllINOneSticker.online.OfflineStickerFragment;
import com.syrelio.AllINOneSticker.online.OnlineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddStickerActivityTest {
    /**
     * This is static because Robolectric creates the provider from its class alone, so the test
     * can reach it only through a shared field. It must be set before any query runs.
     */
    private static String photoPath;

    // A media store whose every image lies at photoPath
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Every query returns this one path, whatever the URI or ID, so any picked image
            // resolves to the test photo.
            cursor.addRow(new Object[] {photoPath});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The next screen is built from the same intent, so its extras reach the activity as they
        // would on a device.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static View slot(AddStickerActivity activity, int position) {
        // The looper is idled first so the RecyclerView has laid out its rows; otherwise
        // findViewHolderForAdapterPosition returns null.
        idle();
        RecyclerView slots = activity.findViewById(R.id.recycler_slots);
        return slots.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean filled(AddStickerActivity activity, int position) {
        // A slot counts as filled when its txt_img view is visible.
        return slot(activity, position).findViewById(R.id.txt_img).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aNewPackGetsACroppedPhotoAsItsFirstSticker() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // The 320 px square matches the crop square, so the whole photo fills the crop.
        Bitmap red = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photoPath = photo.getPath();
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        // Without this permission the picker path would not run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        // The sticker tab holds the user's packs below its list
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        OnlineFragment online = new OnlineFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, online).commitNow();
        idle();
        // The user's packs fragment is the online fragment's first child fragment.
        View own = ((OfflineStickerFragment) online.getChildFragmentManager().getFragments().get(0)).getView();
        ((EditText) own.findViewById(R.id.et_pack_name)).setText("Cats");
        own.findViewById(R.id.btn_new_pack).performClick();

        ActivityController<AddStickerActivity> pack = next(host.get(), AddStickerActivity.class);
        slot(pack.get(), 0).performClick();
        EditingStickerActivity editing = next(pack.get(), EditingStickerActivity.class).get();
        Intent pick = shadowOf(editing).getNextStartedActivityForResult().intent;
        // The ID 5 is arbitrary, because the stub provider maps every ID to photoPath.
        Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 5);
        shadowOf(editing).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        CropShapeActivity crop = next(editing, CropShapeActivity.class).get();
        idle();
        // The menu's normal effect cuts the photo to the default shape without any border.
        shadowOf(crop).clickMenuItem(R.id.normal);
        crop.findViewById(R.id.savebitmap).performClick();
        assertTrue(editing.isFinishing());

        // Pausing and resuming makes the pack screen reread its slots, so the saved sticker
        // appears in slot 0 and slot 1 stays empty.
        pack.pause().resume();
        assertTrue(filled(pack.get(), 0));
        assertFalse(filled(pack.get(), 1));
        // The shared list is replaced and refilled from the database alone, so the asserted pack
        // can only come from what the save wrote.
        StickerPackLoader.stickerPacks = new ArrayList<>();
        StickerPackLoader.loadPacksFromDatabase(RuntimeEnvironment.getApplication());
        StickerPack loaded = StickerPackLoader.stickerPacks.get(0);
        assertEquals("Cats", loaded.name);
        assertEquals(1, loaded.getStickers().size());
        // as the messenger takes a sticker: 512 x 512 WebP under 100 KB
        File stickerFile = new File(loaded.getStickers().get(0).identifier);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap sticker = BitmapFactory.decodeFile(stickerFile.getPath(), options);
        assertEquals("image/webp", options.outMimeType);
        assertTrue(stickerFile.getName().endsWith(".webp") && stickerFile.length() < 100 * 1024);
        assertEquals(512, sticker.getWidth());
        assertEquals(512, sticker.getHeight());
        // The centre pixel (256, 256) lies inside the shape, so it keeps the photo's red. The
        // pixel at (5, 5) lies outside the disc, so it must be transparent.
        assertTrue(Color.red(sticker.getPixel(256, 256)) > 240 && Color.green(sticker.getPixel(256, 256)) < 16);
        assertEquals(Color.TRANSPARENT, sticker.getPixel(5, 5));
        assertTrue(new File(loaded.imageFile).exists());
        Category thumbnail = SQLite.select().from(Category.class).where(CategoryTable.identifierProperty.eq(loaded.identifier),
                CategoryTable.typeProperty.eq(0), CategoryTable.stickerTypeProperty.eq(0)).querySingle();
        assertTrue(new File(thumbnail.getFilePath()).exists());
        // Reading through the provider's own URI checks that a pack saved by the user is published
        // with a publisher value.
        Cursor metadata = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(
                "content://com.stickermaster.provider.StickerContentProvider/metadata/" + loaded.identifier), null, null, null, null);
        metadata.moveToFirst();
        assertEquals("Sticker Master", metadata.getString(metadata.getColumnIndexOrThrow("sticker_pack_publisher")));

        // Resuming the host makes the offline fragment reload its list, which now shows the one
        // new pack.
        host.pause().resume();
        RecyclerView ownPacks = own.findViewById(R.id.recycler_offline);
        assertEquals(1, ownPacks.getAdapter().getItemCount());
    }

    @Test
    public void removingAStickerAsksFirst() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "one.png");
        assertTrue(file.createNewFile());
        // The row and the selected pack share the identifier "7", so the pack screen fills slot 0
        // from this row.
        Category row = new Category("7", "Dogs", "one.png", "Dogs", 2, 0);
        row.setFilePath(file.getPath());
        row.save();
        StickerPackHolder.selectedPack = new StickerPack();
        StickerPackHolder.selectedPack.setIdentifier("7");
        AddStickerActivity activity = Robolectric.buildActivity(AddStickerActivity.class).setup().get();

        slot(activity, 0).findViewById(R.id.txt_img).performClick();
        // "No" must keep both the slot and the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.card_no).performClick();
        assertTrue(filled(activity, 0));
        assertTrue(file.exists());
        slot(activity, 0).findViewById(R.id.txt_img).performClick();
        // "Yes" must empty the slot and delete the file from disk.
        ShadowDialog.getLatestDialog().findViewById(R.id.card_yes).performClick();
        assertFalse(filled(activity, 0));
        assertFalse(file.exists());
    }
}
