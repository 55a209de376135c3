/*
 * Checks UriPathUtils against a stub media store registered under MediaStore.AUTHORITY. A content
 * URI and a media document URI must both resolve to the stored file path, and any ID or authority
 * without a matching image must give null.
 */
package com.syrelio.AllINOneSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriPathUtilsTest {

    // A media store whose images 7 and 42 lie at /sdcard/DCIM/7.jpg and /sdcard/DCIM/42.jpg
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor is built from the caller's own projection, and each row holds one value,
            // so the path lands in whatever single column was asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The ID comes from the "_id=?" selection when one is given, and from the last path
            // segment otherwise, so both query forms reach the same two images.
            String id = "_id=?".equals(selection) ? selectionArgs[0] : uri.getLastPathSegment();
            // Only IDs 7 and 42 return a row; any other ID yields an empty cursor.
            if (id.equals("7") || id.equals("42")) {
                cursor.addRow(new Object[] {"/sdcard/DCIM/" + id + ".jpg"});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void mapsMediaAndDocumentUrisToTheirPaths() {
        // Registering under the platform's media authority sends the media store queries made by
        // UriPathUtils to this stub.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        Uri media = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        assertEquals("/sdcard/DCIM/7.jpg", UriPathUtils.loadDataPath(context, media));
        // The document ID "image:42" must end up as a query for image 42 in the stub.
        Uri document = DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:42");
        assertEquals("/sdcard/DCIM/42.jpg", UriPathUtils.getDocumentImagePath(context, document));
    }

    @Test
    public void aUriMatchingNoImageGivesNoPath() {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        // Image 8 has no row, so both lookups must return null rather than throw.
        Uri missing = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8");
        assertNull(UriPathUtils.loadDataPath(context, missing));
        assertNull(UriPathUtils.queryDataColumn(context, missing));
        // No provider is registered for this authority, so the query itself finds nothing and the
        // result must still be null.
        assertNull(UriPathUtils.queryDataColumn(context, Uri.parse("content://com.stickermaster.nothing/images/7")));
    }
}
