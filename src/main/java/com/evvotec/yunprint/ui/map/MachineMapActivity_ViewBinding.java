/*
 * Connects MachineMapActivity's annotated fields and click handler to views in its layout.
 * Construction looks up each required view by id, assigns it to the activity's field, and routes
 * clicks on the back, scan and three tab views to onViewClicked. unbind reverses this by nulling
 * the fields and removing those listeners. The activity creates it through ButterKnife.bind in
 * onCreate and calls unbind at the end of onDestroy.
 */
package com.evvotec.yunprint.ui.map;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evvotec.yunprint.R;

public class MachineMapActivity_ViewBinding implements Unbinder {
  private MachineMapActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View viewIvBack;
  private View viewTvScanQR;
  private View viewRlType0;
  private View viewRlType1;
  private View viewRlType2;

  /**
   * Searches the activity's whole window from the decor view, so the content view must already be
   * set.
   */
  public MachineMapActivity_ViewBinding(MachineMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The required lookups throw when an id is absent or has the wrong type. A layout missing any of
   * these views therefore fails at bind time rather than at first use.
   */
  public MachineMapActivity_ViewBinding(final MachineMapActivity target, View source) {
    this.target = target;

    View view;
    target.tvViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_view_title, "field 'tvViewTitle'", TextView.class);
    target.tvAllMachine = Utils.findRequiredViewAsType(source, R.id.tvAllMachine, "field 'tvAllMachine'", TextView.class);
    target.tvSampleMachine = Utils.findRequiredViewAsType(source, R.id.tvSampleMachine, "field 'tvSampleMachine'", TextView.class);
    target.tvFinishMachine = Utils.findRequiredViewAsType(source, R.id.tvFinishMachine, "field 'tvFinishMachine'", TextView.class);
    target.tvHDMachine = Utils.findRequiredViewAsType(source, R.id.tvHDMachine, "field 'tvHDMachine'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.lineType0 = Utils.findRequiredView(source, R.id.lineType0, "field 'lineType0'");
    target.lineType1 = Utils.findRequiredView(source, R.id.lineType1, "field 'lineType1'");
    target.lineType2 = Utils.findRequiredView(source, R.id.lineType2, "field 'lineType2'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScanQR, "method 'onViewClicked'");
    viewTvScanQR = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlType0, "method 'onViewClicked'");
    viewRlType0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlType1, "method 'onViewClicked'");
    viewRlType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlType2, "method 'onViewClicked'");
    viewRlType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MachineMapActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvViewTitle = null;
    target.tvAllMachine = null;
    target.tvSampleMachine = null;
    target.tvFinishMachine = null;
    target.tvHDMachine = null;
    // From here mapView is null on the activity, which is why onDestroy destroys the map before
    // unbinding.
    target.mapView = null;
    target.lineType0 = null;
    target.lineType1 = null;
    target.lineType2 = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvScanQR.setOnClickListener(null);
    viewTvScanQR = null;
    viewRlType0.setOnClickListener(null);
    viewRlType0 = null;
    viewRlType1.setOnClickListener(null);
    viewRlType1 = null;
    viewRlType2.setOnClickListener(null);
    viewRlType2 = null;
  }
}
