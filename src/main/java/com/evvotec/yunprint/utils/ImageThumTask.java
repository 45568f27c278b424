/*
 * Decodes a picture at a power-of-two reduction so its longer side is at most 1280 pixels, writes
 * it as a JPEG at quality 80 under a random name, and reports the new path. The source path is the
 * first argument to execute.
 */
package com.evvotec.yunprint.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.evvotec.yunprint.GlobalConfig;

import java.io.File;
import java.util.UUID;

/**
 * Makes a smaller JPEG copy of a picture in the temp folder, off the main thread. The callback is
 * called on that thread.
 */
public class ImageThumTask extends AsyncTask<String, Void, Void> {
    private static final int MAX_SIDE = 1280;
    private final ImageCallback callback;

    public interface ImageCallback {
        void onSuccess(String outPath);

        void onFail();
    }

    public ImageThumTask(ImageCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(params[0], options);
        options.inSampleSize = 1;
        // Doubles until the longer side fits: a 4000 by 3000 picture goes 1, 2, 4, since 4000/2 is
        // 2000 and 4000/4 is 1000.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(params[0], options);
        // Null when the file is missing or is not a picture the decoder can read.
        if (bitmap == null) {
            callback.onFail();
            return null;
        }
        // A random UUID keeps successive thumbnails from overwriting each other.
        File out = new File(FileUtil.getFilePath(GlobalConfig.TEMP_DIR_NAME), "thumb_" + UUID.randomUUID() + ".jpg");
        FileUtil.writeImage(bitmap, out.getAbsolutePath(), 80);
        callback.onSuccess(out.getAbsolutePath());
        return null;
    }
}
