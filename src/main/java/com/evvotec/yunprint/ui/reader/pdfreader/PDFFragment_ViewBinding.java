/*
 * ButterKnife binding for PDFFragment. The constructor finds the pdflayout view under the source
 * and assigns it to mainLayout, failing if it is missing or is not a RelativeLayout; unbind clears
 * that field.
 */
package com.evvotec.yunprint.ui.reader.pdfreader;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotec.yunprint.R;

public class PDFFragment_ViewBinding implements Unbinder {
  private PDFFragment target;

  public PDFFragment_ViewBinding(PDFFragment target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.pdflayout, "field 'mainLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PDFFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
  }
}
