/*
 * Share screen that shows how many friends the user has invited, the user's invite code and a
 * share button. init asks SharePresenter for the friend count and the code, and the presenter
 * answers through the IShareView callbacks here on the main thread. The full code is kept in
 * inviteCode, but only the part after its first five characters is displayed. The title action
 * opens ShareRankingActivity with the stored code.
 */
package com.evvotec.yunprint.ui.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.AppConfig;
import com.evvotec.yunprint.model.InviteCodeModel;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.widget.CircularProgressBar;
import com.socks.library.KLog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareActivity extends BaseActivity<SharePresenter> implements IShareView {

    TextView mTvViewTitle;
    TextView mTvRightAciton;
    CircularProgressBar mCircularProgressBar;
    TextView mTvEditCode;
    TextView mTvGetNum;
    ImageView mSmallCode;

    /**
     * Full invite code; while it is empty the ranking action does nothing.
     */
    String inviteCode;
    /**
     * Displayed part of inviteCode, without its first five characters.
     */
    String tvShowCode;

    @Override
    protected void initPresenter() {
        mPresenter = new SharePresenter(this, this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mCircularProgressBar.setBackgroundColor(getResources().getColor(R.color.half_text_gery_99));
        mCircularProgressBar.setPrimaryColor(getResources().getColor(R.color.mPrimaryColor));
        mCircularProgressBar.setProgress(0);
        mTvRightAciton.setVisibility(View.VISIBLE);
        mTvViewTitle.setText("分享赢券");
        mTvRightAciton.setText("分享排行榜");
        mPresenter.getUserInviteFriendsCount();
        mPresenter.getUserInviteCode();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_share;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_aciton:
                // The code goes under extra_value, which ShareRankingActivity.init reads so it can
                // show the code without another request.
                if (!TextUtils.isEmpty(inviteCode)) {
                    Intent intent = new Intent(this, ShareRankingActivity.class);
                    intent.putExtra("extra_value", inviteCode);
                    startActivity(intent);
                }
                break;
            case R.id.tv_get_friend:
                mPresenter.shareGet();
                break;
            // The edit row, its icon and its text all open the same invite-code dialog.
            case R.id.ll_edit_code:
            case R.id.iv_edit_code:
            case R.id.tv_edit_code:
                mPresenter.showEditDialog();
                break;
        }
    }

    @Override
    public void updateFriendCount(int num) {
        KLog.e("inviteCode" + num);
        // Progress is the count times ten, so 3 friends give 30.
        mCircularProgressBar.setProgress(num * 10);
        mTvGetNum.setText(num + " 人");
        SpannableString ss = new SpannableString(mTvGetNum.getText());
        // Halves the size of the final character, the unit after the number: for a three-character
        // text the span covers index 2 to 3.
        ss.setSpan(new RelativeSizeSpan(0.5f), mTvGetNum.length() - 1, mTvGetNum.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvGetNum.setText(ss);
    }

    @Override
    public void updateInviteCode(String inviteCode) {
        KLog.e("inviteCode" + inviteCode);
        // Empty server values are ignored, so a code shown earlier stays on screen.
        if (!TextUtils.isEmpty(inviteCode)) {
            this.inviteCode = inviteCode;
            // Keeps everything after the first five characters, e.g. yinwaABC12 displays ABC12.
            tvShowCode = this.inviteCode.substring(5, inviteCode.length());
            mTvEditCode.setText(tvShowCode);
        }
    }

    @Override
    public void setInviteCode(String inviteCode) {
        // Called with the prefixed code that was just posted, so there is no empty check here.
        this.inviteCode = inviteCode;
        tvShowCode = this.inviteCode.substring(5, inviteCode.length());
        mTvEditCode.setText(tvShowCode);
    }

    @Override
    public void hidePane() {
        // Hides the soft keyboard left open by the edit dialog, using the decor view's window
        // token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void doShare(InviteCodeModel model) {
        // Title, description and image URL come from the cached app config; the link comes from
        // the model the invite request returned.
        AppConfig appConfig = DataUtils.getAPPConfig();
        if (null != appConfig && null != appConfig.getWxshare()) {
            String title = appConfig.getWxshare().getTitle();
            String text = appConfig.getWxshare().getDescription();
            String url = appConfig.getWxshare().getImgUrl();
            String targetUrl = model.getView_url();
            // Shares to WeChat with empty callbacks, so the outcome of the share is not reported
            // back.
            DataUtils.doShare(mActivity, SHARE_MEDIA.WEIXIN, new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            }, title, text, new UMImage(mActivity, url), targetUrl);
        } else {
            // Without the config's share block nothing is shared and only a log line is written.
            KLog.e("=============canShare=====================");
        }
    }
}
