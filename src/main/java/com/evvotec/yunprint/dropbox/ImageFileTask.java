/*
 * Decodes an image file off the main thread, recompresses it with DataUtils into a JPEG in the
 * temp directory, and hands that new file to the callback on the main thread.
 */
package com.evvotec.yunprint.dropbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtil;

import java.io.File;

public class ImageFileTask extends AsyncTask<File, Void, File> {
    public interface Callback{
        void onComplete(File file);
    }
    Callback mCallback;

    public ImageFileTask(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        mCallback.onComplete(file);
    }

    @Override
    protected File doInBackground(File... params) {
        // Only the first file passed to execute is used.
        File rawFile = params[0];
        // The file name never changes, so every run overwrites the previous result.
        File desFile = new File(FileUtil.getFilePath(GlobalConfig.TEMP_DIR_NAME), "up_user_avatar_pic" + ".jpg");
        Bitmap bitmap = BitmapFactory.decodeFile(rawFile.getAbsolutePath());
        DataUtils.compressBmpToFile(bitmap, desFile);
        return desFile;
    }
}
