/*
 * Binds each DiskModel to a row, setting the icon image from the model's drawable resource and the
 * disk name text; the layout resource and initial list go to BaseQuickAdapter unchanged.
 */
package com.evvotec.yunprint.ui.home.yundisk;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.model.DiskModel;

import java.util.List;

public class YunDiskAdapter extends BaseQuickAdapter<DiskModel, BaseViewHolder> {

    public YunDiskAdapter(int layoutResId, List<DiskModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiskModel item) {
        ((ImageView) helper.getView(R.id.iv_disk_icon)).setImageResource(item.getIcon());
        helper.setText(R.id.tv_disk_name, item.getName());
    }
}
