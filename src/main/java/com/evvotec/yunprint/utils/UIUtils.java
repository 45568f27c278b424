/*
 * Builds a dialog in code, with no layout file, holding a spinner and the text 加载中... side by
 * side, and returns it without showing it.
 */
package com.evvotec.yunprint.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog; callers show and dismiss it.
 */
public class UIUtils {

    public static Dialog showLoading(Activity activity) {
        // Cancelable with the back key by default.
        return showLoading(activity, true);
    }

    public static Dialog showLoading(Activity activity, boolean cancelable) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels: at density 3 this is 48 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText("加载中...");
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // A touch outside never closes it, even when cancelable is true; only the back key can
        // then cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
