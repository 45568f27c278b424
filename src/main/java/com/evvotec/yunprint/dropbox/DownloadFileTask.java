/*
 * Downloads one Dropbox file on AsyncTask's background thread and reports on the main thread.
 * doInBackground writes the file, under its Dropbox name, into FileUtil's folder for FILE_DIR_NAME
 * and keeps any failure in mException. onPostExecute then calls either onError or
 * onDownloadComplete.
 */
package com.evvotec.yunprint.dropbox;

import android.content.Context;
import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.model.DropboxFileModel;
import com.evvotec.yunprint.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads a Dropbox file into the app's files folder off the main thread.
 */
public class DownloadFileTask extends AsyncTask<DropboxFileModel, Void, File> {
    private final DbxClientV2 mDbxClient;
    private final Callback mCallback;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards, so the
     * error carries over.
     */
    private Exception mException;

    public interface Callback {
        void onDownloadComplete(File result);

        void onError(Exception e);
    }

    public DownloadFileTask(Context context, DbxClientV2 dbxClient, Callback callback) {
        mDbxClient = dbxClient;
        mCallback = callback;
    }

    @Override
    protected File doInBackground(DropboxFileModel... params) {
        // Only the first model is downloaded.
        DropboxFileModel metadata = params[0];
        File file = new File(FileUtil.getFilePath(GlobalConfig.FILE_DIR_NAME), metadata.getName());
        try {
            // A file of the same name is overwritten.
            OutputStream outputStream = new FileOutputStream(file);
            try {
                mDbxClient.files().download(metadata.getPath_lower()).download(outputStream);
            } finally {
                // Closed even when the download throws, before the catch below records the
                // failure.
                outputStream.close();
            }
            return file;
        } catch (DbxException | IOException e) {
            mException = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(File result) {
        if (mException != null) {
            mCallback.onError(mException);
        } else {
            mCallback.onDownloadComplete(result);
        }
    }
}
