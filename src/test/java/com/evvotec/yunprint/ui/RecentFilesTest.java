/*
 * Checks the recent-files list on HomeActivity, which is filled from records saved through
 * DbHelper. Each test seeds files and records before building HomeActivity. It then acts on rows
 * with tapRow, tapInRow or raw MotionEvents, and checks the started intent, the database, the disk
 * and the server store. The cases are opening a local file, downloading a cloud-only PDF before
 * opening it, deleting a row together with its cloud copy, and pulling the list down to reach the
 * photo picker.
 */
package com.evvotec.yunprint.ui;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.model.CloudFileModel;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.imagepicker.GalleryPickActivity;
import com.evvotec.yunprint.ui.reader.ReaderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RecentFilesTest extends ServerTest {

    /**
     * Creates the named file in external storage with UTF-8 text, so a FileModel can be built from
     * a file that exists.
     */
    private static File file(String name, String text) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    private static RecyclerView list(HomeActivity home) {
        return (RecyclerView) home.findViewById(R.id.rv_file);
    }

    @Test
    public void anOpenedFileIsListedAndOpensInTheReader() throws Exception {
        loginAs("13800000040");
        FileModel opened = new FileModel(file("report.pdf", "%PDF-1.4"));
        // Recording the file as opened is what puts it on the home list, and this single record
        // gives the single row.
        DbHelper.getInstance().editFileModelOpened(opened);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(1, list(home).getAdapter().getItemCount());
        tapRow(list(home), 0);
        Intent reader = started(home);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The reader receives the row's FileModel under FILEMODEL, with the original name kept.
        assertEquals("report.pdf", ((FileModel) reader.getSerializableExtra("FILEMODEL")).getName());
    }

    @Test
    public void aFileOnlyInTheCloudIsDownloadedOnceThenOpened() throws Exception {
        loginAs("13800000041");
        FileModel cloudOnly = new FileModel(file("notes.doc", "doc"));
        // Deleting the file after the model is built leaves a record whose path no longer exists,
        // so the tap has to download.
        new File(cloudOnly.getPath()).delete();
        cloudOnly.setStatus(1);
        // keep stores the bytes on the server and returns the URL that becomes the cloud PDF link.
        cloudOnly.setCloudPdfUrl(server.store().keep("notes.pdf", "%PDF-1.4 notes".getBytes("UTF-8")));
        DbHelper.getInstance().editFileModelOpened(cloudOnly);
        // The record now carries the upload link, which gives the home list a URL to fetch when no
        // local file is found.
        DbHelper.getInstance().editFileModelByPdfUpload(cloudOnly, cloudOnly.getCloudPdfUrl());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tapRow(list(home), 0);
        // The download is asynchronous, and the reader starts only after it completes.
        waitFor("the download", () -> started(home) != null);
        String downloaded = ((FileModel) started(home).getSerializableExtra("FILEMODEL")).getPath();
        // The opened file must hold exactly the bytes the server kept, which proves the reader
        // gets the downloaded copy and not the deleted path.
        assertEquals("%PDF-1.4 notes", new String(java.nio.file.Files.readAllBytes(new File(downloaded).toPath()), "UTF-8"));
        // the next tap finds the downloaded file
        assertEquals(downloaded, DbHelper.getInstance().getFileModelByObjectId(cloudOnly.getObjectId()).getPath());
    }

    @Test
    public void deletingARowRemovesTheFileAndItsCloudCopy() throws Exception {
        loginAs("13800000042");
        File local = file("plan.xls", "xls");
        FileModel model = new FileModel(local);
        DbHelper.getInstance().editFileModelOpened(model);
        // Saves a cloud file record on the server through a blocking Retrofit call, so the store
        // holds one cloud file that the deletion must remove.
        CloudFileModel cloud = com.evvotec.yunprint.http.ApiClient.getRetrofitInstance().severSaveFile(
                server.url() + "/userfile/upload?token=" + com.evvotec.yunprint.utils.DataUtils.getToken(),
                new okhttp3.FormBody.Builder().add("name", "plan.xls").add("size", "3").add("url", "k").add("origin_url", "k").add("totalPage", "1").build())
                .toBlocking().first().getData();
        // Linking the local record to the cloud file lets deleting the row also reach the server
        // copy.
        DbHelper.getInstance().editFileModelByCloudFile(model, cloud);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // a finger swipes the row to the left, then taps 删除 in the menu that opened
        RecyclerView rows = list(home);
        View row = row(rows, 0);
        // Touches run along the vertical middle of the row.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        // Moves left in 20 px steps, with the event time growing as x falls. For a row 200 px
        // wide, x goes 170, 150, …, 10.
        for (int x = row.getWidth() - 30; x > 0; x -= 20) {
            rows.dispatchTouchEvent(MotionEvent.obtain(now, now + row.getWidth() - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + row.getWidth(), MotionEvent.ACTION_UP, 10, y, 0));
        tapInRow(rows, 0, R.id.ivDel);
        // The delete tap must not also open the reader.
        assertNull(started(home));
        assertEquals(0, list(home).getAdapter().getItemCount());
        assertFalse(local.exists());
        // The local file and the database record are both gone at once, while the cloud copy is
        // removed asynchronously.
        assertNull(DbHelper.getInstance().getFileModelByObjectId(model.getObjectId()));
        waitFor("the cloud copy to go", () -> server.store().cloudFiles.isEmpty());
    }

    @Test
    public void pullingTheListDownOpensThePhotoPicker() {
        loginAs("13800000043");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View refresh = home.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        // Drags from y 50 down to 650 in 30 px steps (80, 110, …, 650), a pull of 600 px.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 80; y <= 650; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 100, 650, 0));
        // Advances the main looper by 300 ms so that delayed work after the release runs before
        // the started intent is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(GalleryPickActivity.class.getName(), started(home).getComponent().getClassName());
    }
}
