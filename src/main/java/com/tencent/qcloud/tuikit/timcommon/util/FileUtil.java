/*
 * Static helpers for files: a path in the app's files folder, recursive size totals and clearing
 * of a folder's contents, and byte counts as readable text.
 */
package com.tencent.qcloud.tuikit.timcommon.util;

import com.tencent.qcloud.tuicore.TUIConfig;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * A new file of that name in the app's files folder, for the camera to write into.
     */
    public static File createFile(String name) {
        return new File(TUIConfig.getAppContext().getFilesDir(), name);
    }

    public static long getDirSize(File dir) {
        long size = 0;
        // listFiles gives null for a path that is not a readable folder, so such a path counts as
        // 0 bytes.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    public static void deleteDirFile(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // A folder's children go first because File.delete cannot remove a folder that
                    // still has contents.
                    deleteDirFile(file);
                }
                file.delete();
            }
        }
    }

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each unit is 1024 of the one below, shown with two decimals: 1536 gives 1.50KB and
        // 5242880 gives 5.00MB. Under 1024 the count stays whole, e.g. 512B.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
