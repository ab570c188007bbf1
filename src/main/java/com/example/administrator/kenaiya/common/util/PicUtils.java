/*
 * Prepares gallery images for upload. getPath turns a picked Uri into a file-system path, and
 * compress reads such a path and writes a downscaled JPEG to another file. getPath handles plain
 * file Uris and external-storage and media document Uris. For anything else it asks the content
 * resolver for the data column.
 */
package com.example.administrator.kenaiya.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

public class PicUtils {
    private static final int MAX_SIZE = 1280;

    //压缩到最长边不超过1280，调用方只在destPath生成时加入图片，所以读不出图片时也写出文件
    public static void compress(String srcPath, String destPath) {
        Bitmap bitmap = null;
        if (srcPath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            options.inSampleSize = 1;
            // inSampleSize doubles until the longest side fits. For example, a 4000-pixel side
            // gives 4000/2=2000, still too big, then 4000/4=1000, so 4 is used.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The second pass decodes the subsampled pixels; it can still return null.
            bitmap = BitmapFactory.decodeFile(srcPath, options);
        }
        try {
            FileOutputStream out = new FileOutputStream(destPath);
            if (bitmap != null) {
                // Output is always JPEG at quality 80, whatever the source format was, so
                // transparency is not kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            out.close();
        } catch (IOException e) {
            // Write errors are only printed, so the caller cannot tell from here whether destPath
            // was written.
            e.printStackTrace();
        }
    }

    //相册返回的Uri转成文件路径
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form type:id. split[1] is the part after the colon, for
            // example DCIM/a.jpg for external storage or the row id for media.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Resolved against the primary external storage root, whatever the volume name
                // before the colon is.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // For media documents, split[1] is the row id, looked up in the external images
                // table.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
            }
        }
        // Content Uris and documents from other providers fall through to a direct query of the
        // Uri itself.
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Queries only the DATA column. It returns null when there is no cursor or no row, and the
        // cursor is closed in every case.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
