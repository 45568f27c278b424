package com.evvotec.yunprint.ui;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.ServerTest;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class HomeTest extends ServerTest {

    @Test
    public void opensWithItsTabsAndTheUserInTheDrawer() throws Exception {
        UserInfo user = loginAs("13800000020");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(3, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());
        waitFor("the drawer", () -> home.findViewById(R.id.tv_user_name) != null);
        assertEquals(user.getNickname(), ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
