/*
 * Drives the home screen's side drawer: it shows the cached user's name and avatar, toggles two
 * badge dots from stored boolean flags, and routes row taps to DrawerPresenter, which closes the
 * drawer and opens a screen. The view fields stay null until DrawerFragment_ViewBinding fills
 * them, and are null again after unbind. init reads the badge flags, onResume reloads the profile,
 * and a push event on the bus reruns init. The presenter calls doShare back to send an invite link
 * through WeChat.
 */
package com.evvotec.yunprint.ui.home.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norveto.baselib.utils.Remember;
import com.norveto.baselib.widget.CropCircleTransformation;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.base.BaseFragment;
import com.evvotec.yunprint.model.AppConfig;
import com.evvotec.yunprint.model.InviteCodeModel;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.home.HomeActivity;
import com.evvotec.yunprint.ui.ticket.TicketPrintActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.socks.library.KLog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawerFragment extends BaseFragment<DrawerPresenter> implements IDrawerView {
    ImageView mIvUserAvatar;
    RelativeLayout mRlUserAvatar;
    TextView mTvUserName;
    LinearLayout mLlRecently;
    LinearLayout mLlOrderStatus;
    LinearLayout mLlGetUser;
    LinearLayout mLlCameraScan;
    LinearLayout mLlUser;
    LinearLayout mLlFeedback;
    ImageView mRedPoint;
    ImageView mUserRedPoint;

    @Override
    protected void initPresenter() {
        // Every presenter navigation method casts this context to HomeActivity, so the drawer must
        // be hosted by that activity.
        mPresenter = new DrawerPresenter(mActivity, this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event) {
        // Only EVENT_BUS_PUSH events reapply the badge flags. Other event types are ignored here.
        if (event.getType() == GlobalConfig.EVENT_BUS_PUSH) {
            KLog.e("e-------------------------");
            // init never reads its bundle, so null is enough to re-read both badge flags.
            // ThreadMode.MAIN delivers the event on the main thread, which the visibility changes
            // need.
            init(null);
        }
    }

    @Override
    public void init(Bundle bundle) {
        // Each stored flag drives one dot, visible when true and gone when false. A flag that was
        // never written reads as false, so its dot starts hidden.
        boolean isSave = Remember.getBoolean("invite_accepted", false);
        if (isSave) {
            mRedPoint.setVisibility(View.VISIBLE);
        } else {
            mRedPoint.setVisibility(View.GONE);
        }
        isSave = Remember.getBoolean("invite_ordered", false);
        if (isSave) {
            mUserRedPoint.setVisibility(View.VISIBLE);
        } else {
            mUserRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * The notice row is not in the generated binding, so its taps are routed here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ll_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerFragment.this.onClick(v);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, rather than once in init, shows the cached user as it stands
        // whenever the fragment comes back.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        UserInfo userInfo = DataUtils.getUserInfo();
        // With no cached user nothing changes. Otherwise the nickname is shown and the avatar URL
        // is loaded with a circular crop, falling back to icon_dev if the load fails.
        if (userInfo != null) {
            mTvUserName.setText(DataUtils.fixNull(userInfo.getNickname()));
            //头像
            Glide.with(mActivity)
                    .load(userInfo.getAvatar())
                    .error(R.drawable.icon_dev)
                    .bitmapTransform(new CropCircleTransformation(mActivity))
                    .into(mIvUserAvatar);
        }
    }

    @Override
    protected int provideViewLayoutId() {
        return R.layout.fragment_drawer;
    }

    /**
     * One handler for every drawer tap, keyed on the view id. The listeners set by the binding
     * class and by onViewCreated both forward here, and most cases only delegate to the presenter.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bussiness:
                mPresenter.openBusiness();
                break;
            case R.id.rl_user_avatar:
            case R.id.tv_user_name:
                mPresenter.avatarClick();
                break;
            case R.id.ll_recently:
                mPresenter.openRecently();
                break;
            case R.id.ll_order_status:
                mPresenter.openOrderList();
                break;
            case R.id.ll_get_user:
                mPresenter.openShareAct();
                break;
            case R.id.ll_get_exchange:
                mPresenter.openExchange();
                break;
            case R.id.ll_camera_scan:
                mPresenter.openScanner();
                break;
            // The ticket row is handled here instead of in the presenter, but it keeps the same
            // order: close the drawer, then start TicketPrintActivity.
            case R.id.ll_ticket:
                ((HomeActivity) mActivity).closeDrawer();
                mActivity.startActivity(new Intent(mActivity, TicketPrintActivity.class));
                break;
            case R.id.ll_user:
                // The flag is cleared before the dot is hidden and the screen opened, so a later
                // init or push event keeps the dot hidden.
                Remember.putBoolean("invite_ordered", false);
                mUserRedPoint.setVisibility(View.GONE);
                mPresenter.openUserAct();
                break;
            case R.id.ll_feedback:
                mPresenter.openFeedback();
                break;
            case R.id.ll_notice:
                mPresenter.openActList();
                break;
            // drawer_root_layout has a listener but no case, so its taps end here and do nothing.
            default:
                break;
        }
    }

    @Override
    public  void doShare(InviteCodeModel data) {
        AppConfig appConfig = DataUtils.getAPPConfig();
        if(appConfig!=null && appConfig.getWxshare()!=null){
            String title = appConfig.getWxshare().getTitle();
            final String contentText = appConfig.getWxshare().getDescription();
            final String imgUrl = appConfig.getWxshare().getImgUrl();
            final String url = data.getView_url();
            DataUtils.doShare(mActivity, SHARE_MEDIA.WEIXIN,new UMShareListener() {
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
            },
                    title,contentText, new UMImage(mActivity, imgUrl),url);

        }else{
            KLog.e("=============canShare=====================");
        }
    }

}
