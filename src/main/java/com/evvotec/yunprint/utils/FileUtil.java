package com.evvotec.yunprint.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.evvotec.yunprint.GlobalConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folders on external storage and file copies.
 */
public class FileUtil {

    /**
     * The folder of that name in the app's folder, made when missing.
     */
    public static String getFilePath(String dirName) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), GlobalConfig.ROOT_DIR_NAME), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isFolderExists(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static void copyFiles(String src, String dst, boolean overwrite) {
        File target = new File(dst);
        if (target.exists() && !overwrite) {
            return;
        }
        try {
            copy(new FileInputStream(src), dst);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes all of in to the file at dst, then closes both.
     */
    public static void copy(InputStream in, String dst) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    public static void writeImage(Bitmap bitmap, String path, int quality) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
