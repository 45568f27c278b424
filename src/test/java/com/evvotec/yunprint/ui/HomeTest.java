/*
 * Checks the home screen: its tabs and drawer, and the newest notice shown once per notice. It
 * also checks the cached banner and app config, the update prompt and the push client id sent to
 * the server, then tab switching and the files action menu. Start-up work is asynchronous, so most
 * checks wait with waitFor on a view or on a value cached in Remember. A notice already shown
 * stays hidden on a later home screen until a newer one arrives after a push badge event.
 */
package com.evvotec.yunprint.ui;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.model.AppConfig;
import com.evvotec.yunprint.model.BannerModel;
import com.evvotec.yunprint.model.NoticeInfo;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.category.FileCategoryActivity;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.home.software.SoftwareOfficeFragment;
import com.evvotec.yunprint.ui.imagepicker.GalleryPickActivity;
import com.evvotec.yunprint.ui.map.TestScanActivity;
import com.evvotec.yunprint.ui.notice.detail.NoticeDetailActivity;
import com.igexin.sdk.PushManager;
import com.norveto.baselib.utils.Remember;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends ServerTest {

    private static boolean shown(HomeActivity home, int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensWithItsTabsAndTheUserInTheDrawer() throws Exception {
        UserInfo user = loginAs("13800000020");
        HomeActivity home = openHome();
        assertEquals(3, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());
        waitFor("the drawer", () -> home.findViewById(R.id.tv_user_name) != null);
        assertEquals(user.getNickname(), ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void startShowsANewNoticeTheUpdateAndCachesTheBannerConfigAndPushClient() throws Exception {
        UserInfo user = loginAs("13800000021");
        Map<String, Object> update = new HashMap<>();
        update.put("version", "2.2.0");
        update.put("intro", "新版本");
        update.put("url", server.url() + "/static/app.apk");
        // An update entry in the store makes the start-up check show an AlertDialog prompt.
        server.store().updates.add(update);
        org.robolectric.android.controller.ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = first.get();
        waitFor("the notice", () -> shown(home, R.id.rl_cur_act));
        // The notice shown is the store's notice with id 1, as the opened intent confirms below.
        assertEquals("新用户首单免费", ((TextView) home.findViewById(R.id.tv_cur_act_title)).getText().toString());
        assertEquals("1", Remember.getObject("remember_banner", BannerModel.class).getId());
        waitFor("the app config", () -> Remember.getObject("APP_CONFIG", AppConfig.class) != null);
        waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Store.User stored = server.store().users.get(user.getId());
        // The server's stored push key must equal the client id of the push SDK on this device.
        waitFor("the push client id", () -> PushManager.getInstance().getClientid(home).equals(stored.pushKey));

        home.findViewById(R.id.rl_cur_act).performClick();
        NoticeInfo opened = (NoticeInfo) started(home).getSerializableExtra("EXTRA_NOTICE_INFO");
        assertEquals(NoticeDetailActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals("1", opened.getId());
        // Opening the notice counts one view on the server, which arrives asynchronously.
        waitFor("the view to count", () -> server.store().notices.get(0).views == 1);

        // the same notice is not shown again; a pushed new one is
        first.pause().stop().destroy();
        HomeActivity again = openHome();
        waitFor("the banner", () -> Remember.getObject("remember_banner", BannerModel.class) != null);
        // Notice 1 was already shown by the first screen, so the new screen keeps the notice view
        // hidden.
        assertFalse(shown(again, R.id.rl_cur_act));
        Store.Notice notice = new Store.Notice();
        notice.id = "2";
        notice.title = "周末打印半价";
        server.store().notices.add(notice);
        // The push badge event makes the home screen ask for notices again, and notice 2 has not
        // been shown yet.
        EventBus.getDefault().post(new BaseEvent(GlobalConfig.EVENT_BUS_PUSH_BADGE, "", null));
        waitFor("the pushed notice", () -> shown(again, R.id.rl_cur_act));
        assertEquals("周末打印半价", ((TextView) again.findViewById(R.id.tv_cur_act_title)).getText().toString());
    }

    @Test
    public void tabsSwitchAndTheActionMenuOpensTheFiles() throws Exception {
        loginAs("13800000022");
        HomeActivity home = openHome();
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        click(home, R.id.tabs);
        // The folder fragment is found by type among all fragments; the visibility check fails if
        // none is attached.
        SoftwareOfficeFragment folders = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SoftwareOfficeFragment) {
                folders = (SoftwareOfficeFragment) f;
            }
        }
        assertTrue(folders.isVisible());
        // action_files toggles the action layout, and picking one of its entries also hides it.
        click(home, R.id.action_files);
        assertTrue(shown(home, R.id.ll_action_layout));
        click(home, R.id.action_files);
        assertFalse(shown(home, R.id.ll_action_layout));
        click(home, R.id.action_files);
        click(home, R.id.tv_local_file);
        assertFalse(shown(home, R.id.ll_action_layout));
        assertEquals(FileCategoryActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Local files are opened with form_local set true, so the category screen lists local
        // files.
        assertTrue(Remember.getBoolean("form_local", false));
        click(home, R.id.action_files);
        click(home, R.id.tv_scanner);
        assertEquals(TestScanActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.action_files);
        click(home, R.id.tv_picture);
        assertEquals(GalleryPickActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
