/*
 * Runs the settings screen: cache size, a push-notification switch, agreement and privacy pages,
 * cache clearing and logout. Clicks arrive in onClick and are either handled here or passed to a
 * PersonPresenter. As the IPersonView, the activity receives presenter callbacks that clear the
 * cache, show the logout dialog and toggle a loading dialog. initPresenter reads the bound view
 * fields, so the binding must fill them before it runs. The push switch state persists under
 * "PUSH_STATUS", and logout wipes the stored user info and login flag before opening the login
 * screen.
 */
package com.evvotec.yunprint.ui.person;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.BaseApp;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.ui.person.login.NewLoginActivity;
import com.evvotec.yunprint.ui.web.WebActionActivity;
import com.evvotec.yunprint.utils.DataCleanManager;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtil;
import com.evvotec.yunprint.utils.UIUtils;
import com.igexin.sdk.PushManager;
import com.kyleduo.switchbutton.SwitchButton;
import com.socks.library.KLog;

import java.io.File;

public class SettingActivity extends BaseActivity<PersonPresenter> implements IPersonView {
    TextView     mTvViewTitle;
    SwitchButton mSbMd;
    SwitchButton mSbIos;
    TextView     mTvCacheSize;
    TextView     mTvAppVersion;
    /**
     * Holds the most recent logout dialog so onStop can close it.
     */
    private AlertDialog mAlertDialog;
    /**
     * Loading dialog, created on first use and reused afterwards.
     */
    Dialog mDialog;

    @Override
    protected void initPresenter() {
        // The activity is passed as both the context and the view the presenter reports to.
        mPresenter = new PersonPresenter(this, this);
        mTvViewTitle.setText("设置");
        // Measures the temporary directory. Any failure while measuring shows "0KB" instead of
        // breaking screen setup.
        try {
            mTvCacheSize.setText(DataCleanManager.getCacheSize(new File(FileUtil.getFilePath
                    (GlobalConfig.TEMP_DIR_NAME))));
        } catch (Exception e) {
            mTvCacheSize.setText("0KB");
            e.printStackTrace();
        }
        // Defaults to on when no value was ever stored. The listener is attached after setChecked,
        // so the initial state does not call turnOnPush or turnOffPush.
        mSbIos.setChecked(Remember.getBoolean("PUSH_STATUS", true));
        mSbIos.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is persisted before the push service is switched, so the next visit
                // shows the value just picked.
                Remember.putBoolean("PUSH_STATUS",isChecked);
                if (isChecked) {
                    KLog.e("打开推送");
                    PushManager.getInstance().turnOnPush(mActivity);
                } else {
                    PushManager.getInstance().turnOffPush(mActivity);
                }
            }
        });

        mTvAppVersion.setText("V2.1.14");
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_person;
    }

    /**
     * Receives every click forwarded by SettingActivity_ViewBinding and dispatches on the view id.
     * Ids without a case, such as the cache-size label, hit default and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flUserAgreement://用户协议
                // WebActionActivity reads the page title from "extra_str" and the address from
                // "extra_value".
                Intent intent1 = new Intent(this, WebActionActivity.class);
                intent1.putExtra("extra_str", "用户协议");
                intent1.putExtra("extra_value", "https://docs.example/user_agreement.html");
                startActivity(intent1);
                break;
            case R.id.flPrivacyProtocol://隐私政策
                Intent intent2 = new Intent(this, WebActionActivity.class);
                intent2.putExtra("extra_str", "隐私政策");
                intent2.putExtra("extra_value", "https://docs.example/privacy_protocol.html");
                startActivity(intent2);
                break;

            case R.id.iv_back:
                finish();
                break;
            case R.id.fl_clear_cache:
                mPresenter.clearCache();
                break;
            case R.id.fl_help_us_dev:
                mPresenter.helpUsDev();
                break;
            case R.id.fl_logout:
                mPresenter.userLogout();
                break;
            case R.id.fl_notice_status:
                mPresenter.changeNoticeStatus();
                break;
            default:
                break;
        }
    }


    @Override
    public void setCacheSizeZero() {
        // Deletes the temporary directory's contents and sets the label directly, without
        // measuring again.
        DataCleanManager.cleanCustomCache(new File(FileUtil.getFilePath(GlobalConfig.TEMP_DIR_NAME)));
        mTvCacheSize.setText("0KB");
    }

    @Override
    public void showLogoutDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.dialog_style)
                .create();
        mAlertDialog = dialog;
        dialog.setCanceledOnTouchOutside(true);
        // show() must precede setContentView: AlertDialog installs its own content when first
        // shown, which would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_logout_dialog);
        // Full width and anchored to the bottom, so the dialog reads as a bottom sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApp.getInstance().finishAllActivity(mActivity);
                KLog.e("isBindViewAlias" + PushManager.getInstance().unBindAlias(mActivity,
                        String.valueOf(DataUtils.getUserInfo().getId()),
                        true));
                Remember.putObject("userinfo", null);
                Remember.putBoolean("is_login", false);
                dialog.dismiss();
                // Opens the login screen, then finishes this activity so Back does not return to
                // settings.
                startActivity(new Intent(mActivity, NewLoginActivity.class));
                finish();
            }
        });
        window.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes a logout dialog left open when the activity stops, so it is not left attached to
        // a stopped window.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // Reuses one dialog across calls rather than stacking new ones.
        if (mDialog != null) {
            mDialog.show();
        } else {
            mDialog = UIUtils.showLoading(mActivity);
            mDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing if loading was never shown.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
