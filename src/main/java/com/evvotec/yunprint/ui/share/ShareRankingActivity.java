/*
 * Ranking screen showing the user's invite code, a ranked list of users with their free print
 * days, and a share button. The code comes from ShareActivity's extra_value when present and
 * otherwise from the presenter. The ranking list is requested in init and delivered through
 * setData into ShareRankingAdapter. Sharing first asks the presenter for a share model, and
 * doShare then opens the WeChat share with texts from the app config.
 */
package com.evvotec.yunprint.ui.share;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.model.AppConfig;
import com.evvotec.yunprint.model.InviteCodeModel;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.utils.DataUtils;
import com.socks.library.KLog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class ShareRankingActivity extends BaseActivity<ShareRankingPresenter> implements IShareRankingView {
    TextView mTvViewTitle;
    TextView mTvInviteCode;
    RecyclerView mRecyclerView;

    /**
     * Invite code as passed in or fetched; sharing is refused while it is empty.
     */
    String inviteCode;

    ShareRankingAdapter mAdapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_share_ranking;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ShareRankingPresenter(this, this);
        // Setting the title here needs mTvViewTitle to be bound before initPresenter runs.
        mTvViewTitle.setText("排行榜");
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A code passed from ShareActivity is shown directly, so no fetch is needed.
        if (getIntent().hasExtra("extra_value")) {
            inviteCode = getIntent().getStringExtra("extra_value");
            updateInviteCode(inviteCode);
        } else {
            mPresenter.getUserInviteCode();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; setData replaces its list once the ranking arrives.
        mAdapter = new ShareRankingAdapter(R.layout.item_ranking_layout, null);
        mRecyclerView.setAdapter(mAdapter);
        // Requested after the adapter is set, because setData writes straight into mAdapter.
        mPresenter.getUserInviteRanking();
    }

    @Override
    public void setData(List<UserInfo> data) {
        mAdapter.setNewData(data);
    }

    @Override
    public void updateInviteCode(String inviteCode) {
        KLog.e("inviteCode" + inviteCode);
        // An empty value leaves the current code and text in place; unlike ShareActivity, the
        // whole code is shown without trimming its first five characters.
        if (!TextUtils.isEmpty(inviteCode)) {
            this.inviteCode = inviteCode;
            mTvInviteCode.setText(inviteCode);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_friend:
                // Sharing needs a code; without one only an error message appears.
                if (TextUtils.isEmpty(inviteCode)) {
                    showMessage("邀请码错误!");
                } else {
                    mPresenter.shareGet();
                }
                break;
        }
    }

    @Override
    public void doShare(InviteCodeModel model) {
        // Same share flow as ShareActivity: title, description and image URL come from the app
        // config, the link from the returned model, WeChat is the target, and the share callbacks
        // are empty.
        AppConfig appConfig = DataUtils.getAPPConfig();
        if (null != appConfig && null != appConfig.getWxshare()) {
            String title = appConfig.getWxshare().getTitle();
            String text = appConfig.getWxshare().getDescription();
            String url = appConfig.getWxshare().getImgUrl();
            String targetUrl = model.getView_url();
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
            // A missing config or share block only writes a log line.
            KLog.e("=============canShare=====================");
        }
    }

    /**
     * 排行榜
     */
    private class ShareRankingAdapter extends BaseQuickAdapter<UserInfo, com.chad.library.adapter.base.BaseViewHolder> {

        public ShareRankingAdapter(int layoutResId, List<UserInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserInfo item) {
            // Layout position sets the rank: the first three rows get crown1 to crown3, e.g.
            // position 1 shows crown2.
            int position = helper.getLayoutPosition();
            switch (position) {
                case 0:
                    helper.setVisible(R.id.iv_huangguang, true);
                    helper.setImageResource(R.id.iv_huangguang, R.drawable.crown1);
                    break;
                case 1:
                    helper.setVisible(R.id.iv_huangguang, true);
                    helper.setImageResource(R.id.iv_huangguang, R.drawable.crown2);
                    break;
                case 2:
                    helper.setVisible(R.id.iv_huangguang, true);
                    helper.setImageResource(R.id.iv_huangguang, R.drawable.crown3);
                    break;
                default:
                    // Other rows hide the crown explicitly, since a recycled row may still show
                    // one from a top-three position.
                    helper.setVisible(R.id.iv_huangguang, false);
                    break;
            }
            // Nickname and free-day count fill the row; the count is followed by fixed label text.
            helper.setText(R.id.tv_user_name, item.getNickname())
                    .setText(R.id.tv_free_days, item.getFreedays() + "天免费打印");
            // The same default icon is shown while the avatar loads and if loading fails.
            Glide.with(mActivity).load(item.getAvatar())
                    .placeholder(R.drawable.icon_real)
                    .error(R.drawable.icon_real)
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }
}
