/*
 * Tests the folders tab of the home screen after logging in with a fixed phone number, where each
 * row of rv_software_dir leads to a folder screen or a message. The first test walks the app's
 * file folder in FileBrowserActivity into a subfolder and opens a PDF in ReaderActivity. The
 * second taps a row whose folder does not exist. The third lists a file placed in the folder for
 * files from other apps and opens it from ReceiveFileActivity.
 */
package com.evvotec.yunprint.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.ui.filebrower.FileBrowserActivity;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.evvotec.yunprint.ui.receivefile.ReceiveFileActivity;
import com.evvotec.yunprint.utils.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AppFoldersTest extends ServerTest {

    private HomeActivity openFoldersTab() {
        loginAs("13800000050");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    private static String rowText(RecyclerView list, int position) {
        // Reads a row that is already laid out; unlike ServerTest.row it neither scrolls nor lays
        // out, and it expects each row to be a bare TextView.
        return ((TextView) list.getLayoutManager().findViewByPosition(position)).getText().toString();
    }

    @Test
    public void theAppFolderIsBrowsedDownToAFileThatOpensInTheReader() throws Exception {
        // The files are created before any screen opens, so the browser finds them when it first
        // lists the folder.
        File files = new File(FileUtil.getFilePath(GlobalConfig.FILE_DIR_NAME));
        new File(files, "2024").mkdirs();
        new File(new File(files, "2024"), "invoice.pdf").createNewFile();
        new File(files, "readme.txt").createNewFile();
        HomeActivity home = openFoldersTab();
        // Row 0 leads to the app's file folder created above.
        tapRow((RecyclerView) home.findViewById(R.id.rv_software_dir), 0);
        Intent folder = started(home);
        assertEquals(FileBrowserActivity.class.getName(), folder.getComponent().getClassName());

        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, folder).setup().get();
        // The file list is the root view of the fragment tagged file, not a view looked up by id
        // in the activity.
        RecyclerView list = (RecyclerView) browser.getSupportFragmentManager().findFragmentByTag("file").getView();
        // Folders come first and end with a slash, so 2024/ is row 0 and readme.txt is row 1.
        assertEquals("2024/", rowText(list, 0));
        tapRow(list, 1);
        // A .txt file is refused with a toast instead of being opened.
        assertEquals("不支持打印该类型的文件", ShadowToast.getTextOfLatestToast());
        tapRow(list, 0);
        // Inside 2024/, row 0 becomes the .. entry that leads back up, so invoice.pdf moves to row
        // 1.
        assertEquals("..", rowText(list, 0));
        tapRow(list, 1);
        Intent reader = started(browser);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The reader receives the chosen file as a serialized FileModel under the FILEMODEL extra.
        assertEquals("invoice.pdf", ((FileModel) reader.getSerializableExtra("FILEMODEL")).getName());
    }

    @Test
    public void aFolderThatIsNotThereSaysSo() {
        HomeActivity home = openFoldersTab();
        // Row 2's folder is not created in this setup, so the app shows a toast and starts no
        // screen.
        tapRow((RecyclerView) home.findViewById(R.id.rv_software_dir), 2);
        assertEquals("该路径不存在", ShadowToast.getTextOfLatestToast());
        assertNull(started(home));
    }

    @Test
    public void filesSentByOtherAppsAreListedAndOpen() throws Exception {
        // Places a file in the folder for files sent by other apps; row 5 of the folders list
        // opens that folder.
        new File(FileUtil.getFilePath(GlobalConfig.FILE_APP_DIR_NAME), "contract.docx").createNewFile();
        HomeActivity home = openFoldersTab();
        tapRow((RecyclerView) home.findViewById(R.id.rv_software_dir), 5);
        Intent received = started(home);
        assertEquals(ReceiveFileActivity.class.getName(), received.getComponent().getClassName());
        ReceiveFileActivity screen = Robolectric.buildActivity(ReceiveFileActivity.class, received).setup().get();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv_file);
        // Exactly one item is listed: the contract.docx written above.
        assertEquals(1, grid.getAdapter().getItemCount());
        tapRow(grid, 0);
        // Tapping the item starts a screen that carries the same file under FILEMODEL.
        assertEquals("contract.docx", ((FileModel) started(screen).getSerializableExtra("FILEMODEL")).getName());
    }
}
