/*
 * Binds PayOrderInfo records into list rows that show the order id, page count and price, the file
 * name with a type icon, and a selected or unselected marker. Callers toggle rows with
 * setSelector, read the chosen records with getSelector and reset them with clearSelector. The
 * isCanPrintPhoto flag is fixed at construction. It stops picture orders from being selected, and
 * it also hides the tvOverride label on every row. When the flag is false, that label shows only
 * on picture rows. getText is a static helper that formats an OrderInfo's print settings.
 */
package com.evvotec.yunprint.ui.map;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.BaseApp;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.model.PayOrderInfo;
import com.evvotec.yunprint.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class PayOrderAdapter extends BaseQuickAdapter<PayOrderInfo, BaseViewHolder> {

    /**
     * The list holds the selected records themselves. contains and remove use PayOrderInfo.equals,
     * so whatever equality that class defines decides whether a tap adds or removes a record.
     */
    private ArrayList<PayOrderInfo> selectorIds = new ArrayList<>();

    boolean isCanPrintPhoto= false;

    public PayOrderAdapter(int layoutResId, List<PayOrderInfo> data,boolean isCanPrintPhoto) {
        super(layoutResId, data);
        this.isCanPrintPhoto = isCanPrintPhoto;
    }

    public void setSelector(int position) {

        // The adapter position is one more than the data index, so position 3 reads
        // getData().get(2) and position 0 would read index -1. The refresh below uses the
        // unshifted position.
        PayOrderInfo info = getData().get(position - 1);

        // When photo printing is off, taps on picture orders are ignored and the row is not
        // refreshed.
        if(info.getType()==GlobalConfig.PRINT_PICTURE  && !isCanPrintPhoto){
            return ;
        }

        if (selectorIds.contains(info)) {
            selectorIds.remove(info);
        } else {
            selectorIds.add(info);
        }
        notifyItemChanged(position);
    }

    public ArrayList<PayOrderInfo> getSelector() {
        return selectorIds;
    }

    public void clearSelector() {
        // A new list replaces the old one and no rows are notified. Rows keep their old marker
        // until they are rebound, and a list already returned by getSelector keeps its contents.
        selectorIds = new ArrayList<>();
    }

    public static String getText(OrderInfo orderInfo, boolean isShowNum) {

        String result = "";

        // Picture orders always get fixed single-sided colour text with the count, whatever
        // isShowNum is.
        if(orderInfo.getType()==GlobalConfig.PRINT_PICTURE){
            return "单面 "+"彩色"+" * "+orderInfo.getNum()+"张";
        }

        try {
            result += ((orderInfo.getPrintType() == 0) ? "单面" : "双面") + " A4 ";

            // A null colour is defaulted to "gray" on the passed order itself, so the caller's
            // object changes.
            if(orderInfo.getPaperColor() == null){
                orderInfo.setPaperColor("gray");
            }

            // This assignment replaces the text built above, so only printType 1 gives
            // double-sided. For example, printType 2 gives single-sided here.
            result = ((orderInfo.getPrintType() == 1) ? "双面" : "单面") + " A4 ";
            result += (orderInfo.getPaperColor().equals("gray") ? "黑白" : "彩色");

            if (isShowNum) {
                result += " * " + orderInfo.getNum() + "份";
            }
        } catch (Exception e) {
        }

        // If any step throws, whatever text was built before the failure is returned, possibly
        // empty.
        return result;
    }

    public String getTitle(PayOrderInfo payOrderInfo) {
        if (payOrderInfo.getFileName() == null) {
            return "";
        }
        return payOrderInfo.getFileName();
    }

    public String getInfo(PayOrderInfo payOrderInfo) {
        return "页数: " + payOrderInfo.getNum() + "   价格: " + payOrderInfo.getRealPrice();
    }

    public String getOrderCode(PayOrderInfo payOrderInfo) {
        return "订单号 : " + payOrderInfo.getId();
    }

    public void setDrawableLeft(TextView textView, PayOrderInfo orderInfo) {
        String extensionName = FileUtils.getFileExtension(orderInfo.getFileName());
        Drawable drawable=null;
        // With no extension, no icon is set, even for picture orders. Extension checks ignore
        // case.
        if(!TextUtils.isEmpty(extensionName)) {
            if (orderInfo.getType()==GlobalConfig.PRINT_PICTURE) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_jpg);
            } else if (extensionName.toLowerCase().equals("ppt") || extensionName.toLowerCase().equals("pptx")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_ppt);
            } else if (extensionName.toLowerCase().equals("xls") || extensionName.toLowerCase().equals("xlsx")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_xls);
            } else if (extensionName.toLowerCase().equals("doc") || extensionName.toLowerCase().equals("docx")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_doc);
            } else if (extensionName.toLowerCase().equals("pdf")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_pdf);
            }else if (extensionName.toLowerCase().equals("jpg")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_jpg);
            }
        }
        // setCompoundDrawables draws using the drawable's bounds, so they must be set first. The
        // else branch clears an icon left from an earlier binding of a recycled view.
        if(drawable!=null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }else {
            textView.setCompoundDrawables(null,null,null,null);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PayOrderInfo item) {
        helper.setText(R.id.tv_order_code, getOrderCode(item))
                .setText(R.id.tv_order_info, getInfo(item));
        helper.setText(R.id.tv_order_file_name, getTitle(item));

        setDrawableLeft((TextView) helper.getView(R.id.tv_order_file_name),item);

        // The marker follows selectorIds, so a row reflects a toggle only after it is rebound.
        if (selectorIds.contains(item)) {
            ((ImageView) helper.getView(R.id.ivSelector)).setImageResource(R.drawable.ic_selected);
        } else {
            ((ImageView) helper.getView(R.id.ivSelector)).setImageResource(R.drawable.ic_unselected);
        }

        // Returning early skips the per-type visibility below, so the label stays hidden on all
        // rows.
        if(isCanPrintPhoto){
            helper.setVisible(R.id.tvOverride,false);
            return ;
        }

        helper.setVisible(R.id.tvOverride, (item.getType() == GlobalConfig.PRINT_PICTURE));
    }
}
