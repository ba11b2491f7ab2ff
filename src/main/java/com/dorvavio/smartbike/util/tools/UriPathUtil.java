/*
 * Turns a Uri into a local file path, trying three ways in order: a file Uri's own path, the
 * provider's DATA column, then a copy of the stream into the cache folder. queryColumn reads one
 * column of the first row. It returns null when the provider has no row, lacks the column or
 * rejects the query.
 */
package com.dorvavio.smartbike.util.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriPathUtil {

    /**
     * The file path behind a file or content Uri. A content Uri whose provider gives no file path
     * is copied into the cache folder under its display name, and the copy's path is returned.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        if (path != null) {
            return path;
        }
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        // A name from the provider replaces any earlier cache file with that name; without one, a
        // time-based name is used.
        File copy = new File(CacheDirUtils.getCacheDir(context), name != null ? name : "file_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // If the copy fails, the error is only printed and the path is still returned, so the
            // file there may be partial or absent.
            e.printStackTrace();
        }
        return copy.getAbsolutePath();
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        String value = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    value = cursor.getString(index);
                }
            }
        } catch (IllegalArgumentException e) {
            // The provider doesn't have this column.
        }
        return value;
    }
}
