/*
 * Binds each SoftwareDirModel to a list row by writing only its name into tv_dir_name; the row
 * layout and the initial data are passed through to BaseQuickAdapter unchanged.
 */
package com.evvotec.yunprint.ui.home.software;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.model.SoftwareDirModel;

import java.util.List;

public class SoftwareDirAdapter extends BaseQuickAdapter<SoftwareDirModel, BaseViewHolder> {

    public SoftwareDirAdapter(int layoutResId, List<SoftwareDirModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SoftwareDirModel item) {
        helper.setText(R.id.tv_dir_name, item.getName());
    }
}
