package com.weltetia.common.unification.uniutil;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.weltetia.common.BaseActivity;

import java.io.File;

/**
 * Files behind URIs.
 */
public class UnFileUtils {

    /**
     * The file of a file URI or plain path, or of a content URI whose provider reports its data
     * path; null when the URI names no file.
     */
    public static File getFile(BaseActivity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    String path = column >= 0 ? cursor.getString(column) : null;
                    return path == null ? null : new File(path);
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
