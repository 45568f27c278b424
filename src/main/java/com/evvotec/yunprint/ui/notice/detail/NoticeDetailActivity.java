/*
 * Shows one notice as a web page and lets the user share it through a share panel that slides up.
 * init takes the notice from the intent, either as a serialized NoticeInfo or built from separate
 * extras. It also reads the share title, text and image from the app config, and loads the
 * notice's URL only when it is http or https. The action and share buttons call the presenter's
 * shareGet, and showShare, the INoticeDetailView callback, stores the share link and animates the
 * panel in. The title text doubles as the panel's open flag: showAnim sets it to the share title,
 * and hideAnim restores the notice title.
 */
package com.evvotec.yunprint.ui.notice.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.AppConfig;
import com.evvotec.yunprint.model.InviteCodeModel;
import com.evvotec.yunprint.model.NoticeInfo;
import com.evvotec.yunprint.utils.DataUtils;
import com.socks.library.KLog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class NoticeDetailActivity extends BaseActivity<NoticeDetailPresenter> implements INoticeDetailView {
    RelativeLayout mTitleBar;
    TextView mTvViewTitle;
    ImageView mIvRightAction;
    ImageView mIvCover;
    TextView mTvDetail;
    WebView mWebView;
    TextView mTvShareGet;
    LinearLayout mShareBar;
    FrameLayout mShareLayout;
    public static final String NOTICEMODEL = "NOTICEMODEL";
    NoticeInfo noticeInfo;
    /**
     * Set only in showShare. It is null until then and is the link passed to both share targets.
     */
    String shareWebUrl;
    String shareTitle, shareDesc, shareImageUrl;
    /**
     * True only when the app config carries share settings. Both share targets check it together
     * with a non-empty shareTitle.
     */
    boolean canShare = false;

    @Override
    protected void initPresenter() {
        mPresenter = new NoticeDetailPresenter(this, this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        AppConfig config = DataUtils.getAPPConfig();
        // Without an app config or its share section, the share fields stay null and canShare is
        // false.
        if (null != config && null != config.getWxshare()) {
            shareTitle = config.getWxshare().getTitle();
            shareDesc = config.getWxshare().getDescription();
            shareImageUrl = config.getWxshare().getImgUrl();
            canShare = true;
        } else {
            canShare = false;
            KLog.e("=============canShare=====================");
        }
        noticeInfo = (NoticeInfo) getIntent().getSerializableExtra("EXTRA_NOTICE_INFO");
        // EXTRA_FAVORABLE takes precedence. When it is present, a new NoticeInfo is built from the
        // title, id and URL extras and replaces the one read just above.
        if (getIntent().hasExtra("EXTRA_FAVORABLE")) {
            noticeInfo = new NoticeInfo();
            if (getIntent().hasExtra("extra_value")) {
                noticeInfo.setTitle(getIntent().getStringExtra("extra_value"));
            } else {
                // A fixed fallback title is used when no extra_value is given.
                noticeInfo.setTitle("活动详情");
            }
            noticeInfo.setId(getIntent().getStringExtra("EXTRA_ACTID"));
            noticeInfo.setView_url(getIntent().getStringExtra("EXTRA_FAVORABLE"));
        }
        mTvViewTitle.setText(noticeInfo.getTitle());
        mIvRightAction.setVisibility(View.VISIBLE);
        // An empty button title leaves the text that the layout already gives mTvShareGet.
        if (!TextUtils.isEmpty(noticeInfo.getBtnTitle())) {
            mTvShareGet.setText(noticeInfo.getBtnTitle());
        }
        // The cover and text views are hidden, so the content comes only from the web view.
        mIvCover.setVisibility(View.GONE);
        mTvDetail.setVisibility(View.GONE);
        WebSettings mWebSettings=mWebView.getSettings();
        // setMixedContentMode exists only from API 21, so the call is guarded by the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // A wide viewport together with overview mode lets pages lay out at their own width and be
        // shown zoomed out to fit the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAllowFileAccess(false);
        String viewUrl = noticeInfo.getView_url();
        // A missing or non-web URL leaves the WebView blank.
        if (isWebUrl(viewUrl)) {
            mWebView.loadUrl(viewUrl);
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * A single handler for every view the binding wires up, chosen by view id. Ids without a case
     * do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // While the panel is open, back closes it. Otherwise back finishes the screen.
                if (mTvViewTitle.getText().equals("分享"))
                    hideAnim();
                else
                    finish();
                break;
            case R.id.iv_right_aciton:
            case R.id.tv_share_get:
                // The title-bar action and the share button make the same presenter request with
                // the same arguments.
                mPresenter.shareGet(noticeInfo, 1);
                break;
            case R.id.iv_share_penyouquan:
                // A share starts only when share settings were loaded. Its listener callbacks are
                // empty, so the share's outcome is not acted on here.
                if (!TextUtils.isEmpty(shareTitle) && canShare) {
                    DataUtils.doShare(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, new UMShareListener() {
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
                    }, shareTitle, shareDesc, new UMImage(mActivity, shareImageUrl), shareWebUrl);
                }
                // The panel closes whether or not a share was started.
                hideAnim();
                break;
            case R.id.iv_share_weixin:
                if (!TextUtils.isEmpty(shareTitle) && canShare) {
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
                    }, shareTitle, shareDesc, new UMImage(mActivity, shareImageUrl), shareWebUrl);
                }
                // Same as the other share target: the panel closes whether or not a share was
                // started.
                hideAnim();
                break;
        }
    }

    /**
     * Returning early when the title already reads as the share title keeps a second tap from
     * restarting the animation from the closed position. Over 300 ms the share layout moves up by
     * bottom_bar_height pixels and shrinks to 80% on both axes, while the title bar fades to 40%
     * opacity.
     */
    private void showAnim() {
        if (mTvViewTitle.getText().equals("分享")) {
            return;
        }
        mTvViewTitle.setText("分享");
        mShareBar.setVisibility(View.VISIBLE);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator animShareY = ObjectAnimator.ofFloat(mShareLayout, "translationY",
                0f, -getResources().getDimensionPixelOffset(R.dimen.bottom_bar_height));
        ObjectAnimator animShareX = ObjectAnimator.ofFloat(mShareLayout, "scaleX",
                1.0f, 0.8f);
        ObjectAnimator animShareScaleY = ObjectAnimator.ofFloat(mShareLayout, "scaleY",
                1.0f, 0.8f);
        ObjectAnimator animTitleAlpha = ObjectAnimator.ofFloat(mTitleBar, "alpha",
                1f, 0.4f);
        mAnimatorSet.playTogether(animShareY, animShareX, animShareScaleY, animTitleAlpha);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mAnimatorSet.setDuration(300).start();
    }

    /**
     * Plays the exact reverse of showAnim over 300 ms and restores the notice title, which clears
     * the open flag that onClick and showAnim test.
     */
    private void hideAnim() {
        mTvViewTitle.setText(noticeInfo.getTitle());
        mShareBar.setVisibility(View.GONE);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator animShareY = ObjectAnimator.ofFloat(mShareLayout, "translationY",
                -getResources().getDimensionPixelOffset(R.dimen.bottom_bar_height), 0f);
        ObjectAnimator animShareX = ObjectAnimator.ofFloat(mShareLayout, "scaleX",
                0.8f, 1.0f);
        ObjectAnimator animShareScaleY = ObjectAnimator.ofFloat(mShareLayout, "scaleY",
                0.8f, 1.0f);
        ObjectAnimator animTitleAlpha = ObjectAnimator.ofFloat(mTitleBar, "alpha",
                0.4f, 1.0f);
        mAnimatorSet.playTogether(animShareY, animShareX, animShareScaleY, animTitleAlpha);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mAnimatorSet.setDuration(300).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed on to UMShareAPI after the base class has handled
        // it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showShare(InviteCodeModel inviteCodeModel) {
        // Stores the invite link that both share targets send, then opens the panel.
        shareWebUrl = inviteCodeModel.getView_url();
        showAnim();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_notice_detail;
    }
}
