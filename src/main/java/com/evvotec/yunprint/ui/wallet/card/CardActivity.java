/*
 * Shows the user's cards in a horizontally swiped, center-locked pager, under a header line giving
 * the stored total of remaining free-print days. init attaches an empty MyPagerAdapter before
 * requesting getMyCoupon, so the response handler only has to hand the list to the adapter and
 * notify it. A null data list swaps the pager area for the empty-state frame. MyPagerAdapter
 * inflates one item_page_card view per card, choosing the cover and title from the card's type and
 * coloring the remaining-day count.
 */
package com.evvotec.yunprint.ui.wallet.card;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norveto.baselib.utils.Remember;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseActivity;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.CardModel;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.widget.blurviewpager.CenterViewPager;
import com.evvotec.yunprint.widget.blurviewpager.PageTransformer;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardActivity extends BaseActivity {


    @BindView(R.id.tv_view_title)
    TextView tvViewTitle;
    @BindView(R.id.llPager)
    LinearLayout llPager;
    @BindView(R.id.flEmpty)
    FrameLayout flEmpty;
    @BindView(R.id.tvLeftDay)
    TextView tvLeftDay;
    @BindView(R.id.centerViewPager)
    CenterViewPager viewPager;
    MyPagerAdapter myPagerAdapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        tvViewTitle.setText(R.string.my_card);

        // Read from Remember under the key "leftdat", with 0 as the fallback. For example, 12
        // produces the text 累计剩余免费打印12天.
        int leftdat = Remember.getInt("leftdat", 0);
        tvLeftDay.setText("累计剩余免费打印" + leftdat + "天");

        // Starts with a null list, which getCount treats as zero pages until setData supplies the
        // response.
        myPagerAdapter = new MyPagerAdapter(mActivity, null);
        viewPager.setAdapter(myPagerAdapter);
        viewPager.enableCenterLockOfChilds();
        viewPager.setPageTransformer(true, new PageTransformer());
        viewPager.setOnPageChangeListener(new CenterViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        ApiClient.getRetrofitInstance().getMyCoupon(DataUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<CommonModel<List<CardModel>>>() {
                    @Override
                    public void onSuccess(CommonModel<List<CardModel>> listCommonModel) {
                        // Only a null list shows the empty state. An empty non-null list takes the
                        // else branch and shows the pager with no pages.
                        if (listCommonModel.getData() == null) {
                            flEmpty.setVisibility(View.VISIBLE);
                            llPager.setVisibility(View.GONE);
                        } else {
                            flEmpty.setVisibility(View.GONE);
                            llPager.setVisibility(View.VISIBLE);
                            // setData on its own does not redraw anything. Calling
                            // notifyDataSetChanged, together with getItemPosition returning
                            // POSITION_NONE, makes the pager rebuild its pages from the new list.
                            myPagerAdapter.setData(listCommonModel.getData());
                            myPagerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_card;
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Keys each page by its own root view: instantiateItem returns the inflated view,
     * isViewFromObject compares by identity, and destroyItem removes that same view. cards is read
     * on every call, so replacing it through setData changes what later pages show.
     */
    private class MyPagerAdapter extends PagerAdapter {
        Context mContext;
        List<CardModel> cards;

        public MyPagerAdapter(Activity mActivity, List<CardModel> moreImages) {
            mContext = mActivity;
            this.cards = moreImages;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page asks for 0.8 of the pager's width, which leaves room for the neighbouring
            // pages at the edges.
            return 0.8f;
        }

        @Override
        public int getCount() {
            return cards == null ? 0 : cards.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent because the adapter itself must add the view to the
            // container before returning it.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_page_card, null);

            ImageView ivImageCover = (ImageView) view.findViewById(R.id.ivImageCover);
            TextView tvTitle0 = (TextView) view.findViewById(R.id.tvTitle0);
            TextView tvTitle1 = (TextView) view.findViewById(R.id.tvTitle1);

            // Types 3, 4 and 9 all show type5 with 系统赠送. Type 5 loads topicPic through Glide and
            // uses topicName as the title. Any other type keeps the cover and title that
            // item_page_card defines.
            switch (cards.get(position).type) {

                case 1:
                    tvTitle0.setText("新用户专享卡");
                    ivImageCover.setImageResource(R.drawable.type1);
                    break;
                case 2:

                    ivImageCover.setImageResource(R.drawable.type2);
                    tvTitle0.setText("分享赢券");
                    break;
                case 3:
                case 4:
                    ivImageCover.setImageResource(R.drawable.type5);
                    tvTitle0.setText("系统赠送");
                    break;
                case 5:
                    Glide.with(mActivity)
                            .load(cards.get(position).topicPic)
                            .into(ivImageCover);

                    tvTitle0.setText(cards.get(position).topicName);
                    break;
                case 9:
                    ivImageCover.setImageResource(R.drawable.type5);
                    tvTitle0.setText("系统赠送");
                    break;
            }


            tvTitle1.setText("剩余" + cards.get(position).leftDays + "天", TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) tvTitle1.getText();
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.color_app_main_pink));
            // The span runs from index 2 to one before the end, skipping the two-character prefix
            // and the trailing 天, so only the number turns pink. For example, leftDays 15 gives
            // 剩余15天 (length 5), and indices 2 to 4 exclusive cover "15".
            spannable.setSpan(span, 2, spannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            container.addView(view);
            return view;
        }

        public void setData(List<CardModel> data) {
            cards = data;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as gone. After notifyDataSetChanged, the
            // pager therefore destroys and re-instantiates its pages instead of keeping ones built
            // from the old list.
            return POSITION_NONE;
        }
    }
}
