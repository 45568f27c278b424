/*
 * Scans storage for printable files on a background thread and stores them through DbHelper. Each
 * start command queues a path in mScanMap: an empty value marks a directory, and a non-empty value
 * marks a single file with its mime type. A thread is started if no scan is in progress. The
 * thread drains mScanMap one entry at a time, pausing a second between entries, then stops the
 * service. Progress reaches each registered observer through a main-thread Handler: START, then
 * RUNNING once per file found, then END. Bound clients get the service from the binder to
 * register.
 */
package com.evvotec.yunprint.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.utils.FileUtils;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class FileScannerService extends Service implements Runnable {

    public static final String EXTRA_DIRECTORY = "scan_directory";
    public static final String EXTRA_FILE_PATH = "scan_file";
    public static final String EXTRA_MIME_TYPE = "mimetype";

    private static final String SERVICE_NAME = "com.evvotec.yunprint.service.FileScannerService";

    /**
     * The field is volatile because parseIntent reads and writes it on the main thread while the
     * scan thread sets END. It decides whether a new scan thread is started.
     */
    private volatile int mServiceStatus = SCAN_STATUS_NORMAL;

    /**
     * The values run -1 to 2 in order. NORMAL holds before any scan, START is set when a thread
     * launches, and END is set after the queue drains. RUNNING is only ever sent as a notification
     * code and is never stored in mServiceStatus.
     */
    public static final int SCAN_STATUS_NORMAL = -1;
    public static final int SCAN_STATUS_START = SCAN_STATUS_NORMAL + 1;
    public static final int SCAN_STATUS_RUNNING = SCAN_STATUS_START + 1;
    public static final int SCAN_STATUS_END = SCAN_STATUS_RUNNING + 1;

    private ArrayList<IMediaScannerObserver> observers = new ArrayList<>();
    /**
     * This is the work queue keyed by path. It is a ConcurrentHashMap so the main thread can add
     * entries while the scan thread iterates and removes them.
     */
    private ConcurrentHashMap<String, String> mScanMap = new ConcurrentHashMap<>();

    /**
     * The handler is built when the service is constructed, so it runs on the main looper and
     * observers are called there, not on the scan thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the status code and msg.obj the FileModel, which is null for START
            // and END.
            for (IMediaScannerObserver observer : observers) {
                if (observer != null) {
                    observer.update(msg.what, (FileModel) msg.obj);
                }
            }
        }
    };

    private final MediaScannerServiceBinder mBinder = new MediaScannerServiceBinder();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            parseIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void parseIntent(Intent intent) {
        Bundle bundle = intent.getExtras();

        if (null != bundle) {
            if (bundle.containsKey(EXTRA_DIRECTORY)) {
                String dir = bundle.getString(EXTRA_DIRECTORY);
                // If /storage/emulated exists as a directory, it is queued instead of the
                // requested path. The requested dir is used only when /storage/emulated does not
                // exist.
                File mSdRunDir = new File("/storage/emulated");
                if (mSdRunDir.isDirectory()) {
                    KLog.e("onStartCommand:" + mSdRunDir.getAbsolutePath());
                    // A path that is already queued is not added again, so repeated requests for
                    // it cost one scan.
                    if (!mScanMap.containsKey(mSdRunDir.getAbsolutePath())) {
                        mScanMap.put(mSdRunDir.getAbsolutePath(), "");
                    }
                } else {
                    KLog.e("onStartCommand:" + dir);
                    if (!mScanMap.containsKey(dir)) {
                        mScanMap.put(dir, "");
                    }
                }
            } else if (bundle.containsKey(EXTRA_FILE_PATH)) {
                String scanfile = bundle.getString(EXTRA_FILE_PATH);

                KLog.e("single onStartCommand:" + scanfile);
                // An empty path, or one already queued, is ignored.
                if (!TextUtils.isEmpty(scanfile) && !mScanMap.containsKey(scanfile)) {
                    mScanMap.put(scanfile, bundle.getString(EXTRA_MIME_TYPE));
                }
            }
        }
        // Only NORMAL or END starts a thread. While START is set, the running loop picks up the
        // entry just added because it re-checks mScanMap until it is empty.
        if (mServiceStatus == SCAN_STATUS_NORMAL
                || mServiceStatus == SCAN_STATUS_END) {
            mServiceStatus = SCAN_STATUS_START;
            new Thread(this).start();
        }
    }

    @Override
    public void run() {
        scan();
    }

    private void scan() {
        notifyObservers(SCAN_STATUS_START, null);
        while (mScanMap.keySet().size() > 0) {
            // Each pass takes whatever key the iterator yields first, so entries are not processed
            // in insertion order.
            Iterator<String> it = mScanMap.keySet().iterator();
            String scanPath = "";
            if (it.hasNext()) {
                scanPath = it.next();
            }
            if (mScanMap.containsKey(scanPath)) {
                // An empty value means a directory queued with EXTRA_DIRECTORY. Any other value is
                // the mime type of a single file.
                if ("".equals(mScanMap.get(scanPath))) {
                    scanDirectory(scanPath);
                } else {
                    scanFile(scanPath);
                }
                // The entry is removed only after its scan, so parseIntent still sees the path as
                // queued while it is scanned and will not add it again.
                mScanMap.remove(scanPath);
            }
            try {
                // The one-second pause also follows the last entry, before END is sent.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                KLog.e(e);
            }
        }
        mServiceStatus = SCAN_STATUS_END;
        notifyObservers(FileScannerService.SCAN_STATUS_END, null);

        // A later start command finds END and launches a fresh thread.
        stopSelf();
    }

    private void scanFile(String filePath) {
        // A single file skips the readability, video and YunPrint checks applied during directory
        // walks.
        FileModel fileModel = new FileModel(new File(filePath));
        save(fileModel);
    }

    private void scanDirectory(String directory) {
        eachAllMedias(new File(directory));
    }

    /**
     * 递归遍历目录, 保存可打印的非视频文件
     *
     * @param f File
     */
    private void eachAllMedias(File f) {
        try {
            // A null listFiles() result, as for a directory that cannot be listed, skips the
            // directory.
            if (f != null && f.exists() && f.isDirectory() && f.listFiles() != null) {
                for (File item : f.listFiles()) {
                    if (item.isDirectory()) {
                        // Directories whose name starts with a dot, or whose path ends with
                        // "legacy", are not descended into.
                        if(item.getAbsolutePath().endsWith("legacy") || item.getName().startsWith("."))
                            continue;
                        eachAllMedias(item);
                    } else {
                        if (item.exists()  && item.canRead() && !FileUtils.isVideo(item) && FileUtils.isYunPrintFile(item)) {
                            FileModel fileModel = new FileModel(item);
                            save(fileModel);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Each recursive call has its own catch, so an exception abandons only the remaining
            // items at that level and the walk continues in the parent.
            e.printStackTrace();
        }
    }

    private void save(FileModel fileModel) {
        // A file already stored under the same object id is not saved again, but observers still
        // get a RUNNING update for it.
        if (!DbHelper.getInstance().findFileModelByObjectId(fileModel.getObjectId())) {
            DbHelper.getInstance().saveFileModel(fileModel);
        }
        notifyObservers(SCAN_STATUS_RUNNING, fileModel);
    }

    private void notifyObservers(int what, FileModel fileModel) {
        // obtainMessage packs the status into what and the model into obj for handleMessage.
        mHandler.sendMessage(mHandler.obtainMessage(what, fileModel));
    }

    /**
     * Duplicate registrations are ignored. This method and both delete methods lock on the service
     * instance.
     */
    public void addObserver(IMediaScannerObserver observer) {
        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public synchronized void deleteObserver(IMediaScannerObserver observer) {
        observers.remove(observer);
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * onBind returns this binder so a bound client can call getService() and register an observer.
     */
    public class MediaScannerServiceBinder extends Binder {
        public FileScannerService getService() {
            return FileScannerService.this;
        }
    }

    /**
     * update runs on the main thread with the status code; model is non-null only for RUNNING.
     */
    public interface IMediaScannerObserver {
        void update(int what, FileModel model);
    }

}
