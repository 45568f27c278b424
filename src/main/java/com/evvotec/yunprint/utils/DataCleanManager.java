/*
 * Walks a folder tree recursively: getCacheSize sums the lengths of every file below a folder and
 * formats the total, and cleanCustomCache deletes everything below a folder, emptying each
 * subfolder before deleting it and leaving the given folder itself in place.
 */
package com.evvotec.yunprint.utils;

import java.io.File;
import java.util.Locale;

/**
 * The size of a cache folder, and emptying it.
 */
public class DataCleanManager {

    public static String getCacheSize(File dir) {
        return getFormatSize(getFolderSize(dir));
    }

    public static void cleanCustomCache(File dir) {
        // listFiles gives null when dir is not a readable folder, so that case does nothing.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Emptied first, because File.delete fails on a folder that still has entries.
                cleanCustomCache(file);
            }
            file.delete();
        }
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        // Example: 1536 bytes is 1.5 KB and gives "1.50KB"; any total under 1024 bytes shows as
        // "0KB".
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
