/*
 * Lets the user enter a redeem code, sends it to the coupon exchange endpoint with the stored
 * token, and reports the result in a dialog. A text watcher enables the submit button only while
 * the field has text. onViewClicked trims the input and calls exchange(), which runs the request
 * on the io scheduler and handles the reply on the main thread. A success reply opens a dialog
 * with type 0, and closing it chains into a WeChat share sheet whose outcome comes back through
 * umShareListener. The only shared mutable state is the subscription field, which onDestroy
 * cancels.
 */
package com.evvotec.yunprint.ui.exchange;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.PayModel;
import com.evvotec.yunprint.utils.DataUtils;
import com.igexin.sdk.PushService;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import okhttp3.FormBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExchangeActivity extends BaseActivity {

    @BindView(R.id.tv_view_title)
    TextView tvViewTitle;
    @BindView(R.id.tv_right_aciton)
    TextView tvRightAciton;
    @BindView(R.id.edtExchange)
    EditText edtExchange;
    @BindView(R.id.tvExchangeSubmit)
    TextView tvExchangeSubmit;
    @BindView(R.id.llInput)
    LinearLayout llInput;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvViewTitle.setText("兑换码");
        tvRightAciton.setVisibility(View.VISIBLE);
        tvRightAciton.setText("兑换规则");

        //edittext 监听
        edtExchange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s, though both hold the same text here.
                // Whitespace-only input still enables the button, which is why onViewClicked trims
                // and checks again.
                if (TextUtils.isEmpty(edtExchange.getText())) {
                    tvExchangeSubmit.setEnabled(false);
                } else {
                    tvExchangeSubmit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Left empty because the request is made directly in exchange() rather than through a
     * presenter.
     */
    @Override
    protected void initPresenter() {

    }

    /**
     * The redeem request, cancelled when the screen goes.
     */
    private Subscription subscription;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription stays null until the first submit, so this check keeps a screen closed
        // without submitting from throwing. Unsubscribing stops a late reply from reaching the
        // observer and building a dialog on a finished activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * All three views are also wired to this method in ExchangeActivity_ViewBinding, and the
     * switch tells them apart by id.
     */
    @OnClick({R.id.iv_back, R.id.tvExchangeSubmit, R.id.tv_right_aciton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvExchangeSubmit:
                // Trimming makes "   " count as empty, so a blank code shows a prompt instead of
                // making a request.
                String s = edtExchange.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    showMessage("请输入兑换码");
                } else {
                    exchange(s);
                }
                break;
            case R.id.tv_right_aciton:
                startActivity(new Intent(mActivity, ExchangeInfoActivity.class));
                break;
        }
    }

    /**
     * Shows a one-button dialog with an icon and two lines of text. type chooses what happens
     * after the close button: 0 opens the share sheet, and any other value only closes. exchange()
     * passes 0 on success and 1 on failure, so only a successful redeem leads to sharing.
     */
    private void showSMessage(int resourseId, String message1, String message2, final int type) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_toast_dialog2, null);
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_style);
        dialog.setContentView(view);
        dialog.show();

        TextView tvMessageInfo = (TextView) view.findViewById(R.id.tvMessageInfo);
        TextView tvMessageInfo2 = (TextView) view.findViewById(R.id.tvMessageInfo2);
        ImageView ivMessageImage = (ImageView) view.findViewById(R.id.ivMessageImage);
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);

        ivMessageImage.setImageResource(resourseId);
        tvMessageInfo.setText(message1);
        tvMessageInfo2.setText(message2);

        tvClose.setText("确定");
        view.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The check runs after dismiss, so the result dialog is closed before the share
                // dialog appears.
                if (0 == type) {
                    showShareDialog();
                }

            }
        });
    }

    /**
     * Each share button closes this dialog before starting the share. Both buttons send the same
     * drawable image and report through umShareListener, and they differ only in the platform:
     * WeChat Moments or a single WeChat chat.
     */
    private void showShareDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_share_dialog, null);
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_style);
        dialog.setContentView(view);
        dialog.show();
        ImageView sharePenyouquanView = (ImageView) view.findViewById(R.id.sharePenyouquan);
        ImageView shareWechatView = (ImageView) view.findViewById(R.id.shareWechat);
        TextView tvCloseView = (TextView) view.findViewById(R.id.tvClose);

        // 分享到朋友圈
        sharePenyouquanView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // A new ShareAction is built on every tap, so no share state carries over between
                // attempts.
                new ShareAction(mActivity)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withMedia(new UMImage(mActivity, R.drawable.share_image)).share();
            }
        });
        // 分享给好友
        shareWechatView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new ShareAction(mActivity)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withMedia(new UMImage(mActivity, R.drawable.share_image)).share();

            }
        });
        // 关闭
        tvCloseView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK so that, once the WeChat screen returns, it can call
        // umShareListener with success, error or cancel.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns each share outcome except start into a short message; onStart is left empty, so
     * nothing is shown while the share is opening.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showMessage("分享出错了");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showMessage("分享取消");
        }
    };

    /**
     * Sends the token twice, in the query string and as a form field, together with the code. The
     * call goes through the orderPay endpoint with a full URL, and the reply is read as a
     * PayModel.
     */
    public void exchange(String s) {
        String url = "https://api.printservice.example/coupon/exchange?token=" + DataUtils.getToken();
        FormBody body = new FormBody.Builder().
                add("code", s).
                add("token", DataUtils.getToken()).
                build();
        // Storing the subscription lets onDestroy cancel it. observeOn(mainThread) is needed
        // because onSuccess builds and shows dialogs.
        subscription = ApiClient.getRetrofitInstance().orderPay(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<PayModel>() {
                    @Override
                    public void onSuccess(PayModel payModel) {
                        // Success depends on DataUtils.isSuccess judging the reply code. On
                        // failure, the server's message becomes the dialog's second line.
                        if (DataUtils.isSuccess(PushService.context, payModel.getCode())) {
                            showSMessage(R.drawable.success_xxh, "兑换成功", "请前往我的钱包查看", 0);
                        } else {
                            showSMessage(R.drawable.prompt_xxh, "兑换失败", payModel.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
