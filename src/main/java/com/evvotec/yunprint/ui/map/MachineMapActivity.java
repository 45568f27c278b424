/*
 * Shows nearby print terminals on an AMap map around the user's location. init starts continuous
 * location and then configures the map. The first error-free fix centres the camera and loads all
 * terminals, and the three tabs reload by type through getNearTerminal. Each server reply replaces
 * the map's markers in showMarketer, and each marker carries its NearTerminal, which the marker
 * click listener reads back to show a bottom dialog with name, type and distance. The MapView is
 * given each lifecycle callback, and destruction tears down location and map before views are
 * unbound.
 */
package com.evvotec.yunprint.ui.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.evvotec.yunprint.BaseApp;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.base.BaseEvent;
import com.evvotec.yunprint.base.CommonModel;
import com.evvotec.yunprint.http.ApiClient;
import com.evvotec.yunprint.http.HttpObserver;
import com.evvotec.yunprint.model.NearTerminal;
import com.evvotec.yunprint.utils.DataUtils;
import com.evvotec.yunprint.utils.MapUtils;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 打印终端地图
 */
public class MachineMapActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    /**
     * Set in onCreate and used as the context for toasts, dialogs and the scan intent.
     */
    public Activity mActivity;
    @BindView(R.id.tv_view_title)
    TextView tvViewTitle;
    @BindView(R.id.tvAllMachine)
    TextView tvAllMachine;
    @BindView(R.id.tvSampleMachine)
    TextView tvSampleMachine;
    @BindView(R.id.tvFinishMachine)
    TextView tvFinishMachine;
    @BindView(R.id.tvHDMachine)
    TextView tvHDMachine;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.lineType0)
    View lineType0;
    @BindView(R.id.lineType1)
    View lineType1;
    @BindView(R.id.lineType2)
    View lineType2;
    Unbinder unbinder;

    AMap aMap;
    /**
     * Sent unchanged as the search radius argument of both terminal queries.
     */
    int maxDistance = 30000; //搜索最大范围
    /**
     * Stays true until the first error-free fix. It makes the camera centring and the initial
     * all-terminals query happen once, while later fixes only refresh the coordinates.
     */
    boolean canGet = true;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    LatLng userLoc;
    LatLng latLng = null; //定位
    /**
     * Receives a fix about every 30 seconds, given the interval set in getDefaultOption. A fix
     * with a nonzero error code leaves the previous coordinates in place, and a null fix is only
     * logged.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                // 解析定位结果
                if (loc.getErrorCode() == 0) {
                    // latLng (used for server queries) and userLoc (used for marker distances)
                    // are set only from error-free fixes.
                    latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                    userLoc = new LatLng(loc.getLatitude(), loc.getLongitude());
                    //当前定位界面居中显示
                    if (canGet) {
                        canGet = false;
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
                        // -1 takes the negative-type branch in getNearTerminal, which queries
                        // every terminal type.
                        getNearTerminal(-1);
                    }
                }
                MapUtils.getLocationStr(loc);
            } else {
                KLog.e("定位失败，loc is null");
            }
        }
    };


    /**
     * Binding must follow setContentView so the views exist, and init runs last because it uses
     * the bound mapView and title view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Register is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        BaseApp.getInstance().addActivity(this);
        setContentView(provideContentViewId());
        unbinder = ButterKnife.bind(this);
        initPresenter();
        init(savedInstanceState);
        Log.i(TAG, "onCreate");
    }

    /**
     * 标题栏监听
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After onBackPressed the item still falls through to super, so the returned value is
        // whatever the base class reports.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     *  必须重写，保存地图数据
     * @param bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //地图使用
        mapView.onResume();

        MobclickAgent.onResume(this);
        Log.i(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //地图使用
        mapView.onPause();

        MobclickAgent.onPause(this);
        Log.i(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
    }

    /**
     * 直接销毁定位
     */
    private void destroyLocation() {
        // Guarded by the client reference. After the first call the fields are null, so later
        // calls return at once.
        if (null != locationClient) {
            //销毁地图
            mapView.onDestroy();
            // 停止定位后，本地定位服务并不会被销毁
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseApp.getInstance().finishActivity(this);

        //去除地图（须在解绑前，解绑会清空mapView）
        if (mapView != null) {
            destroyLocation();  //关闭定位
        }

        unbinder.unbind();

        Log.i(TAG, "onDestroy");
    }

    /**
     * Null or empty text is ignored; the toast is centred on screen.
     */
    public void showMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Subscribe
    public void onEvent(BaseEvent event) {

    }

    /*
     *  提供layout文件
      */
    protected int provideContentViewId() {
        return R.layout.activity_machine_map;
    }

    /**
     * 初始化
     */
    protected void init(Bundle savedInstanceState) {
        tvViewTitle.setText("附近终端");

        // Starts continuous location. Results reach locationListener, which centres the map and
        // loads terminals on the first good fix.
        initLocation();

        //必须调用，获取地图对象
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.animateCamera(CameraUpdateFactory.zoomTo(16));

        //设置默认定位按钮是否显示，非必需设置。
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        //自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.position_xxh));
        //自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        //设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        //设置定位蓝点的Style
        myLocationStyle.myLocationType(6);
        //将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        //显示定位蓝点
        aMap.setMyLocationEnabled(true);
        //不显示缩放控件
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //不显示实时路况图层
        aMap.setTrafficEnabled(false);
        //默认地图模式
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        //地图事件
        AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers added in showMarketer carry their NearTerminal as the marker object,
                // which is why this cast works. loc holds longitude at index 0 and latitude at
                // index 1, so loc [116.40, 39.90] becomes LatLng(39.90, 116.40).
                NearTerminal info = (NearTerminal) marker.getObject();
                // Before the first good fix no dialog appears, yet the click is still consumed
                // below.
                if (userLoc != null) {
                    float distance = AMapUtils.calculateLineDistance(
                            new LatLng(info.getLoc().get(1), info.getLoc().get(0)), userLoc);
                    KLog.e(info.getNamecode() + info.getType() + "  距离  " + distance + " 米");

                    showMachineDialog(info, distance);
                }
                // Returning true consumes the click, so the map's default marker behaviour does
                // not run.
                return true;
            }
        };
        //为所有Marker设置，覆盖物点击事件的一个监听器。
        aMap.setOnMarkerClickListener(markerClickListener);

        setTitleSelector(R.id.rlType0);
    }

    /**
     * setContentView comes after show because AlertDialog installs its own content when first
     * shown and would replace this layout. The views are then looked up in that window.
     */
    private void showMachineDialog(NearTerminal terminal, float distance) {
        final AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.dialog_style).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_machine_detail);
        // Full width and content height, pinned to the bottom as a sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        TextView tvName = (TextView) window.findViewById(R.id.tvMachineName);
        TextView tvDistance = (TextView) window.findViewById(R.id.tvDistance);
        TextView tvType = (TextView) window.findViewById(R.id.tvType);

        // Types other than 9, 1 and 2 leave the name and type text as the layout defines them.
        // Types 9 and 2 share a name but get different type text.
        if (terminal.getType() == 9) {
            tvName.setText("印娃时尚版");
            tvType.setText(R.string.print_all);
        } else if (terminal.getType() == 1) {
            tvName.setText("印娃普通版");
            tvType.setText(R.string.print_paper);
        } else if (terminal.getType() == 2) {
            tvName.setText("印娃时尚版");
            tvType.setText(R.string.print_photo);
        }


        // The cast truncates, so 152.8 metres shows as "152米".
        tvDistance.setText((int) distance + "米");

        window.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Each tab first updates the highlight and then requests data. The highlight therefore changes
     * even when getNearTerminal refuses for lack of a fix.
     */
    @OnClick({R.id.iv_back, R.id.tvScanQR, R.id.rlType0, R.id.rlType1, R.id.rlType2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.tvScanQR: //扫码
                startActivity(new Intent(mActivity, TestScanActivity.class));
                break;
            case R.id.rlType0: //全部终端
                setTitleSelector(R.id.rlType0);
                getNearTerminal(-1);
                break;
            case R.id.rlType1: //普通版
                setTitleSelector(R.id.rlType1);
                showMessage("普通版不支持照片打印");
                getNearTerminal(1);
                break;
            case R.id.rlType2: //时尚版
                setTitleSelector(R.id.rlType2);
                getNearTerminal(2);
                break;
        }
    }

    /**
     * 标题切换
     *
     * @param id
     */
    private void setTitleSelector(int id) {
        // The tab whose layout id matches turns dark and shows its underline, and the others turn
        // grey. An id matching none leaves all three grey. INVISIBLE keeps the underlines' space,
        // so the tab row does not shift.
        tvAllMachine.setTextColor(id == R.id.rlType0 ? getResources().getColor(R.color.grey_0) : getResources().getColor(R.color.text_gery_99));
        tvSampleMachine.setTextColor(id == R.id.rlType1 ? getResources().getColor(R.color.grey_0) : getResources().getColor(R.color.text_gery_99));
        tvFinishMachine.setTextColor(id == R.id.rlType2 ? getResources().getColor(R.color.grey_0) : getResources().getColor(R.color.text_gery_99));
        lineType0.setVisibility(id == R.id.rlType0 ? View.VISIBLE : View.INVISIBLE);
        lineType1.setVisibility(id == R.id.rlType1 ? View.VISIBLE : View.INVISIBLE);
        lineType2.setVisibility(id == R.id.rlType2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数，startLocation 使用它
        locationOption = getDefaultOption();
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //开始定位
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Configures continuous high-accuracy location every 30 seconds with address lookup. The
        // protocol setter is static, so it applies to every location client in the process, not
        // only this option.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(30000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * Needs locationClient to exist and locationOption to be assigned, which initLocation ensures
     * before calling it.
     */
    private void startLocation() {
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }


    /**
     * 周围终端查询，默认为全部
     */
    public void getNearTerminal(int type) {
        // Without a fix the request is skipped and the user is asked to enable location. Existing
        // markers stay as they are.
        if (latLng == null) {
            showMessage("请先开启定位");
            return;
        }
        // A negative type selects the all-terminals endpoint, while 1 or 2 is sent as the type
        // filter. Both paths deliver replies on the main thread to showMarketer.
        if (type < 0) {
            ApiClient.getRetrofitInstance().getNearTerminalAll(DataUtils.getToken(), latLng.latitude, latLng.longitude, maxDistance)
                    .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<CommonModel<List<NearTerminal>>>() {
                        @Override
                        public void onSuccess(CommonModel<List<NearTerminal>> model) {
                            showMarketer(model);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            ApiClient.getRetrofitInstance().getNearTerminal(DataUtils.getToken(), latLng.latitude, latLng.longitude, maxDistance, type)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpObserver<CommonModel<List<NearTerminal>>>() {
                        @Override
                        public void onSuccess(CommonModel<List<NearTerminal>> model) {
                            showMarketer(model);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * 显示地图标记
     */
    private void showMarketer(final CommonModel<List<NearTerminal>> model) {
        // The map is cleared before the checks, so an error code or an empty list leaves it
        // without markers rather than showing the previous tab's terminals.
        aMap.clear();
        if (!DataUtils.isSuccess(mActivity, model.getCode())
                || model.getData() == null || model.getData().size() <= 0) {
            return;
        }
        // Each terminal becomes a marker at (loc[1], loc[0]) carrying the terminal as its object,
        // which the marker click listener reads back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < model.getData().size(); i++) {
                    NearTerminal info = model.getData().get(i);
                    aMap.addMarker(new MarkerOptions()
                            .position(new LatLng(info.getLoc().get(1), info.getLoc().get(0)))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.terminal_xxh))).setObject(info);
                }
            }
        });
    }

    /**
     * 初始化Presenter
     */
    protected void initPresenter() {

    }

}
