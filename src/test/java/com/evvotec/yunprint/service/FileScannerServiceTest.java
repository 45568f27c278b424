/*
 * Builds a small tree under external storage holding two documents, a PDF inside a dot-folder and
 * two media files, then runs FileScannerService on it. The test checks that only the two documents
 * end up in DbHelper's file table and that two start commands produced a single scan.
 */
package com.evvotec.yunprint.service;

import android.content.Intent;
import android.os.Environment;

import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.model.FileModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class FileScannerServiceTest extends ServerTest {

    private static void touch(File dir, String name) throws Exception {
        dir.mkdirs();
        new File(dir, name).createNewFile();
    }

    @Test
    public void aScanStoresEachPrintableFileOnceWithOneScanAtATime() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "scan");
        touch(new File(root, "docs"), "a.pdf");
        touch(new File(root, "docs"), "b.docx");
        touch(new File(root, ".cache"), "c.pdf");
        touch(root, "movie.mp4");
        touch(root, "photo.png");
        // The scan root reaches the service through the scan_directory extra of the intent the
        // service is built with.
        Intent intent = new Intent().putExtra("scan_directory", root.getAbsolutePath());
        ServiceController<FileScannerService> scanner = Robolectric.buildService(FileScannerService.class, intent).create();
        // Slot 0 counts start notices and slot 1 counts end notices; any other status adds 0 to
        // slot 1.
        final int[] scans = new int[2];
        scanner.get().addObserver((what, model) -> scans[what == FileScannerService.SCAN_STATUS_START ? 0 : 1] +=
                what == FileScannerService.SCAN_STATUS_START || what == FileScannerService.SCAN_STATUS_END ? 1 : 0);
        scanner.startCommand(0, 1);
        // A second start arrives while the first scan may still be running; slot 0 staying at 1
        // shows that it began no new scan.
        scanner.startCommand(0, 2);
        waitFor("the scan to end", () -> scans[1] > 0);
        List<String> names = new ArrayList<>();
        for (FileModel model : DbHelper.getInstance().getAllFileModel()) {
            names.add(model.getName());
        }
        Collections.sort(names);
        // Sorted so the check does not depend on walk order; c.pdf under .cache and the media
        // files must not appear.
        assertEquals("[a.pdf, b.docx]", names.toString());
        assertEquals(1, scans[0]);
    }
}
