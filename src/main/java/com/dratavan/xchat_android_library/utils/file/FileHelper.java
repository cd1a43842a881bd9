/*
 * Names a file in the external cache folder, falling back to the internal one when
 * getExternalCacheDir returns null; the file itself is not created.
 */
package com.dratavan.xchat_android_library.utils.file;

import android.content.Context;

import java.io.File;

public class FileHelper {

    /**
     * A file of that name in the app's cache folder.
     */
    public static File getFile(Context context, String name) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, name);
    }
}
