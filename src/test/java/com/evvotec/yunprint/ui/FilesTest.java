/*
 * Checks the file lists: category tabs over files saved with DbHelper, search by name, and a
 * Dropbox listing downloaded through the test server. stored creates an empty file on external
 * storage and records its FileModel. grid selects a category tab, runs the main looper and returns
 * the RecyclerView of the fragment now shown. The form_local flag in Remember is set true before
 * the local listing and is expected to be false after the Dropbox flow.
 */
package com.evvotec.yunprint.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.helper.DbHelper;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.ui.category.FileCategoryActivity;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.evvotec.yunprint.ui.search.SearchActivity;
import com.dropbox.core.android.AuthActivity;
import com.norveto.baselib.utils.Remember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FilesTest extends ServerTest {

    /**
     * createNewFile leaves an existing file as it is, so the helper works if the name already
     * exists; the saved model keeps the file's path.
     */
    private static FileModel stored(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.createNewFile();
        FileModel model = new FileModel(file);
        DbHelper.getInstance().saveFileModel(model);
        return model;
    }

    private static RecyclerView grid(FileCategoryActivity screen, int tab) {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Idling the main looper lets the tab change finish its fragment work before the fragments
        // are searched.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // A ViewPager can keep neighbouring fragments alive, so only the one that is both
            // visible and user-visible is taken.
            if (fragment.isVisible() && fragment.getUserVisibleHint()) {
                return (RecyclerView) fragment.getView().findViewById(R.id.rv_file);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void categoriesListTheStoredFilesByTypeAndDropAFileThatIsGone() throws Exception {
        loginAs("13800000080");
        stored("a.pdf");
        stored("b.docx");
        // c.ppt stays recorded in the database after its file is deleted, so the list holds an
        // entry whose path is gone.
        new File(stored("c.ppt").getPath()).delete();
        Remember.putBoolean("form_local", true);
        FileCategoryActivity screen = Robolectric.buildActivity(FileCategoryActivity.class).setup().get();
        RecyclerView all = grid(screen, 0);
        // The all tab still counts the missing file; it is dropped only when tapped.
        assertEquals(3, all.getAdapter().getItemCount());
        assertEquals(1, grid(screen, 1).getAdapter().getItemCount());
        RecyclerView ppt = grid(screen, 3);
        tapRow(ppt, 0);
        // Tapping the missing file shows the toast and removes it from that tab's list.
        assertEquals("该文件路径不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ppt.getAdapter().getItemCount());
        RecyclerView pdf = grid(screen, 4);
        tapRow(pdf, 0);
        assertEquals(ReaderActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void searchFindsStoredFilesByName() throws Exception {
        loginAs("13800000081");
        stored("年度报告.pdf");
        stored("会议纪要.doc");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edt_search)).setText("报告");
        RecyclerView hits = (RecyclerView) search.findViewById(R.id.rv_file);
        assertEquals(1, hits.getAdapter().getItemCount());
        tapRow(hits, 0);
        assertEquals("年度报告.pdf", ((FileModel) started(search).getSerializableExtra("FILEMODEL")).getName());
    }

    @Test
    public void dropboxListsTheCloudFilesAndOpensOneAfterDownloading() throws Exception {
        loginAs("13800000082");
        // Of the two kept files only the PDF is expected in the cloud list.
        server.store().keep("Q4合同.pdf", "%PDF-1.4 contract".getBytes("UTF-8"));
        server.store().keep("photo.png", new byte[]{1, 2, 3});
        org.robolectric.android.controller.ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView tiles = (RecyclerView) home.findViewById(R.id.rv_disk_grid);
        // The add tile is the second-to-last item of the disk grid.
        int addTile = tiles.getAdapter().getItemCount() - 2;
        row(tiles, addTile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDropBox).performClick();
        assertEquals(AuthActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // back from Dropbox's sign-in with a token
        home.getSharedPreferences("dropbox-sample", Context.MODE_PRIVATE).edit().putString("access-token", "t0k3n").apply();
        // Pausing and resuming lets the home screen pick up the saved token, so the next Dropbox
        // tap lists files instead of starting sign-in.
        controller.pause().resume();
        row(tiles, addTile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDropBox).performClick();
        waitFor("the cloud files", () -> started(home) != null);
        Intent category = Shadows.shadowOf(home).getNextStartedActivity();
        assertFalse(Remember.getBoolean("form_local", true));
        FileCategoryActivity screen = Robolectric.buildActivity(FileCategoryActivity.class, category).setup().get();
        RecyclerView cloud = grid(screen, 0);
        assertEquals(1, cloud.getAdapter().getItemCount());
        tapRow(cloud, 0);
        // Tapping the file downloads it first; the started intent carries a FileModel whose file
        // holds exactly the bytes kept on the server.
        waitFor("the download", () -> started(screen) != null);
        FileModel downloaded = (FileModel) started(screen).getSerializableExtra("FILEMODEL");
        assertEquals("%PDF-1.4 contract", new String(java.nio.file.Files.readAllBytes(new File(downloaded.getPath()).toPath()), "UTF-8"));
    }
}
