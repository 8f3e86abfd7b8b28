package com.torsanor.oa.view.im;

import android.content.Context;

import java.io.File;

/**
 * Sets up the app's storage directories once at process start: a root directory with
 * sub-directories for chat images, voice recordings, videos and other files.
 */
public class StorageUtil {
    private static final String[] SUB_DIRS = {"image", "voice", "video", "file"};

    /**
     * @param rootPath root directory to use, or null for the app's external files directory (the
     *                 internal files directory when no external storage is mounted)
     */
    public static void init(Context context, String rootPath) {
        File root;
        if (rootPath != null) {
            root = new File(rootPath);
        } else {
            root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
        }
        for (String name : SUB_DIRS) {
            File dir = new File(root, name);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }
}
