/*
 * Binds order rows for a RecyclerView, choosing one of five item layouts from each order's status
 * and filling it with text built by the static helpers below. Each status value is its own view
 * type, so a recycled holder is only rebound to an order of the same status. convert first sets
 * the picture and title parts, then branches on status to set labels, button backgrounds and which
 * child views report clicks. Processing rows also render a QR code off the main thread, and
 * pending rows run a countdown that posts a "time_over" event on the default EventBus when it
 * ends.
 */
package com.evvotec.yunprint.ui.order.status;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotec.yunprint.BaseApp;
import com.evvotec.yunprint.GlobalConfig;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.helper.ImageLoaderHelper;
import com.evvotec.yunprint.model.OrderInfo;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.FileUtils;
import com.evvotec.yunprint.widget.TimeCountDownTextView;
import com.socks.library.KLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllOrderAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    public AllOrderAdapter(int layoutResId, List<OrderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Returning the raw status makes it the view type, which is what onCreateDefViewHolder
        // switches on; statuses 5, 6 and 7 share one layout but stay separate view types.
        return mData.get(position).getStatus();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Statuses 1 to 4 map to one layout each, and every status of 5 or more uses the refund
        // layout; 0 or a negative status falls back to the base adapter's own holder.
        if (viewType == 1) {
            return new BaseViewHolder(getItemView(R.layout.item_order_pay_layout, parent));
        } else if (viewType == 2) {
            return new BaseViewHolder(getItemView(R.layout.item_order_processing_layout, parent));
        } else if (viewType == 3) {
            return new BaseViewHolder(getItemView(R.layout.item_order_finish_layout, parent));
        } else if (viewType == 4) {
            return new BaseViewHolder(getItemView(R.layout.item_order_fail_layout, parent));
        } else if (viewType >= 5) {
            return new BaseViewHolder(getItemView(R.layout.item_order_back_layout, parent));
        }

        return super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * 获取打印描述
     *
     * @return 双面 A4 黑白
     */
    public static String getText(OrderInfo info , boolean isNums) {
        // Picture orders and type 4 return fixed phrases counted in 张 and ignore isNums. Other
        // types build sides, size and colour: print type 2, a paper colour other than "gray",
        // isNums true and num 3 give "双面 A4 彩色 * 3份".
        String content = "";
        if (info.getType() == GlobalConfig.PRINT_PICTURE) {
            return "单面 彩色 * " + info.getNum() + "张";
        }else if(info.getType() == 4){
            return "证件照 彩色 * " + info.getNum() + "张";
        }else
        try {
            content = (info.getPrintType() == 1 ? "单面" : "双面") + " A4 ";
        // A missing paper colour is written back to the order as "gray", so the caller's OrderInfo
        // is changed and later calls read black-and-white.
        if (info.getPaperColor() == null)
            info.setPaperColor("gray");
            content = (info.getPrintType() == 1 ? "单面" : "双面") + " A4 " + (info.getPaperColor().equals("gray") ? "黑白" : "彩色");
            if (isNums) {
                content = content + " * " + info.getNum() + "份";
            }
        } catch (Exception e) {
        }
        return content;
    }

    /**
     * 获取标题
     */
    public static String getTitle(OrderInfo info) {

        // A null name gives an empty title. Names over 20 characters keep their first 20 and gain
        // "...", so a 25-character name shows as 20 characters plus the ellipsis.
        if (info.getFileName() == null) {
            return "";
        }
        return info.getFileName().length() > 20 ? (info.getFileName().substring(0, 20) + "...") : info.getFileName();
    }


    /**
     * 获取打印码格式
     */
    public static String getFormatCode(String code) {
        // The code must not be null. It is grouped in fours, with one space after the first group
        // and two after later ones: "12345678901234" becomes "1234 5678  9012  34". Codes of 9 to
        // 13 characters split only twice, so "123456789" gives "1234 5678  9". Codes of 8
        // characters or fewer stay whole.
        if (code.length() > 13)
            code = code.substring(0, 4) + " " + code.substring(4, 8) + "  " + code.substring(8, 12) + "  " + code.substring(12, code.length());
        else if (code.length() > 8)
            code = code.substring(0, 4) + " " + code.substring(4, 8) + "  " + code.substring(8, code.length());
        return "打印码：" + code;
    }


    public static String getPrice(OrderInfo info) {
        return "¥" + info.getRealPrice() + "元";
    }


    public static String getOrderCode(OrderInfo info){
        return "订单号 : "+info.getId();
    }



    /**
     * Every path sets or clears the left icon. Row views are reused, so an icon from an earlier
     * order would otherwise stay.
     */
    public static void setDrawableLeft(TextView textView, OrderInfo info){
        String suf=FileUtils.getFileExtension(info.getFileName());
        Drawable drawable=null;
        if (TextUtils.isEmpty(suf)||info.getType()==GlobalConfig.PRINT_PICTURE){
            textView.setCompoundDrawables(null,null,null,null);
        }else {
            // Extensions are matched by exact equality. Only the strings ppt, xls, doc, pdf and
            // jpg, as returned by FileUtils.getFileExtension, get an icon; anything else, such as
            // docx, ends in the clearing branch.
            if (suf.equals("ppt")){
                drawable= BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_ppt);
            }else if (suf.equals("xls")){
                drawable=BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_xls);
            }else if (suf.equals("doc")){
                drawable=BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_doc);
            }else if (suf.equals("pdf")){
                drawable=BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_pdf);
            }else if (suf.equals("jpg")){
                drawable=BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_jpg);
            }


            if (drawable!=null){
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable,null,null,null);
            }else {
                textView.setCompoundDrawables(null,null,null,null);
            }
        }
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final OrderInfo info) {
        // The preview is hidden for non-picture orders because the view may still show an earlier
        // row's image. The null checks cover layouts that have no image view.
        if (info.getType() == GlobalConfig.PRINT_PICTURE) {
            if (baseViewHolder.getView(R.id.iv_image_first) != null) {
                baseViewHolder.getView(R.id.iv_image_first).setVisibility(View.VISIBLE);
                KLog.e(" load image : " + info.getImgUrl().get(0));
                // Only the first URL is loaded, with a fixed query suffix. The list must hold at
                // least one entry or get(0) throws.
                ImageLoaderHelper.loadImage(mContext, info.getImgUrl().get(0) + "?imageView2/2/w/400/h/400/q/20", (ImageView) baseViewHolder.getView(R.id.iv_image_first));
            }
        } else {
            if (baseViewHolder.getView(R.id.iv_image_first) != null)
                baseViewHolder.getView(R.id.iv_image_first).setVisibility(View.GONE);
        }

        if (baseViewHolder.getView(R.id.tv_order_title) != null) {
            baseViewHolder.setText(R.id.tv_order_title, getTitle(info));
            setDrawableLeft((TextView) baseViewHolder.getView(R.id.tv_order_title),info);
        }

        // The ids passed to addOnClickListener are the children whose taps reach the adapter's
        // item-child click listener, so a button not registered for a status does nothing there. A
        // status above 7 gets the refund layout but only the picture and title set above.
        switch (info.getStatus()) {
            case 1:
                baseViewHolder
                        .setText(R.id.tv_order_code, getOrderCode(info))
                        .addOnClickListener(R.id.ivDelOrder)
                        .addOnClickListener(R.id.tvCopyId)
                        .setText(R.id.tv_order_des, getText(info,false))
                        .setText(R.id.tv_order_copies, info.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(info));

                final TimeCountDownTextView createTimeView = baseViewHolder.getView(R.id.tv_order_create_time);
                // Remaining time is the order time plus the DataUtils.getTime() window minus now.
                // With order time T, a window of 900000 and now at T+300000, the countdown starts
                // at 600000; a negative value means the window has already passed.
                createTimeView.setCountDownTimes(DataUtils.getOrderTime(info) + DataUtils.getTime() - System.currentTimeMillis());
                createTimeView.setOnCountDownFinishListener(new TimeCountDownTextView.onCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        EventBus.getDefault().post(new BaseEvent(0,"time_over",null));
                    }
                });
                createTimeView.start();
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_order_code, getOrderCode(info))
                        .addOnClickListener(R.id.tvCopyId)
                        .addOnClickListener(R.id.ivDelOrder)
                        .addOnClickListener(R.id.tvBackOrder)
                        .setText(R.id.tv_order_des, getText(info,false))
                        .setText(R.id.tv_order_copies, info.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(info));

                TextView view = baseViewHolder.getView(R.id.tv_print_code);
                baseViewHolder.addOnClickListener(R.id.tvNearPrintMachine);
                if (view != null)
                    view.setText(getFormatCode(info.getPrintCode()));

                try {
                    ImageView imageView = baseViewHolder.getView(R.id.iv_qr_code);
                    // The QR bitmap is built only when the view exists and is visible. Encoding
                    // runs in doInBackground at a side of 168 dp converted to pixels, so it stays
                    // off the main thread.
                    if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
                        // The row may show another order by the time the code is ready.
                        imageView.setTag(R.id.iv_qr_code, info);
                        new AsyncTask<Void, Void, Bitmap>() {
                            @Override
                            protected Bitmap doInBackground(Void... params) {
                                return QRCodeEncoder.syncEncodeQRCode(info.getPrintCode(), BGAQRCodeUtil.dp2px(mContext, 168));
                            }
                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                ImageView imageView = baseViewHolder.getView(R.id.iv_qr_code);
                                // The tag is compared by reference, so the bitmap is applied only
                                // if this exact OrderInfo object is still bound. A rebind to
                                // another order, or to a fresh copy of the same order, drops it.
                                if (imageView.getTag(R.id.iv_qr_code) != info) {
                                    return;
                                }
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap);
                                } else {
                                    KLog.e("二维码生成失败");
                                }
                            }
                        }.execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                baseViewHolder
                        .addOnClickListener(R.id.ivDelOrder)
                        .addOnClickListener(R.id.tvBackOrder)
                        .addOnClickListener(R.id.tvFeedback)
                        .addOnClickListener(R.id.tvCopyId);
                baseViewHolder
                        .setText(R.id.tv_order_code, getOrderCode(info))
                        .setText(R.id.tv_order_des, getText(info,false))
                        .setText(R.id.tvBackOrder,"申请退款")
                        .setBackgroundRes(R.id.tvBackOrder,R.drawable.pink_card_bg_radius6)
                        .setText(R.id.tv_order_copies, info.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(info));
                break;

            case 4: {
                baseViewHolder//可以删除
                        .setText(R.id.tv_order_code, getOrderCode(info))
                        .addOnClickListener(R.id.ivDelOrder)
                        .addOnClickListener(R.id.tvCopyId)
                        .setText(R.id.tv_order_des, getText(info,false))
                        .setText(R.id.tv_order_copies, info.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(info));
                // Expired orders show a fixed 00:00 instead of a countdown.
                baseViewHolder.setText(R.id.tv_order_create_time, "00:00");
                break;
            }
            case 5: {
                // Statuses 5 to 7 differ only in the refund button's text and background: 5 shows
                // 退款中 on pink, 6 shows 退款失败 on grey98, and 7 shows 已退款 on grey78.
                baseViewHolder
                        .addOnClickListener(R.id.ivDelOrder)
                        .addOnClickListener(R.id.tvBackOrder)
                        .addOnClickListener(R.id.tvCopyId)
                        .addOnClickListener(R.id.tvBackStep); //可删除
                baseViewHolder
                        .setText(R.id.tv_order_code, getOrderCode(info))
                        .setText(R.id.tvBackOrder,"退款中")
                        .setBackgroundRes(R.id.tvBackOrder,R.drawable.pink_card_bg_radius6)
                        .setText(R.id.tv_order_des, getText(info,false))
                        .setText(R.id.tv_order_copies, info.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(info));
                break;
            }
            case 6:
                baseViewHolder  //退款失败 可删除
                        .addOnClickListener(R.id.ivDelOrder)
                        .addOnClickListener(R.id.tvBackOrder)
                        .addOnClickListener(R.id.tvCopyId)
                        .addOnClickListener(R.id.tvBackStep);

                baseViewHolder
                        .setText(R.id.tv_order_code, getOrderCode(info))
                        .setText(R.id.tv_order_des, getText(info,false))
                        .setText(R.id.tvBackOrder,"退款失败")
                        .setBackgroundRes(R.id.tvBackOrder,R.drawable.grey98_card_bg_radius6)
                        .setText(R.id.tv_order_copies, info.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(info));

                break;
            case 7:
                baseViewHolder  //已退款 可删除
                        .addOnClickListener(R.id.ivDelOrder)
                        .addOnClickListener(R.id.tvBackOrder)
                        .addOnClickListener(R.id.tvCopyId)
                        .addOnClickListener(R.id.tvBackStep);

                baseViewHolder
                        .setText(R.id.tv_order_code, getOrderCode(info))
                        .setText(R.id.tv_order_des, getText(info,false))
                        .setText(R.id.tvBackOrder,"已退款")
                        .setBackgroundRes(R.id.tvBackOrder,R.drawable.grey78_card_bg_radius6)
                        .setText(R.id.tv_order_copies, info.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(info));

                break;
            default:
        }
    }
}
