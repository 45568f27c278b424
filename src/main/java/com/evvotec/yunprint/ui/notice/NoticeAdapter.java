/*
 * Binds each NoticeInfo to one list row: the title and subtitle go into two text views, and Glide
 * loads the picture URL into the row's ShapedImageView.
 */
package com.evvotec.yunprint.ui.notice;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.model.NoticeInfo;
import com.evvotec.yunprint.widget.ShapedImageView;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeInfo, BaseViewHolder> {
    /**
     * layoutResId is the row layout. NoticeListActivity passes item_notice_layout and null data,
     * then fills the rows later through setNewData and addData.
     */
    public NoticeAdapter(int layoutResId, List<NoticeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeInfo item) {
        helper.setText(R.id.tv_notice_title, item.getTitle())
                .setText(R.id.tv_notice_des, item.getSubTitle());
        // getView's result is assigned to a ShapedImageView, so iv_bg in the row layout has to be
        // that view type or the assignment fails at run time.
        ShapedImageView ivPhoto = helper.getView(R.id.iv_bg);
        Glide.with(mContext)
                .load(item.getPic())
                .into(ivPhoto);
    }
}
