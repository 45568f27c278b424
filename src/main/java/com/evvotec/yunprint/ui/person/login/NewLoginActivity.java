/*
 * Runs a phone-number sign-in screen with two modes, login and registration, plus third-party
 * sign-in through UMShareAPI. setLogin switches the mode, onClick checks the input, and
 * LoginPresenter sends the requests. The presenter calls back finishView when a user comes back,
 * or resetTime when a code request fails. Each mode has its own code button and 60-second
 * countdown, chosen by isUILogin. A global layout listener infers keyboard visibility from the
 * visible window frame, and an agreement dialog appears on each start until the user accepts it.
 */
package com.evvotec.yunprint.ui.person.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.BaseApp;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.web.WebActionActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.socks.library.KLog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

import butterknife.BindView;
import butterknife.OnClick;

public class NewLoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {
    /**
     * The presenter gets this activity as both Context and ILoginView, so its callbacks land in
     * finishView, resetTime and showMessage.
     */
    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter(this, this);
    }

    @BindView(R.id.et_login_phone_number)
    EditText mEdtPhoneNum;

    /**
     * Last trimmed phone number and code read from the inputs in onClick.
     */
    String phoneNum;
    String code;
    @BindView(R.id.et_login_phone_auth_code)
    EditText mEdtAuthCode;

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.root_view)
    RelativeLayout mRootView;
    @BindView(R.id.ll_xieyi)
    LinearLayout mLlXieyi;
    @BindView(R.id.ll_login_other)
    LinearLayout mLlLoginOther;
    @BindView(R.id.get_login_identifycode)
    Button mGetLoginIdentifycode;
    @BindView(R.id.tv_login_action)
    TextView mTvLoginAction;
    @BindView(R.id.iv_login_point)
    ImageView mIvLoginActionPoint;
    @BindView(R.id.tv_regist_action)
    TextView mTvRegistAction;
    @BindView(R.id.iv_regist_point)
    ImageView mIvRegistActionPoint;
    @BindView(R.id.do_login)
    Button mDoLogin;
    @BindView(R.id.get_identifycode)
    Button mGetIdentifycode;
    @BindView(R.id.login_from_weibo)
    ImageView mLoginFromWeibo;
    @BindView(R.id.login_from_weixin)
    ImageView mLoginFromWeixin;
    @BindView(R.id.login_from_qq)
    ImageView mLoginFromQq;
    /**
     * Countdown for the registration-mode code button; loginTimer below drives the login-mode
     * button. Both are created in init and cancelled in onDestroy, finishView and on back.
     */
    CountDownTimer timer;
    CountDownTimer loginTimer;

    @Override
    public void init(Bundle savedInstanceState) {
        // The agreement dialog shows on every init until its confirm button stores AGREEMENT as
        // true.
        if(!Remember.getBoolean("AGREEMENT",false)) {
            showAgree(this);
        }
        mShareAPI=UMShareAPI.get(this);
        try {
            // Runs 60 000 ms in total with a tick every 1000 ms, and the label shows whole seconds
            // left. For example, l = 42 500 shows 42s because integer division truncates. onFinish
            // enables the button again, since onClick disabled it.
            timer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    mGetIdentifycode.setText((l / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    mGetIdentifycode.setEnabled(true);
                    mGetIdentifycode.setText("重发");
                }
            };
            loginTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    mGetLoginIdentifycode.setText((l / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    mGetLoginIdentifycode.setEnabled(true);
                    mGetLoginIdentifycode.setText("重发");
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        //状态栏的高度
        statusBarHeight = 300;

        // The listener compares height differences against the statusBarHeight value set just
        // above. onDestroy removes it again.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // The screen starts in registration mode.
        setLogin(false);
    }

    /**
     * 键盘的高度
     */
    private int keyboardHeight;

    /**
     * 键盘是否显示
     */
    private boolean isShowKeyboard;

    private int statusBarHeight;

    /**
     * Runs on every layout pass of the window. heightDiff is the root view height minus the
     * visible frame height: for example, a root of 1920 with a visible frame from 0 to 1100 gives
     * 820. A value above statusBarHeight counts as the keyboard shown, and a value at or below it
     * counts as hidden. isShowKeyboard makes each handler fire once per change rather than on
     * every pass.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //当前布局可见区域
            final Rect visibleDisplayFrame = new Rect();
            mRootView.getWindowVisibleDisplayFrame(visibleDisplayFrame);
            //布局的根view
            View rootView = mRootView.getRootView();

            //计算键盘的高度
            int heightDiff = rootView.getHeight() - (visibleDisplayFrame.bottom - visibleDisplayFrame.top);

            //只计算一次键盘高度
            if (keyboardHeight == 0 && heightDiff > statusBarHeight) {
                // Set only while still zero, so only the first shown keyboard is measured: for
                // example, 820 − 300 = 520.
                keyboardHeight = heightDiff - statusBarHeight;
            }

            //通过键盘高度的变化判断键盘的弹出和隐藏
            if (isShowKeyboard) {
                if (heightDiff <= statusBarHeight) {
                    isShowKeyboard = false;
                    onHideKeyboard();
                }
            } else {
                if (heightDiff > statusBarHeight) {
                    isShowKeyboard = true;
                    onShowKeyboard();
                }
            }
        }
    };

    /**
     * Hides the icon. The third-party row is touched only in login mode, because setLogin already
     * keeps it invisible in registration mode.
     */
    private void onShowKeyboard() {
        mIvIcon.setVisibility(View.GONE);
        if(isUILogin) {
            mLlLoginOther.setVisibility(View.GONE);
        }

    }

    private void onHideKeyboard() {
        mIvIcon.setVisibility(View.VISIBLE);
        if(isUILogin)
       mLlLoginOther.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the code buttons after destruction.
        timer.cancel();
        loginTimer.cancel();
        try {
            // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older releases only
            // have removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            } else {
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.do_login, R.id.get_identifycode, R.id.get_login_identifycode, R.id.iv_back,
            R.id.ll_login_action, R.id.ll_regist_action, R.id.ll_xieyi, R.id.login_from_qq,
            R.id.login_from_weibo, R.id.login_from_weixin})
    public void onClick(View view){
        switch (view.getId()) {
            // Checks run in this order: empty phone, phone format via DataUtils.isPhoneNum, then
            // empty code. The first one that fails shows a message and stops the click.
            case R.id.do_login:
                phoneNum = mEdtPhoneNum.getText().toString().trim();
                code = mEdtAuthCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showMessage("手机号不能为空");
                    return;
                }
                if (!DataUtils.isPhoneNum(phoneNum)) {
                    showMessage("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showMessage("验证码不能为空");
                    return;
                }
                // The mode is read back from the button label. setLogin sets it to R.string.login
                // only in login mode, so true selects login and false selects registration.
                mPresenter.doLogin(phoneNum, code, mDoLogin.getText().equals(getString(R.string.login))  );
                break;
            // Both code buttons share this path. The request goes out first, then the current
            // mode's button is disabled and its countdown starts. If the request fails, resetTime
            // later undoes that.
            case R.id.get_identifycode:
            case R.id.get_login_identifycode:
                phoneNum = mEdtPhoneNum.getText().toString().trim();

                if (DataUtils.isPhoneNum(phoneNum)) {
                    mPresenter.getIdentifyCode(phoneNum);
                    if(isUILogin) {
                        mGetLoginIdentifycode.setEnabled(false);
                        loginTimer.start();
                    } else {
                        mGetIdentifycode.setEnabled(false);
                       timer.start();
                    }
                } else {
                    showMessage("请输入正确的手机号码");
                }
                break;
            case R.id.iv_back:
                timer.cancel();
                loginTimer.cancel();
                BaseApp.getInstance().AppExit(mActivity);
                break;
            case R.id.ll_login_action:
                setLogin(true);
                break;
            case R.id.ll_regist_action:
                setLogin(false);
                break;
            case R.id.ll_xieyi:
                // Opens WebActionActivity with a title under extra_str and the agreement page
                // address under extra_value, the same extras that showAgree uses.
                Intent intent = new Intent(this, WebActionActivity.class);
                intent.putExtra("extra_str", "用户协议");
                intent.putExtra("extra_value","https://docs.printservice.example/user_agreement.html");
                startActivity(intent);
                break;
            case R.id.login_from_qq:
                loginFromQQ();
                break;
            case R.id.login_from_weibo:
                loginFromWeibo();
                break;
            case R.id.login_from_weixin:
                loginFromWeiXin();
                break;
            default:
                break;
        }
    }

    /**
     * True while the login tab is shown and false for registration. setLogin is its only writer;
     * onClick, resetTime and the keyboard handlers read it.
     */
    boolean isUILogin = false;
boolean isLogin=false;
boolean isRegist=true;
    /**
     * Switches the screen between modes. Login mode shows its own code button, hides the agreement
     * row, and shows the third-party row unless the keyboard is up. Registration mode does the
     * reverse and always hides the third-party row. INVISIBLE keeps the space of a hidden view,
     * while GONE frees it.
     */
    public void setLogin(boolean isLogin) {
        isUILogin = isLogin;
        if (isUILogin) {
            mDoLogin.setText(R.string.login);
            mTvLoginAction.setTextColor(getResources().getColor(R.color.grey_0));
            mTvRegistAction.setTextColor(getResources().getColor(R.color.text_gery_99));
            mIvLoginActionPoint.setVisibility(View.VISIBLE);
            mGetLoginIdentifycode.setVisibility(View.VISIBLE);
            mGetIdentifycode.setVisibility(View.GONE);
            mIvRegistActionPoint.setVisibility(View.INVISIBLE);
            mLlXieyi.setVisibility(View.INVISIBLE);
            if(isShowKeyboard) {
                mLlLoginOther.setVisibility(View.INVISIBLE);
            } else {
                mLlLoginOther.setVisibility(View.VISIBLE);
            }
        } else {
            mDoLogin.setText(R.string.regist);
            mTvLoginAction.setTextColor(getResources().getColor(R.color.text_gery_99));
            mTvRegistAction.setTextColor(getResources().getColor(R.color.grey_0));
            mIvLoginActionPoint.setVisibility(View.INVISIBLE);
            mIvRegistActionPoint.setVisibility(View.VISIBLE);
            mGetLoginIdentifycode.setVisibility(View.GONE);
            mGetIdentifycode.setVisibility(View.VISIBLE);
            mLlLoginOther.setVisibility(View.INVISIBLE);
            mLlXieyi.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void finishView(UserInfo data) {
        timer.cancel();
        loginTimer.cancel();
        // An empty token leaves any stored token as it was. The user info and the is_login flag
        // are written every time, and remember_banner is cleared by storing null.
        if (!TextUtils.isEmpty(data.getToken())) {
            Remember.putString("token", data.getToken());
        }
        Remember.putObject("userinfo", data);
        Remember.putBoolean("is_login", true);
        Remember.putObject("remember_banner",null);
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing after starting HomeActivity takes this screen off the back stack.
        finish();
    }

    @Override
    public void resetTime() {
        // Stops the countdown of the mode shown and enables its button again.
        if (isUILogin) {
            // cancel comes first so that no pending tick overwrites the label set by onFinish.
            loginTimer.cancel();
            loginTimer.onFinish();
        } else {
            timer.cancel();
            timer.onFinish();
        }
    }

    /**
     * Obtained in init. Each third-party button starts OAuth through it with umAuthListener.
     */
    UMShareAPI mShareAPI;
    public void loginFromWeibo() {
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    public void loginFromQQ() {
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    public void loginFromWeiXin() {
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the activity result to UMShareAPI, which needs it to complete the OAuth flows
        // started by the loginFrom methods.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Works in two stages. After authorization, onComplete logs the returned keys and asks for the
     * platform profile. A non-null profile map then goes to doThirdLogin, along with the platform
     * the profile call reports. The profile request is made even when the authorization map is
     * null.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                StringBuilder sb = new StringBuilder();
                Set<String> keys = data.keySet();
                // only the keys are logged, the values hold auth tokens
                for (String key : keys) {
                    sb.append(key + "\r\n");
                }
                KLog.d("TestData", sb.toString());
            } else {
                KLog.d("TestData", "发生错误：" + action);
            }
            mShareAPI.getPlatformInfo(mActivity, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // A null profile map only logs the action code, and no login request is sent.
                    if (map != null) {
                        StringBuilder sb = new StringBuilder();
                        Set<String> keys = map.keySet();
                        for (String key : keys) {
                            sb.append(key + "\r\n");
                        }
                        mPresenter.doThirdLogin(share_media, map);
                        KLog.d("TestData", sb.toString());
                    } else {
                        KLog.d("TestData", "发生错误：" + i);
                    }

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    // A failed profile fetch shows the same toast as a failed authorization.
                    Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };



    /**
     * Builds the agreement dialog with four actions. Cancel only dismisses, so the dialog comes
     * back on the next init. Confirm dismisses and stores AGREEMENT. The two links open the
     * agreement and privacy pages in WebActionActivity and leave the dialog open.
     */
    public static void showAgree(Activity mContext) {
        final Dialog agreeDialog = getDefaultMiddleDialog(mContext, R.layout.dialog_agreement_layout);
        // This listener replaces the one getDefaultMiddleDialog set on the same view; both only
        // dismiss.
        agreeDialog.findViewById(R.id.cancelAction)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreeDialog.dismiss();
                    }
                });
        agreeDialog.findViewById(R.id.completedAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeDialog.dismiss();
                Remember.putBoolean("AGREEMENT",true);
            }
        });
        agreeDialog.findViewById(R.id.tvUserAgree)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebActionActivity.class);
                        intent.putExtra("extra_str", "用户协议");
                        intent.putExtra("extra_value","https://docs.printservice.example/user_agreement.html");
                        mContext.startActivity(intent);
                    }
                });
        agreeDialog.findViewById(R.id.tvPrivacyProtocol)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebActionActivity.class);
                        intent.putExtra("extra_str", "隐私政策");
                        intent.putExtra("extra_value","https://docs.printservice.example/privacy_protocol.html");
                        mContext.startActivity(intent);
                    }
                });
    }


    /**
     * Shows a dialog with the given layout, centred, full width and as tall as its content, and a
     * touch outside dismisses it. A cancelAction view in the layout gets a dismiss listener, while
     * the null check lets layouts without one pass. The dialog is already visible when returned.
     */
    public static Dialog getDefaultMiddleDialog(Activity activity, int layoutId) {
        final Dialog dialog = new Dialog(activity, R.style.dialog_style);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layoutId);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        if(dialog.findViewById(R.id.cancelAction)!=null)
        dialog.findViewById(R.id.cancelAction)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


        return dialog;
    }
}
