/*
 * getRealPathFromUri sorts the Uri by scheme, sends documents Uris to getDocumentPath, which picks
 * a lookup by provider authority, and other content Uris straight to getDataColumn, which reads
 * the DATA column. A path that comes back is used only if that file exists; otherwise copyToCache
 * writes the content to a new cache file. Lookups return null for cases they cannot map, which
 * leads to the copy.
 */
package com.meltevia.common_library.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri (file://, a media store or documents content://) into a path on disk.
 * A content Uri whose provider gives no file path is copied into the cache and that copy's path
 * is returned.
 */
public class Uri2PathUtil {

    private static final String TAG = "Uri2PathUtil";

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is taken as a bare path, like a file Uri.
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // Other schemes, such as http, get null and are not copied.
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            return null;
        }
        String path = null;
        // DocumentsContract exists only from KitKat; other content Uris go straight to the DATA
        // column query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            path = getDocumentPath(context, uri);
        } else {
            path = getDataColumn(context, uri, null, null);
        }
        // The DATA column can be absent or name a file that does not exist, so only an existing
        // path is returned and anything else falls through to a copy.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // "primary:DCIM/a.jpg"
            String[] split = docId.split(":", 2);
            // Limit 2 keeps further colons in the path: "primary:DCIM/a.jpg" becomes the external
            // storage directory plus "/DCIM/a.jpg". Other volumes give null.
            if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + File.separator + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // A "raw:" id carries the path after its four-character prefix: "raw:/sdcard/a.pdf"
            // gives "/sdcard/a.pdf".
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            try {
                // Otherwise the id must be numeric to be appended to the public downloads Uri; a
                // non-numeric id gives null.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // "image:42"
            String[] split = docId.split(":", 2);
            if (split.length == 2) {
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                // Queries the matching media table by row id: "image:42" selects _id = 42 from the
                // images table.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the DATA column is missing.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Any query failure is logged and yields null, which sends the caller to the copy.
            Log.w(TAG, "no data column for " + uri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Copies the Uri's content to a file in the cache; returns its path, or null if unreadable. */
    private static String copyToCache(Context context, Uri uri) {
        // When no extension is found for the Uri's type, the file gets no suffix.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        // The name carries the current time in milliseconds, so each call writes a new file;
        // earlier copies are not removed here.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + (extension == null ? "" : "." + extension));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
