/*
 * Classifies files by extension and formats byte counts. Extensions are compared in lower case
 * against two fixed lists, printable office documents and video formats, so "Report.PDF" counts as
 * printable.
 */
package com.evvotec.yunprint.utils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File names: extensions, the printable types and sizes for display.
 */
public class FileUtils {
    private static final List<String> PRINTABLE = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb");

    /**
     * The extension without its dot, as written; empty when there is none.
     */
    public static String getFileExtension(String name) {
        if (name == null) {
            return "";
        }
        // The text after the last dot: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc" and "name."
        // gives "".
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static String getFileExtension(File file) {
        return getFileExtension(file.getName());
    }

    public static boolean isVideo(File file) {
        return VIDEO.contains(getFileExtension(file).toLowerCase(Locale.US));
    }

    public static boolean isYunPrintFile(File file) {
        return isYunPrintFileExtension(getFileExtension(file));
    }

    public static boolean isYunPrintFileExtension(String extension) {
        return extension != null && PRINTABLE.contains(extension.toLowerCase(Locale.US));
    }

    public static String showFileSize(long size) {
        // Binary steps of 1024: 1536 gives "1.50KB"; below 1024 the count is shown whole with B.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        // 1024 * 1024 * 1024 still fits in an int, so this comparison does not overflow.
        if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
