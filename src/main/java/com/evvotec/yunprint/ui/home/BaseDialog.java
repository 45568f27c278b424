/*
 * Dialog whose theme and content layout are fixed at construction and which is not dismissed by
 * taps outside its window.
 */
package com.evvotec.yunprint.ui.home;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme, int res) {
        super(context, theme);
        setContentView(res);
        this.res = res;
        setCanceledOnTouchOutside(false);
    }

    private int res;


}
