/*
 * Renders each TypeModel row with its icon and the title text looked up from its string resource.
 */
package com.evvotec.yunprint.ui.home.yundisk;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.model.TypeModel;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<TypeModel, BaseViewHolder> {

    public TypeAdapter(int layoutResId, List<TypeModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeModel item) {
        ((ImageView) helper.getView(R.id.ivTypeIcon)).setImageResource(item.iconRes);
        helper.setText(R.id.tvTypeTitle, mContext.getResources().getString(item.titleRes));
        // The model is stored as the title view's tag so the item click handler in YunDiskFragment
        // can read it back from the row.
        helper.setTag(R.id.tvTypeTitle, item);
    }
}
