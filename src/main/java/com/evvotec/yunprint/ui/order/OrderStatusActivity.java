/*
 * Shows orders in five tabbed pages and makes the display bright while the second page is
 * selected. Entering that page saves the current brightness mode and level in screenMode and
 * screenBrightness, switches to manual mode and sets level 205. Those saved values are written
 * back when another page is selected, when the back icon is tapped or back is pressed, and on
 * pause while page 1 is current. The window's own brightness changes on every call, but system
 * settings are written only when settingSatePermission was true at init.
 */
package com.evvotec.yunprint.ui.order;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;

public class OrderStatusActivity extends BaseActivity<OrderStatusPresenter> implements IOrderStatusView {


    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_view_title)
    TextView mTvViewTitle;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * setLight overwrites these each time it runs. A restore therefore puts back the values read
     * just before the latest brightening.
     */
    private int screenMode, screenBrightness; // 当前亮度模式--手动 或者 自动
    /**
     * Read once in init and not checked again afterwards.
     */
    boolean settingSatePermission; // 更改系统数据的权限是否开启

    @Override
    protected void initPresenter() {
        mPresenter = new OrderStatusPresenter(this, this);
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // 更改系统数据的权限是否开启
        settingSatePermission = getPackageManager().checkPermission(
                Manifest.permission.WRITE_SETTINGS, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        mTvViewTitle.setText("订单状态");
        // The array order fixes the page indexes, so index 1 is the page that triggers the
        // brightness change.
        String[] titles = {"全部", "进行中", "待支付", "已完成", "退款/售后"};
        OrderStatusFragmentAdapter orderStatusFragmentAdapter = new OrderStatusFragmentAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(orderStatusFragmentAdapter);
        // With five pages the farthest page is four away, so a limit of 5 keeps every page once it
        // is built.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setCurrentItem(0, false);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setScrollPosition(0, 0.0f, true);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Moves the pager to the tapped tab's index, which in turn reaches onPageSelected below.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping from page 1 to page 3 arrives here with position 3 and writes
                // back the saved level and mode.
                if (position == 1) {
                    setLight();
                } else {
                    setScreenBrightness(screenBrightness);
                    setScreenMode(screenMode);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Saves the current settings; page 0 keeps them.
        try {
            // These reads run after the listeners are attached. If the mode read throws, the level
            // is not read either, and an unread field stays 0.
            screenMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 1 brightens again when the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onPause has just written the saved values back, so setLight re-reads them and saves the
        // user's own settings again before brightening.
        if (viewPager.getCurrentItem() == 1) {
            setLight();
        }
    }

    /**
     * Leaving the screen, also by the home key, puts back the saved values.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Other pages already run with the saved values, so only page 1 needs undoing before the
        // screen goes away.
        if (viewPager.getCurrentItem() == 1) {
            setScreenBrightness(screenBrightness);
            setScreenMode(screenMode);
        }
    }

    /**
     * Example: with automatic mode and level 80, this saves 1 and 80, writes mode 0 and sets level
     * 205. The window sees 205 as 205 / 255 ≈ 0.80. If the mode read throws, nothing is changed.
     */
    private void setLight() {
        try {
            screenMode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            Log.i(TAG, "screenMode = " + screenMode);
            screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            Log.i(TAG, "screenBrightness = " + screenBrightness);

            //亮度模式为自动（1）时，需切换到手动模式才能调节系统亮度
            if (screenMode == 1) {
                //这里将模式变为手动
                setScreenMode(0);
            }

            // 设置手动模式下调节系统亮度值

            setScreenBrightness(205);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_status;
    }

    /**
     * Writes the values back before finish, so they are in place before the screen closes.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        setScreenBrightness(screenBrightness);
        setScreenMode(screenMode);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Unlike the back icon, this restore runs after super.onBackPressed has already started
        // closing the activity.
        super.onBackPressed();
        setScreenBrightness(screenBrightness);
        setScreenMode(screenMode);
    }

    /**
     * 更改亮度模式
     * <p>
     * 需要权限:permission.WRITE_SETTINGS
     *
     * @param mode 亮度模式:[自动=1,手动=0]
     */
    private void setScreenMode(int mode) {

        // Without the permission, the system mode is left as it is.
        if (settingSatePermission) {

            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        }
    }

    /**
     * 更改亮度值
     * <p>0--255
     */
    private void setScreenBrightness(float brightness) {
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // Maps the 0–255 level to the window's 0.0–1.0 scale: 205 gives about 0.80 and 255 gives
        // 1.0.
        float f = brightness / 255.0f;
        mParams.screenBrightness = f;
        mWindow.setAttributes(mParams);
        // 保存设置的屏幕亮度值
        if (settingSatePermission) {
            // The system setting gets the whole-number level. The window value set above applies
            // to this screen either way.
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) brightness);
        }
    }


}
