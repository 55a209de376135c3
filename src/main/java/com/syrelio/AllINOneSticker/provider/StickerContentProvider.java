/*
 * Publishes the sticker packs that StickerPackLoader holds as read-only content: query answers the
 * metadata and stickers paths with in-memory MatrixCursors, openAssetFile streams a single tray or
 * sticker file, and getType names each path's type. All three routes go through the same
 * UriMatcher codes. They read the same shared pack list through getPacks, which loads that list
 * the first time it is found empty. Every write operation throws, so callers can only read.
 */
package com.syrelio.AllINOneSticker.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.syrelio.AllINOneSticker.StickerPackLoader;
import com.syrelio.AllINOneSticker.model.Sticker;
import com.syrelio.AllINOneSticker.model.StickerPack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the packs StickerPackLoader holds to the messenger that the add intent names this
 * authority to: metadata/, metadata/<identifier>, stickers/<identifier> and each file as
 * stickers_asset/<identifier>/<file name>.
 */
public class StickerContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.stickermaster.provider.StickerContentProvider";

    private static final int METADATA = 1;
    private static final int METADATA_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKER_FILE = 4;

    /**
     * Each path shape maps to one code, and both query and getType switch on it; "*" matches a
     * single segment only, so a URI with extra segments gets NO_MATCH and is rejected.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKER_FILE);
    }

    /**
     * The order of these names must match the order of values in each row that packCursor adds,
     * because MatrixCursor pairs them by position.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"};

    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};

    @Override
    public boolean onCreate() {
        // Nothing is loaded here; getPacks loads the packs lazily on the first request.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                // A null identifier means every pack gets a row.
                return packCursor(null);
            case METADATA_PACK:
                // For metadata/<identifier> the last segment is the identifier, so a pack that
                // does not exist yields an empty cursor rather than an error.
                return packCursor(uri.getLastPathSegment());
            case STICKERS:
                return stickerCursor(uri.getLastPathSegment());
            default:
                // Files are not served through query; stickers_asset paths fall through to here
                // and are only answered by openAssetFile.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != STICKER_FILE) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        // For stickers_asset/7/one.webp the segments are ["stickers_asset", "7", "one.webp"], so
        // index 1 is the pack identifier and index 2 is the file name.
        List<String> segments = uri.getPathSegments();
        File file = findFile(segments.get(1), segments.get(2));
        if (file == null) {
            throw new FileNotFoundException("No such sticker file: " + uri);
        }
        // The descriptor is opened read-only and starts at offset 0 with an unknown length, so the
        // reader takes the whole file.
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        return new AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKER_FILE:
                // Only a ".png" ending yields image/png; any other name, whatever its extension,
                // is reported as image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * One row per pack, or only the pack with that identifier when one is given.
     */
    private Cursor packCursor(String identifier) {
        MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
        for (StickerPack pack : getPacks()) {
            if (identifier == null || identifier.equals(pack.identifier)) {
                // Only the tray image's bare file name is published, which is the same name
                // findFile later matches. Both link columns are empty strings, image_data_version
                // is always "1", and the two flag columns are always 0.
                cursor.addRow(new Object[]{pack.identifier, pack.name, pack.getPublisher(),
                        new File(pack.imageFile).getName(), "", "", pack.getPublisherEmail(),
                        pack.getPublisherWebsite(), pack.getPrivacyPolicyWebsite(),
                        pack.getLicenseAgreementWebsite(), "1", 0, 0});
            }
        }
        return cursor;
    }

    private Cursor stickerCursor(String identifier) {
        MatrixCursor cursor = new MatrixCursor(STICKER_COLUMNS);
        for (StickerPack pack : getPacks()) {
            if (identifier.equals(pack.identifier)) {
                for (Sticker sticker : pack.getStickers()) {
                    // As with the tray, only the bare file name is published. The emojis are
                    // joined with commas, so an empty emoji list gives an empty string.
                    cursor.addRow(new Object[]{new File(sticker.identifier).getName(), TextUtils.join(",", sticker.emojis)});
                }
            }
        }
        return cursor;
    }

    /**
     * Only the pack's tray image and sticker files are served, matched by file name.
     */
    private File findFile(String identifier, String fileName) {
        for (StickerPack pack : getPacks()) {
            if (identifier.equals(pack.identifier)) {
                // The tray image comes first and the stickers follow, so if two files share a
                // name, the first one in this order is returned.
                List<String> files = new ArrayList<>();
                files.add(pack.imageFile);
                for (Sticker sticker : pack.getStickers()) {
                    files.add(sticker.identifier);
                }
                for (String name : files) {
                    File file = packFile(pack, name);
                    if (file.getName().equals(fileName)) {
                        return file;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A bundled pack names its files bare, under stickers_asset/<folder name>; a pack built from
     * database rows keeps whole paths.
     */
    private File packFile(StickerPack pack, String name) {
        File file = new File(name);
        // An absolute path is used as it stands. A bare name such as "01.webp" in folder
        // "basic_shapes" resolves to <filesDir>/stickers_asset/basic_shapes/01.webp.
        if (file.isAbsolute()) {
            return file;
        }
        return new File(getContext().getFilesDir() + "/stickers_asset/" + pack.getFolderName(), name);
    }

    private List<StickerPack> getPacks() {
        // Loading is triggered only by an empty list, so if loading finds no packs, every later
        // request calls init again.
        if (StickerPackLoader.stickerPacks.isEmpty()) {
            StickerPackLoader.init(getContext());
        }
        return StickerPackLoader.stickerPacks;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
