/*
 * Lists the coupons the user has sent and lets each one be shared to WeChat. onResume reloads the
 * list every time the screen comes back, and CardAdapter is filled only when DataUtils.isSuccess
 * accepts the response code. Tapping a row asks getShareUrl for that coupon's link. On success it
 * passes a title, description, image and the wx link to DataUtils.doShare; otherwise it shows the
 * server message. The title-bar and footer actions go back, open WebActionActivity through
 * tvGoSend, or open CouponQusActivity.
 */
package com.evvotec.yunprint.ui.wallet.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norveto.baselib.widget.CropCircleTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.MySendCoupon;
import com.evvotec.yunprint.model.ShareModel;
import com.evvotec.yunprint.model.UserInfo;
import com.evvotec.yunprint.ui.web.WebActionActivity;
import com.evvotec.yunprint.utils.DataUtils;
import com.igexin.sdk.PushService;
import com.socks.library.KLog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendCouponActivity extends BaseActivity {
    @BindView(R.id.tv_view_title)
    TextView tvViewTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_right_aciton)
    TextView tvRightAction;

    /**
     * Created in init and reused afterwards. Both the onResume response and item clicks read it,
     * so it must exist before either runs.
     */
    CardAdapter mAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init keeps the list current each time the activity resumes,
        // for example after returning from the share flow or from WebActionActivity.
        ApiClient.getRetrofitInstance().getMySendCoupon(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<MySendCoupon>>>() {
                    @Override
                    public void onSuccess(CommonModel<List<MySendCoupon>> listCommonModel) {
                        if (DataUtils.isSuccess(mActivity, listCommonModel.getCode())) {
                            // setNewData replaces the whole list rather than appending to it, so
                            // repeated resumes do not duplicate rows.
                            mAdapter.setNewData(listCommonModel.getData());
                            KLog.e("size : " + mAdapter.getData().size());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvViewTitle.setText(R.string.send_coupon);

        tvRightAction.setText(R.string.strings_qus);
        // Turns on the title bar's right action, which onViewClicked routes to CouponQusActivity.
        tvRightAction.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new CardAdapter(R.layout.item_my_coupon, null);
        recyclerView.setAdapter(mAdapter);
        // The listener reports the adapter position of the tapped row, and that position indexes
        // straight into the adapter's current data.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, View view, int position) {
                // Held in a final local so the response callback still refers to the tapped
                // coupon, even if the list is reloaded before the request returns.
                final MySendCoupon coupon = mAdapter.getData().get(position);

                ApiClient.getRetrofitInstance().getShareUrl(coupon.id, DataUtils.getToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpObserver<CommonModel<ShareModel>>() {
                            @Override
                            public void onSuccess(CommonModel<ShareModel> shareModelCmmCmmModel) {
                                if (DataUtils.isSuccess(PushService.context, shareModelCmmCmmModel.getCode())) {
                                    // The wx field of the response is the link attached to the
                                    // WeChat share.
                                    String url =shareModelCmmCmmModel.getData().wx;
                                    // The title depends on couponType: type 1 uses
                                    // couponTopicName, and anything else builds a fund text from
                                    // couponPrice. For example, price 5 gives 送你5元打印基金.
                                    // couponTopicContent is the description and couponTopicPic is
                                    // the share image.
                                    DataUtils.doShare(mActivity,
                                            SHARE_MEDIA.WEIXIN,
                                            new UMShareListener() {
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
                                            coupon.couponType==1 ? coupon.couponTopicName : "送你" + coupon.couponPrice + "元打印基金",
                                            coupon.couponTopicContent,
                                            new UMImage(mActivity, coupon.couponTopicPic),
                                            url
                                    );
                                } else
                                    SendCouponActivity.this.showMessage(shareModelCmmCmmModel.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }


    /**
     * A single handler serves all three clicks and dispatches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.tvGoSend, R.id.tv_right_aciton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvGoSend:
                startActivity(new Intent(SendCouponActivity.this, WebActionActivity.class));
                break;
            case R.id.tv_right_aciton:
                //常见问题
                startActivity(new Intent(SendCouponActivity.this, CouponQusActivity.class));
                break;
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_send_coupon;
    }

    /**
     * userInfo is read once when the adapter is built. Rows therefore show the avatar and the
     * user's own nickname as they were at that moment, even if the stored user info changes later.
     */
    private class CardAdapter extends BaseQuickAdapter<MySendCoupon, BaseViewHolder> {
        UserInfo userInfo;

        public CardAdapter(int layoutResId, List<MySendCoupon> data) {
            super(layoutResId, data);
            userInfo = DataUtils.getUserInfo();
        }

        @Override
        protected void convert(BaseViewHolder helper, final MySendCoupon item) {
            // Every row shows the current user's avatar cropped to a circle, with icon_dev shown
            // if loading fails.
            Glide.with(mActivity)
                    .load(userInfo.getAvatar())
                    .error(R.drawable.icon_dev)
                    .bitmapTransform(new CropCircleTransformation(mActivity))
                    .into((ImageView) helper.getView(R.id.ivAvatar));

            // couponStatus 1 shows the user's own nickname and "未领取". Any other status shows
            // recUser's nickname, or nothing without a receiver. couponType 1 reads "打印券";
            // anything else reads "基金".
            helper.setText(R.id.tvUserName, item.couponStatus == 1 ? userInfo.getNickname()
                    : item.recUser != null ? item.recUser.nickname : "")
                    .setText(R.id.tvCardType, item.couponType == 1 ? "打印券" : "基金")
                    .setText(R.id.tvCardDesc, item.couponName)
                    .setText(R.id.tvCouponStatus, item.couponStatus == 1 ? "未领取" : "已领取");
        }
    }
}
