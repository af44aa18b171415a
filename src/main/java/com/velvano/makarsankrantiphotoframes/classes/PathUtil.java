/*
 * Resolves a Uri to a file path. A file: Uri gives its path directly, and any other Uri is looked
 * up through the content resolver.
 */
package com.velvano.makarsankrantiphotoframes.classes;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Finds the file behind a Uri.
 */
public class PathUtil
{
    /**
     * The path of a file: Uri, or the media store's _data column for a content: Uri; null when
     * the content Uri has no row.
     */
    public static String getPath(Context context, Uri uri)
    {
        if ("file".equalsIgnoreCase(uri.getScheme()))
        {
            return uri.getPath();
        }
        // try-with-resources skips close when query returns null, and the null check then returns
        // null instead of throwing.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null))
        {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
