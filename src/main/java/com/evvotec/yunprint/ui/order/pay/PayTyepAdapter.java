/*
 * Binds one PayType per row: its icon (a logo URL if present, otherwise a bundled resource), a
 * status label, its name and a selection mark. The selection is held as a PayType object and
 * compared with equals when each row binds. Setting it triggers a full refresh so that every row
 * redraws its mark.
 */
package com.evvotec.yunprint.ui.order.pay;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.helper.ImageLoaderHelper;
import com.evvotec.yunprint.model.PayType;

import java.util.List;

public class PayTyepAdapter extends BaseQuickAdapter<PayType, BaseViewHolder> {

    /**
     * pos must be a valid index into the current data. The item itself is stored rather than its
     * position, so a later data refresh changes the selection only through equals.
     */
    public void setSelector(int pos) {
        selectorId = getData().get(pos);
        notifyDataSetChanged();
    }

    public PayType getSelector() {
        return selectorId;
    }

    public PayTyepAdapter(int layoutResId, List<PayType> data) {
        super(layoutResId, data);
    }

    PayType selectorId;

    @Override
    protected void convert(BaseViewHolder helper, PayType item) {
        if (TextUtils.isEmpty(item.getLogo())) {
            helper.setImageResource(R.id.ivPayIcon, item.getIconRes());
        } else {
            ImageLoaderHelper.loadImage(mContext, item.getLogo(), (ImageView) helper.getView(R.id.ivPayIcon));
        }
        if (!item.isCanPay()) {
            helper.setText(R.id.tvNotPay, "余额不足");
        } else {
            helper.setText(R.id.tvNotPay, "");
        }
        // Type 4 rows always show their balance text, replacing the empty or insufficient-balance
        // label set just above.
        if (item.getType() == 4) {
            helper.setText(R.id.tvNotPay, "余额： " + item.getBalance() + "元");
        }
        helper.setText(R.id.tvPayName, item.getName());
        // A row that cannot pay never shows the selected mark, even though getSelector can still
        // return it.
        if (selectorId != null && selectorId.equals(item) && item.isCanPay()) {
            ((ImageView) helper.getView(R.id.ivPaySelector)).setImageResource(R.drawable.icon_sector_preessed);
        } else {
            ((ImageView) helper.getView(R.id.ivPaySelector)).setImageResource(R.drawable.icon_selector_nomal);
        }
    }
}
