/*
 * Lets the user pick a gallery photo, crop it in CropShapeActivity and store the result as a
 * sticker of the selected pack. The static originalBitmap carries the photo between the two
 * screens. onActivityResult decodes the picked file into it, and openCropShape installs a callback
 * and starts the crop screen. That callback either saves and finishes or takes back a photo for
 * another crop. Each saved file gets a Category row, and thumbnail and tray rows are added only
 * while the pack has no thumbnail row.
 */
package com.syrelio.AllINOneSticker.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.stickermaster.R;
import com.syrelio.AllINOneSticker.StickerPackHolder;
import com.syrelio.AllINOneSticker.UriPathUtils;
import com.syrelio.AllINOneSticker.database.Category;
import com.syrelio.AllINOneSticker.database.CategoryTable;
import com.syrelio.AllINOneSticker.model.StickerPack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Adds one sticker to StickerPackHolder.selectedPack: a photo picked from the gallery is cropped
 * to a shape in CropShapeActivity, and the saved result is stored as the pack's sticker.
 */
public class EditingStickerActivity extends AppCompatActivity {

    private static final int PICK_IMAGE_REQUEST = 100;
    private static final int READ_IMAGES_REQUEST = 101;
    /**
     * The messenger's tray icons are 96 x 96.
     */
    private static final int TRAY_SIZE = 96;
    /**
     * The messenger's stickers are 512 x 512 WebP files under 100 KB.
     */
    private static final int STICKER_SIZE = 512;

    /**
     * The photo being cropped. CropShapeActivity reads it at start and writes its result here on
     * save.
     */
    public static Bitmap originalBitmap;
    ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing_sticker);
        photoView = findViewById(R.id.iv_photo);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        findViewById(R.id.btn_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCropShape();
            }
        });
        // Skipped on recreation, such as after rotation, so a photo already held survives and no
        // second picker opens.
        if (savedInstanceState == null) {
            // A new sticker starts from a new photo.
            originalBitmap = null;
            pickImage();
        }
    }

    private void pickImage() {
        // The picked image is read by its file path, which needs the permission to read images.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Without the permission the picker waits; onRequestPermissionsResult opens it once
        // granted, and after a denial only the pick button can retry.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, READ_IMAGES_REQUEST);
            return;
        }
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array, as when the request is interrupted, and a denial both leave the
        // screen as it is.
        if (requestCode == READ_IMAGES_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Document URIs and plain content URIs need different lookups to reach a file path; either
        // may give null.
        String path = DocumentsContract.isDocumentUri(this, uri) ? UriPathUtils.getDocumentImagePath(this, uri) : UriPathUtils.loadDataPath(this, uri);
        // A null path and an undecodable file both end in the toast below, and either one also
        // drops any earlier photo.
        originalBitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (originalBitmap == null) {
            Toast.makeText(this, "This image cannot be read.", Toast.LENGTH_SHORT).show();
            return;
        }
        photoView.setImageBitmap(originalBitmap);
        openCropShape();
    }

    private void openCropShape() {
        if (originalBitmap == null) {
            return;
        }
        // One static slot on CropShapeActivity, replaced on every crop, so only the newest request
        // receives the result.
        CropShapeActivity.resultCallback = new CropShapeActivity.ResultCallback() {
            @Override
            public void onResult(Bitmap bitmap) {
                // Save hands over the effect result; back hands over the photo, kept for another
                // crop.
                if (bitmap != null && bitmap == CropShapeActivity.effectBitmap) {
                    saveSticker(bitmap);
                    finish();
                } else {
                    // Any other result, null included, replaces the photo; after a null,
                    // openCropShape returns early until a new pick.
                    originalBitmap = bitmap;
                    photoView.setImageBitmap(bitmap);
                }
            }
        };
        startActivity(new Intent(this, CropShapeActivity.class));
    }

    /**
     * Writes the bitmap into the app's files and adds its sticker row; the pack's first sticker
     * also gives the pack its thumbnail and tray rows.
     */
    void saveSticker(Bitmap bitmap) {
        StickerPack pack = StickerPackHolder.selectedPack;
        // Each pack gets its own folder, files/stickers/<identifier>; mkdirs does nothing when it
        // already exists.
        File folder = new File(getFilesDir(), "stickers/" + pack.identifier);
        folder.mkdirs();
        // One timestamp names every file of this save, e.g. sticker_<t>.webp, thumbnail_<t>.png
        // and tray_<t>.png.
        long time = System.currentTimeMillis();
        File sticker = new File(folder, "sticker_" + time + ".webp");
        // Scaled to exactly 512 x 512 whatever the source's proportions, so a non-square crop is
        // stretched. If the write fails, no row is added.
        if (!write(Bitmap.createScaledBitmap(bitmap, STICKER_SIZE, STICKER_SIZE, true), Bitmap.CompressFormat.WEBP, 80, sticker)) {
            Toast.makeText(this, "The sticker cannot be saved.", Toast.LENGTH_SHORT).show();
            return;
        }
        addRow(pack, sticker, 2);
        // querySingle gives null until a type 0 row exists for this identifier, so only the pack's
        // first saved sticker also writes a thumbnail and a tray.
        Category thumbnail = SQLite.select().from(Category.class)
                .where(CategoryTable.identifierProperty.eq(pack.identifier),
                        CategoryTable.typeProperty.eq(0),
                        CategoryTable.stickerTypeProperty.eq(0)).querySingle();
        if (thumbnail == null) {
            File thumbnailFile = new File(folder, "thumbnail_" + time + ".png");
            File trayFile = new File(folder, "tray_" + time + ".png");
            // The thumbnail keeps the bitmap's own size as lossless PNG; each row is added only if
            // its own file was written.
            if (write(bitmap, Bitmap.CompressFormat.PNG, 100, thumbnailFile)) {
                addRow(pack, thumbnailFile, 0);
            }
            if (write(Bitmap.createScaledBitmap(bitmap, TRAY_SIZE, TRAY_SIZE, true), Bitmap.CompressFormat.PNG, 100, trayFile)) {
                addRow(pack, trayFile, 1);
            }
        }
    }

    private void addRow(StickerPack pack, File file, int type) {
        // The file name fills the third argument. The absolute path goes to filePath, the column
        // AddStickerActivity.deleteSticker matches. type is 2 for a sticker, 0 for the thumbnail
        // and 1 for the tray, as saveSticker passes it.
        Category category = new Category(pack.identifier, pack.name, file.getName(), pack.name, type, 0);
        category.setFilePath(file.getAbsolutePath());
        category.setPublisher(getString(R.string.app_name));
        category.save();
    }

    private boolean write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) {
        // The stream closes on every path; a false from compress and an IOException both come back
        // as false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
