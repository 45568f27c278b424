/*
 * Shows the user's personal page: avatar, nickname, today's free prints, days left and wallet
 * balance, and sends taps on to other screens. Views are bound by NewPersonActivity_ViewBinding,
 * which routes every tap to onClick, where the view id picks the screen to open. Each onResume
 * redraws the avatar and name from stored user info and asks NewPersonPresenter for coupon data
 * and balance. The presenter answers on the main thread through setData and showBalance. The
 * service sheet built by serviceDialog reads contact details from the stored app config when an
 * option is tapped.
 */
package com.evvotec.yunprint.ui.person;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norveto.baselib.utils.Remember;
import com.norveto.baselib.widget.CropCircleTransformation;
import com.evvotec.imchat.ui.LoginActivity;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.AppConfig;
import com.evvotec.yunprint.model.CouponModel;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.exchange.ExchangeActivity;
import com.evvotec.yunprint.ui.feedback.FeedbackActivity;
import com.evvotec.yunprint.ui.order.OrderStatusActivity;
import com.evvotec.yunprint.ui.wallet.WalletActivity;
import com.evvotec.yunprint.ui.wallet.card.SendCouponActivity;
import com.evvotec.yunprint.utils.DataUtils;

public class NewPersonActivity extends BaseActivity<NewPersonPresenter> implements INewPersonView {


    /**
     * Balance label, bound to the tvMoney view id and filled only by showBalance.
     */
    TextView tvMonty;
    RelativeLayout mRlTitleBar;
    ImageView mIvAvatar;
    TextView mTvUserName;
    ImageView mIvArrowRight;
    TextView mTvNum;
    TextView mTvLastDay;
    RelativeLayout mRlUser;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_new_person;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NewPersonPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = DataUtils.getUserInfo();
        // Reloaded on every resume, so an avatar changed on the profile screen shows on return. A
        // failed load shows the default icon, and the image is cropped to a circle.
        Glide.with(mActivity).load(userInfo.getAvatar()).error(R.drawable.icon_dev).bitmapTransform(new CropCircleTransformation(mActivity)).into(mIvAvatar);
        mTvUserName.setText(DataUtils.fixNull(userInfo.getNickname()));
        // Both requests run in the background and their results arrive later through setData and
        // showBalance, so the labels keep their old text until then.
        mPresenter.updateData();
        mPresenter.getBalance();

    }


    /**
     * Builds a bottom sheet with three contact options, and each option dismisses the sheet after
     * acting. Tapping outside or the close icon also dismisses it.
     */
    public void serviceDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity,R.style.dialog_style).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The layout is set after show() because an AlertDialog installs its own content when
        // first shown and would replace a layout set earlier.
        window.setContentView(R.layout.dialog_service_layout);
        // Full width, and as tall as the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.findViewById(R.id.iv_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        window.findViewById(R.id.ll_service_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开在线客服会话
                Intent intent = new Intent();
                // Opens the chat module's LoginActivity with message_to set to 0 and the user id
                // as a string; for example, id 42 becomes "42".
                intent.setClass(NewPersonActivity.this, LoginActivity.class);
                intent.putExtra("message_to", 0);
                intent.putExtra("REAL_USER_NAME", "" + DataUtils.getUserInfo().getId());
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.ll_service_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig appConfig = DataUtils.getAPPConfig();
                // Each link in the chain can be absent, so all three are checked. A missing or
                // empty number shows a toast instead of opening the dialer.
                if (appConfig != null && appConfig.getService() != null && !TextUtils.isEmpty(appConfig.getService().getMobile())) {
                    // ACTION_DIAL only fills the number into the dialer, and the user still has to
                    // start the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", appConfig.getService().getMobile(), null));
                    startActivity(intent);
                } else {
                    Toast.makeText(mActivity, "未配置属性", Toast.LENGTH_SHORT).show();
                }
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.ll_service_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig appConfig = DataUtils.getAPPConfig();
                // Same null and empty checks as the phone option, applied to the getWx value,
                // which is copied rather than opened.
                if (appConfig != null && appConfig.getService() != null && !TextUtils.isEmpty(appConfig.getService().getWx())) {

                copyToClipBoard(appConfig.getService().getWx());
                    Toast.makeText(mActivity, "微信客服帐号已复制到剪切板", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(mActivity, "未配置属性", Toast.LENGTH_SHORT).show();
                }

                alertDialog.dismiss();
            }
        });

    }

    private void copyToClipBoard(String text) {

        ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

        cmb.setText(text);  //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可

    }


    /**
     * Shared tap handler for the bound clickable views: the switch on the view id chooses the
     * screen, and the name, avatar and arrow all lead to the profile.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_name:
            case R.id.iv_avatar:
            case R.id.iv_arrow_right:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case R.id.iv_right_aciton:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.ll_my_share:
                startActivity(new Intent(this, ExchangeActivity.class));
                break;
            case R.id.tv_go_share_act:
                startActivity(new Intent(this, SendCouponActivity.class));
                break;
            case R.id.tv_go_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.ll_my_order:
                startActivity(new Intent(this, OrderStatusActivity.class));
                break;
            case R.id.llMyWallet:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.tv_show_service_dialog:
                serviceDialog();
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void setData(CouponModel model) {
        // A null model leaves both labels unchanged. The presenter sends a zeroed model when the
        // server reports failure.
        if (null != model) {
            // Days left is also stored through Remember under the key leftdat.
            Remember.putInt("leftdat", model.getLeftDay());
            mTvLastDay.setText(model.getLeftDay() + "天");
            mTvNum.setText(model.getTodayFree() + " 张");

            // Shrinks the last character, the unit, to half size. For 3 free prints the text is "3
            // 张", of length 3, so the span covers index 2 to 3.
            SpannableString spannableString = new SpannableString(mTvNum.getText());

            spannableString.setSpan(new RelativeSizeSpan(.5f), mTvNum.length() - 1, mTvNum.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvNum.setText(spannableString);
        }
    }

    @Override
    public void showBalance(String balance) {
        // Receives either "¥ " plus the stored amount or an empty string when the request fails,
        // which blanks the label.
        tvMonty.setText(balance);
    }

}
