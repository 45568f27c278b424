/*
 * Fills each order row of a list from an OrderInfo. convert first sets the optional thumbnail and
 * the title with its file-type icon. It then switches on the order status to fill the code,
 * description, copies and price, and the widgets for that status: a countdown, a print code with
 * QR image, or a refund button label. The static helpers build the row's strings and can be called
 * without an adapter instance. A finished countdown is broadcast on the default EventBus, and
 * registered child clicks reach whoever listens to the adapter's item-child clicks.
 */
package com.evvotec.yunprint.ui.order.status;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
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

public class OrderModelAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {
    public OrderModelAdapter(int layoutResId, List<OrderInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Picture and type-4 orders return at once with a count in sheets; other types build a
     * side/A4/color line. Example: printType 1, paperColor null, num 3, showNumber true gives "双面
     * A4 黑白 * 3份".
     */
    public static String getText(OrderInfo orderInfo, boolean showNumber) {

        if (orderInfo.getType() == GlobalConfig.PRINT_PICTURE)
            return "单面 彩色 * " + orderInfo.getNum() + "张";

        if (orderInfo.getType() == 4)
            return "证件照 彩色 * " + orderInfo.getNum() + "张";

        String text = "";
        try {
            text = (orderInfo.getPrintType() == 0 ? "单面" : "双面") + " A4 ";
            // A null color is written back into the model as "gray", so the order then reads as
            // black-and-white everywhere it is used.
            if (orderInfo.getPaperColor() == null) {
                orderInfo.setPaperColor("gray");
            }
            // This overwrites the line built just above, and here any printType other than 1
            // counts as single-sided.
            text = (orderInfo.getPrintType() == 1 ? "双面" : "单面") + " A4 " + (orderInfo.getPaperColor().equals("gray") ? "黑白" : "彩色");
            if (showNumber) {
                return text + " * " + orderInfo.getNum() + "份";
            }
        } catch (Exception e) {

        }
        // If an exception is swallowed, text is "" or the first, colorless line, depending on
        // where it was thrown.
        return text;
    }

    public static String getTitle(OrderInfo orderInfo) {
        if (orderInfo.getFileName() == null) return "";
        String title = orderInfo.getFileName();
        // Names longer than 20 characters are cut to their first 20 plus "...", so a 25-character
        // name becomes 23 characters.
        if (title.length() > 20) {
            title = orderInfo.getFileName().substring(0, 20) + "...";
        }
        return title;
    }

    /**
     * code must not be null, since length() is called on it. Over 13 characters,
     * "1234567890123456" becomes "1234 5678  9012  3456". From 9 to 13 characters, "123456789"
     * becomes "1234 5678  9". Codes of 8 or fewer characters stay whole.
     */
    public static String getFormatCode(String code) {
        if (code.length() > 13) {
            code = code.substring(0, 4) + " " + code.substring(4, 8) + "  " + code.substring(8, 12) + "  " + code.substring(12, code.length());
        } else if (code.length() > 8) {
            code = code.substring(0, 4) + " " + code.substring(4, 8) + "  " + code.substring(8, code.length());
        }

        return "打印码：" + code;
    }

    public static String getPrice(OrderInfo orderInfo) {
        return "¥" + orderInfo.getRealPrice() + "元";
    }

    public static String getOrderCode(OrderInfo orderInfo) {
        return "订单号 : " + orderInfo.getId();
    }

    /**
     * Every path sets or clears the left drawable, so a reused row never keeps the icon of the
     * order it showed before.
     */
    public static void setDrawableLeft(TextView textView, OrderInfo orderInfo) {
        String fileName = orderInfo.getFileName();
        String fileExtension = FileUtils.getFileExtension(fileName);
        // Only lowercase extensions that exactly match one of the five listed get an icon. Type-2
        // orders never get one.
        if (!TextUtils.isEmpty(fileExtension) && orderInfo.getType() != 2) {
            Drawable drawable = null;
            if (fileExtension.equals("ppt")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_ppt);
            } else if (fileExtension.equals("xls")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_xls);
            } else if (fileExtension.equals("doc")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_doc);
            } else if (fileExtension.equals("pdf")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_pdf);
            } else if (fileExtension.equals("jpg")) {
                drawable = BaseApp.getInstance().getResources().getDrawable(R.drawable.icon_jpg);
            }
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so without this the
                // icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
            } else {
                textView.setCompoundDrawables(null, null, null, null);
            }
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final OrderInfo model) {
        // Picture orders need a non-empty image URL list, because get(0) is read. A fixed query
        // suffix is added to that URL before loading.
        if (model.getType() == GlobalConfig.PRINT_PICTURE) {
            if (baseViewHolder.getView(R.id.iv_image_first) != null) {
                baseViewHolder.getView(R.id.iv_image_first).setVisibility(View.VISIBLE);
                KLog.e(" load image : " + model.getImgUrl().get(0));
                ImageLoaderHelper.loadImage(mContext, model.getImgUrl().get(0)+"?imageView2/2/w/400/h/400/q/20", (ImageView) baseViewHolder.getView(R.id.iv_image_first));
            }
        } else {
            // Other orders hide the image view, so a reused row does not show a previous picture.
            if (baseViewHolder.getView(R.id.iv_image_first) != null) {
                baseViewHolder.getView(R.id.iv_image_first).setVisibility(View.GONE);
            }
        }
        if (baseViewHolder.getView(R.id.tv_order_title) != null) {
            baseViewHolder.setText(R.id.tv_order_title, getTitle(model));
            setDrawableLeft((TextView) baseViewHolder.getView(R.id.tv_order_title), model);
        }

        // Statuses outside 1 to 7 set only the image and title; the other fields keep whatever an
        // earlier bind left.
        switch (model.getStatus()) {
            case 1:
                baseViewHolder.setText(R.id.tv_order_code, getOrderCode(model))
                        .setText(R.id.tv_order_des, getText(model, false))
                        .setText(R.id.tv_order_copies, model.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(model));

                final TimeCountDownTextView timeCountDownTextView = baseViewHolder.getView(R.id.tv_order_create_time);
                // The remaining time is the sum of two DataUtils values minus the current clock.
                // The view is restarted on every bind of the row.
                timeCountDownTextView.setCountDownTimes(DataUtils.getOrderTime(model) + DataUtils.getTime() - System.currentTimeMillis());
                timeCountDownTextView.setOnCountDownFinishListener(new TimeCountDownTextView.onCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        // No row data travels with the event. Subscribers only learn that some
                        // countdown ended.
                        EventBus.getDefault().post(new BaseEvent(0, "time_over", null));
                    }
                });
                timeCountDownTextView.start();
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_order_code, getOrderCode(model))
                        .setText(R.id.tv_order_des, getText(model, false))
                        .setText(R.id.tv_order_copies, model.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(model));
                TextView textView = baseViewHolder.getView(R.id.tv_print_code);
                // The host handles taps on this child through the adapter's child-click callback.
                baseViewHolder.addOnClickListener(R.id.tvNearPrintMachine);
                if (textView != null) {
                    textView.setText(getFormatCode(model.getPrintCode()));

                }
                try {
                    ImageView imageView = baseViewHolder.getView(R.id.iv_qr_code);
                    // The QR image is built only when its view is visible. The tag records which
                    // order this bind asked for.
                    if (imageView != null
                            && imageView.getVisibility() == View.VISIBLE) {
                        // The row may show another order by the time the code is ready.
                        imageView.setTag(R.id.iv_qr_code, model);
                        new AsyncTask<Void, Void, Bitmap>() {
                            @Override
                            protected Bitmap doInBackground(Void... params) {
                                // Runs off the main thread and encodes the print code at 168dp
                                // converted to pixels.
                                return QRCodeEncoder.syncEncodeQRCode(model.getPrintCode(), BGAQRCodeUtil.dp2px(mContext, 168));
                            }

                            @Override
                            protected void onPostExecute(Bitmap bitmap) {
                                ImageView imageView = baseViewHolder.getView(R.id.iv_qr_code);
                                // The comparison is by identity. If the row was bound to another
                                // order meanwhile, this stale bitmap is dropped.
                                if (imageView.getTag(R.id.iv_qr_code) != model) {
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
                // Delete and refund taps are passed to the host for completed orders.
                baseViewHolder.addOnClickListener(R.id.ivDelOrder)
                        .addOnClickListener(R.id.tvBackOrder);
                //删除  申请退款
                baseViewHolder.setText(R.id.tv_order_code, getOrderCode(model))
                        .setText(R.id.tv_order_des, getText(model, false))
                        .setText(R.id.tvBackOrder, model.getRefund() == 1 ? "申请退款" : "已完成")
                        .setBackgroundRes(R.id.tvBackOrder, R.drawable.pink_card_bg_radius6)
                        .setText(R.id.tv_order_copies, model.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(model));
                break;
            case 4:
                baseViewHolder.setText(R.id.tv_order_code, getOrderCode(model))
                        .setText(R.id.tv_order_des, getText(model, false))
                        .setText(R.id.tv_order_copies, model.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(model));
                // The create-time field shows a fixed zero time instead of a countdown.
                baseViewHolder.setText(R.id.tv_order_create_time, "00:00");
                break;
            case 5:
                baseViewHolder.addOnClickListener(R.id.ivDelOrder)
                        .addOnClickListener(R.id.tvBackOrder);
                //退款中
                baseViewHolder.setText(R.id.tv_order_code, getOrderCode(model))
                        .setText(R.id.tvBackOrder, "退款中")
                        .setBackgroundRes(R.id.tvBackOrder, R.drawable.pink_card_bg_radius6)
                        .setText(R.id.tv_order_des, getText(model, false))
                        .setText(R.id.tv_order_copies, model.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(model));
                break;
            case 6:
                baseViewHolder.addOnClickListener(R.id.ivDelOrder)
                        .addOnClickListener(R.id.tvBackOrder);
                //退款失败
                baseViewHolder.setText(R.id.tv_order_code, getOrderCode(model))
                        .setText(R.id.tv_order_des, getText(model, false))
                        .setText(R.id.tvBackOrder, "退款失败")
                        .setBackgroundRes(R.id.tvBackOrder, R.drawable.grey98_card_bg_radius6)
                        .setText(R.id.tv_order_copies, model.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(model));
                break;
            case 7:
                baseViewHolder.addOnClickListener(R.id.ivDelOrder)
                        .addOnClickListener(R.id.tvBackOrder);
                //已退款
                baseViewHolder.setText(R.id.tv_order_code, getOrderCode(model))
                        .setText(R.id.tv_order_des, getText(model, false))
                        .setText(R.id.tvBackOrder, "已退款")
                        .setBackgroundRes(R.id.tvBackOrder, R.drawable.grey78_card_bg_radius6)
                        .setText(R.id.tv_order_copies, model.getNum() + "份")
                        .setText(R.id.tv_order_price, getPrice(model));
                break;
        }

    }
}
