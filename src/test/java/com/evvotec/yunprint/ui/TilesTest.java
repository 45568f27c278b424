/*
 * Robolectric tests for the home screen's tile tab, whose grid holds a banner row first and the
 * tiles after it. openTilesTab goes through the splash page once, logs in, waits until the banner
 * is cached in Remember, then selects the third tab and drains the main looper so the grid exists.
 * One test clicks each tile and checks the screen it starts, or the dialog shown for the tile with
 * no screen. The other checks that the banner opens its link and that dismissing it is remembered
 * and removes its row.
 */
package com.evvotec.yunprint.ui;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.model.BannerModel;
import com.evvotec.yunprint.ui.category.FileCategoryActivity;
import com.evvotec.yunprint.ui.credentials.type.PicTypeActivity;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.imagepicker.GalleryPickActivity;
import com.evvotec.yunprint.ui.splash.SplashActivity;
import com.evvotec.yunprint.ui.welcome.GuideActivity;
import com.norveto.baselib.utils.Remember;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class TilesTest extends ServerTest {

    /**
     * Without the looper idle the selected tab's views may not be laid out, and findViewById on
     * the grid would return null.
     */
    private HomeActivity openTilesTab() throws Exception {
        // a first start, through the welcome page
        Robolectric.buildActivity(SplashActivity.class).setup();
        loginAs("13800000060");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the banner", () -> Remember.getObject("remember_banner", BannerModel.class) != null);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Binds and returns the grid row at the position, through the inherited row helper.
     */
    private static View row(HomeActivity home, int position) {
        return row((RecyclerView) home.findViewById(R.id.rv_disk_grid), position);
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        HomeActivity home = openTilesTab();
        // Indexed by tile; null marks the tile that opens a dialog instead of a screen.
        Class<?>[] screens = {GuideActivity.class, FileCategoryActivity.class, GalleryPickActivity.class, null, PicTypeActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Positions start at 1 because row 0 is the banner.
            row(home, i + 1).performClick();
            if (screens[i] == null) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertNotNull(dialog.findViewById(R.id.btnDropBox));
                // The dialog is closed so that the next tile's click is not covered by it.
                dialog.findViewById(R.id.btn_dismiss).performClick();
            } else {
                assertEquals(screens[i].getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void theBannerOpensItsLinkAndStaysAwayOnceDismissed() throws Exception {
        HomeActivity home = openTilesTab();
        // The banner view is the first child of row 0.
        View banner = ((android.view.ViewGroup) row(home, 0)).getChildAt(0);
        assertNotNull(banner.findViewById(R.id.tv_notice_title));
        banner.performClick();
        assertEquals(FinestWebViewActivity.class.getName(), started(home).getComponent().getClassName());
        // The link comes from the server, so it is the server's own base URL plus the banner page
        // path.
        assertEquals(server.url() + "/static/banner1.html", started(home).getStringExtra("url"));
        banner.findViewById(R.id.ivDismiss).performClick();
        assertEquals("1", Remember.getString("remember_banner_cancel", ""));
        // Before dismissal the grid had 6 rows, the banner and 5 tiles; with the banner gone 5
        // remain.
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.rv_disk_grid)).getAdapter().getItemCount());
    }
}
