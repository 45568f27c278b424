/*
 * Builds the main screen once, in init. It puts DrawerFragment in the drawer frame, makes one tab
 * per title in R.array.home_tabs and swaps three fragments under them. It then asks HomePresenter
 * for the activity notice and the banner, refreshes the app config, sends the push client id for a
 * signed-in user, and starts the scan service once storage permission exists. Results come back
 * through the IHomeView methods showUpdateDialog and showCurrentNotice. closeDrawer and
 * closeDrawerTo are public, so other code can close the drawer and switch tab.
 */
package com.evvotec.yunprint.ui.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotec.yunprint.BuildConfig;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.AppConfig;
import com.evvotec.yunprint.model.NoticeInfo;
import com.evvotec.yunprint.model.UpdateApp;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.home.drawer.DrawerFragment;
import com.evvotec.yunprint.ui.home.near.RecentlyOfficeFragment;
import com.evvotec.yunprint.ui.home.software.SoftwareOfficeFragment;
import com.evvotec.yunprint.ui.home.yundisk.YunDiskFragment;
import com.evvotec.yunprint.ui.imagepicker.GalleryPickActivity;
import com.evvotec.yunprint.ui.map.TestScanActivity;
import com.evvotec.yunprint.ui.notice.detail.NoticeDetailActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.igexin.sdk.PushManager;
import com.norveto.baselib.utils.Remember;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen: the side drawer, the tabs of recent files, app folders and print tiles, the
 * action menu, the current activity notice and the update prompt.
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements IHomeView {
    /**
     * Request code for the storage permission prompt, checked in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE = 1;

    DrawerLayout drawerLayout;
    FrameLayout drawerLeft;
    TabLayout tabLayout;
    RelativeLayout mCurActivity;
    ImageView mIvActionAdd;
    ImageView mIvActionBg;
    TextView mTvLoaclFile;
    TextView mTvScanner;
    TextView mTvPicture;
    LinearLayout mLinearLayout;

    /**
     * Created once with the activity. Index i is the fragment for tab i, so this order must match
     * the titles in R.array.home_tabs.
     */
    private final Fragment[] tabFragments = {new RecentlyOfficeFragment(), new SoftwareOfficeFragment(),
            new YunDiskFragment()};
    /**
     * Null until showCurrentNotice runs; openCurrentNotice reads its id and passes it on.
     */
    private NoticeInfo currentNotice;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HomePresenter(this, this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // replace removes any fragment the drawer frame already holds before adding a new
        // DrawerFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_drawer, new DrawerFragment()).commit();
        // Tabs are added before the listener exists. TabLayout selects the first tab on its own
        // and no listener sees it, which is why showTab(0) is called by hand below.
        for (String title : getResources().getStringArray(R.array.home_tabs)) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(0);
        mCurActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCurrentNotice();
            }
        });
        mPresenter.getActDialog();
        mPresenter.getBanner();
        // updateConfig is static, so this call does not go through mPresenter. The config is saved
        // under APP_CONFIG only when DataUtils.isSuccess accepts the code; a failed code leaves
        // the stored config as it was.
        HomePresenter.updateConfig(new HttpObserver<CommonModel<AppConfig>>() {
            @Override
            public void onSuccess(CommonModel<AppConfig> model) {
                if (DataUtils.isSuccess(HomeActivity.this, model.getCode())) {
                    Remember.putObject("APP_CONFIG", model.getData());
                }
            }

            @Override
            public void onComplete() {
            }
        });
        UserInfo userInfo = DataUtils.getUserInfo();
        // Skipped when no user is signed in, so the push client id is only ever sent with a user
        // id.
        if (userInfo != null) {
            mPresenter.updatePushKey(userInfo.getId(), PushManager.getInstance().getClientid(this));
        }
        // The scan service starts only with storage write permission. Otherwise the system prompt
        // is shown, and the start waits for its answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            mPresenter.startScanService();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from an interrupted prompt, leaves the service unstarted,
        // and nothing here asks again.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mPresenter.startScanService();
        }
    }

    /**
     * Shows one tab's fragment; the others stay added but hidden, so they keep their state.
     */
    private void showTab(int position) {
        // E.g. on the first switch to tab 1, fragment 0 is added, so it is hidden; fragment 1 is
        // not yet added, so it is added; fragment 2 is not added and is left alone. One commit
        // applies all of these steps.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            Fragment fragment = tabFragments[i];
            if (i == position) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.fl_home_content, fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_files:
                // A toggle: any state other than VISIBLE counts as closed, so one click opens the
                // menu and the next closes it.
                showActionMenu(mLinearLayout.getVisibility() != View.VISIBLE);
                break;
            case R.id.tv_local_file:
                // Each menu item first closes the menu so it is not still open when the user comes
                // back.
                showActionMenu(false);
                mPresenter.startFileCategoryActivity();
                break;
            case R.id.tv_scanner:
                showActionMenu(false);
                startActivity(new Intent(mActivity, TestScanActivity.class));
                break;
            case R.id.tv_picture:
                showActionMenu(false);
                startActivity(new Intent(mActivity, GalleryPickActivity.class));
                // Plays push_down_for_top for the entering screen and no animation for this one.
                overridePendingTransition(R.anim.push_down_for_top, 0);
                break;
        }
    }

    private void showActionMenu(boolean show) {
        // The menu and its backdrop view always change together.
        mLinearLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mIvActionBg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerLeft);
    }

    /**
     * tab must be a valid index, because getTabAt returns null otherwise. Selecting a different
     * tab fires the listener and so showTab; reselecting the current tab does nothing here.
     */
    public void closeDrawerTo(int tab) {
        closeDrawer();
        tabLayout.getTabAt(tab).select();
    }

    @Override
    public void showUpdateDialog(final UpdateApp app) {
        // Plain string equality: only a name identical to the installed version skips the dialog.
        // E.g. with 1.2.0 installed, a server value of 1.2.0 shows nothing, while 1.1.9 and 1.3.0
        // both prompt.
        if (BuildConfig.VERSION_NAME.equals(app.version)) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + app.version)
                .setMessage(app.intro)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens app.url in whichever app handles ACTION_VIEW for it; the negative
                        // button only dismisses the dialog.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    @Override
    public void showCurrentNotice(NoticeInfo noticeInfo) {
        // Stored so the click handler can later open this same notice.
        currentNotice = noticeInfo;
        ((TextView) findViewById(R.id.tv_cur_act_title)).setText(noticeInfo.getTitle());
        mCurActivity.setVisibility(View.VISIBLE);
    }

    private void openCurrentNotice() {
        // Hidden first so the banner does not stay up once the notice is opened. A statistics call
        // for the notice's id is then made before the detail screen starts.
        mCurActivity.setVisibility(View.GONE);
        mPresenter.addStatistics(currentNotice.getId());
        startActivity(new Intent(mActivity, NoticeDetailActivity.class).putExtra("EXTRA_NOTICE_INFO", currentNotice));
    }

    /**
     * A pushed activity (EVENT_BUS_PUSH_BADGE) asks the server for the current notice, which is
     * shown when it is new.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        if (event.getType() == GlobalConfig.EVENT_BUS_PUSH_BADGE) {
            mPresenter.getActDialog();
        }
    }
}
