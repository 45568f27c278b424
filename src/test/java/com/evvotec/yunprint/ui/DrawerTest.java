/*
 * Checks the home screen's drawer: each entry starts its own activity and the recent entry returns
 * to the first tab. It also checks that the invite red dots follow two flags stored in Remember,
 * which the screen reads again when a push event is posted on the EventBus.
 */
package com.evvotec.yunprint.ui;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.ui.business.BusinessActivity;
import com.evvotec.yunprint.ui.exchange.ExchangeActivity;
import com.evvotec.yunprint.ui.feedback.FeedbackActivity;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.map.TestScanActivity;
import com.evvotec.yunprint.ui.order.OrderStatusActivity;
import com.evvotec.yunprint.ui.person.NewPersonActivity;
import com.evvotec.yunprint.ui.person.ProfileActivity;
import com.evvotec.yunprint.ui.ticket.TicketPrintActivity;
import com.evvotec.yunprint.ui.notice.NoticeListActivity;
import com.evvotec.yunprint.ui.share.ShareActivity;
import com.norveto.baselib.utils.Remember;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DrawerTest extends ServerTest {

    @Test
    public void everyEntryOpensItsScreen() {
        loginAs("13800000030");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each pair is a drawer view id and the activity it must start; each click is expected to
        // start exactly one intent, read back in the same order.
        Object[][] entries = {
                {R.id.tv_user_name, ProfileActivity.class}, {R.id.ll_order_status, OrderStatusActivity.class},
                {R.id.ll_get_user, ShareActivity.class}, {R.id.ll_notice, NoticeListActivity.class}, {R.id.ll_get_exchange, ExchangeActivity.class},
                {R.id.ll_camera_scan, TestScanActivity.class}, {R.id.ll_ticket, TicketPrintActivity.class},
                {R.id.ll_user, NewPersonActivity.class}, {R.id.ll_feedback, FeedbackActivity.class},
                {R.id.ll_bussiness, BusinessActivity.class}};
        for (Object[] entry : entries) {
            click(home, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(),
                    Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        // Another tab is selected first, so the return to position 0 proves that tapping the
        // recent entry switches tabs.
        tabs.getTabAt(2).select();
        click(home, R.id.ll_recently);
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void inviteBadgesFollowTheStoredFlags() {
        loginAs("13800000031");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.iv_share_red_point).getVisibility());
        // Setting the flags alone does not change the dots; the push event posted next makes the
        // home screen read them again.
        Remember.putBoolean("invite_accepted", true);
        Remember.putBoolean("invite_ordered", true);
        EventBus.getDefault().post(new BaseEvent(GlobalConfig.EVENT_BUS_PUSH, "", null));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_share_red_point).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_share_user_red_point).getVisibility());
        // Opening the user entry hides its dot and writes invite_ordered as false; the default of
        // true in the check proves a false value was stored.
        click(home, R.id.ll_user);
        assertEquals(View.GONE, home.findViewById(R.id.iv_share_user_red_point).getVisibility());
        assertFalse(Remember.getBoolean("invite_ordered", true));
    }
}
