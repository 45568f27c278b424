package com.evvotec.yunprint.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.evvotec.yunprint.GlobalConfig;
import com.socks.library.KLog;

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

    /**
     * A copy of a content: Uri's bytes in the app's files folder, named as the provider shows it or
     * else after the Uri's last segment. Null when it cannot be read.
     */
    public static File copyOf(Context context, Uri uri) {
        String name = new File(uri.getPath()).getName();
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    name = cursor.getString(0);
                }
                cursor.close();
            }
            File copy = new File(getFilePath(GlobalConfig.FILE_DIR_NAME), name);
            copy(context.getContentResolver().openInputStream(uri), copy.getAbsolutePath());
            return copy;
        } catch (IOException | SecurityException e) {
            KLog.e(e);
            return null;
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
