/*
 * Resolves content or document URIs to file paths by reading the MediaStore DATA column of the
 * first matching row.
 */
package com.syrelio.AllINOneSticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathUtils {


    /**
     * loadInBackground runs the query synchronously on the calling thread. The method returns null
     * when the cursor is null or has no row.
     */
    @SuppressLint("NewApi")
    public static String loadDataPath(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor != null) {
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no DATA
            // column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        return result;
    }

    @SuppressLint("NewApi")
    public static String getDocumentImagePath(Context context, Uri uri) {
        // The document id is split on its colon and the second part is used as the row id, so
        // image:42 gives 42. An id without a colon throws ArrayIndexOutOfBoundsException.
        String id = DocumentsContract.getDocumentId(uri).split(":")[1];
        String[] imageProjection = {MediaStore.Images.Media.DATA};
        String path = "";
        // Looks the id up among external images; the empty path is returned when no row matches.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, "_id=?", new String[]{id}, null);

        // getColumnIndex returns -1 instead of throwing when the DATA column is absent.
        int columnIndex = cursor.getColumnIndex(imageProjection[0]);
        if (cursor.moveToFirst()) {
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }

    /**
     * Reads the DATA column of the first row, or null when the query gives no row.
     */
    public static String queryDataColumn(Context context, Uri uri) {
        //Query data column by Uri.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return path;
    }
}
