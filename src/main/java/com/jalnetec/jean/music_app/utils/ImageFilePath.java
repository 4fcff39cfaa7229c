/*
 * Turns a content or file Uri into a filesystem path. Media documents and other content Uris are
 * looked up through the content resolver's _data column, file Uris give their own path, and any
 * other Uri gives null.
 */
package com.jalnetec.jean.music_app.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file path behind a picked Uri.
 */
public class ImageFilePath {

    public static String getPath(Context context, Uri uri) {
        // A media document, such as image:42, names its row in MediaStore.
        if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Any type other than image or video is looked up in the audio table.
            Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            // The part after the colon is the row id, matched against _id.
            return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only the _data column is asked for. The first row's value is returned, or null when
        // there is no cursor or no row, and the cursor is closed either way.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
