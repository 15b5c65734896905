/*
 * Shows a location on a Baidu map, or lets the user pick one, and hands off route navigation to an
 * installed map app. initView reads the intent extras, builds the map and location client, and
 * chooses show or pick mode; once the map loads, showBottomView places the marker. The location
 * listener and the orientation sensor both rebuild the blue-dot data from shared fields (the last
 * fix, its accuracy and the heading). onResume and onPause start and stop the location client, the
 * my-location layer and the sensor. In pick mode, the sure_sign button returns the map centre to
 * the caller as a result.
 */
package wxzd.com.maincostume.views.avtivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.global.base.MyApplication;
import wxzd.com.maincostume.utils.GPSUtil;
import wxzd.com.maincostume.utils.ToastUtil;

public class MapActivity extends BaseActivity implements BaiduMap.OnMapClickListener, View.OnClickListener, SensorEventListener {
    //定义百度地图
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Target coordinates from the "lat"/"lon" extras. They are treated as GCJ-02 and converted to
     * BD-09 before use; a latitude of 0 means no target was passed.
     */
    public double mLantitude;
    public double mLongitude;
    /**
     * Latest accepted fix, in bd09ll as set in the location options; it stays 0.0 until the first
     * network or GPS fix arrives.
     */
    public double mCurrentLantitude;
    public double mCurrentLongitude;
    private UiSettings mUiSettings;
    private MyLocationData locData;
    private BottomSheetBehavior<FrameLayout> mBehavior;
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    private float mCurrentAccracy;
    private LocationClient mLocationClient;
    private MyLocationListener myLocationListener;
    /**
     * Written only by the location listener. It makes the first accepted fix set userLatLng and
     * move the camera exactly once.
     */
    private volatile boolean isFristLocation = true;
    //方向传感器角度
    private int mXDirection;
    private FrameLayout mBottomSheet;
    //方向传感器相关变量
    private SensorManager mSensorManager;
    /**
     * Heading from the previous sensor event; onSensorChanged compares against it to filter out
     * small changes.
     */
    private Double lastX = 0.0;
    private String zoom = "";
    private String address = "";
    private TextView sure_sign;
    /**
     * True for pick mode: a centre marker and confirm button, with no bottom sheet.
     */
    private boolean choose;
    /**
     * Centre marker added in pick mode. It stays null until the map loads, and map-move callbacks
     * are ignored until then.
     */
    private Marker mMarkerF;
    /**
     * Start point for both navigation routes; it is null until the first fix, and the navigation
     * methods show a toast instead.
     */
    private LatLng userLatLng;
    //地图点点击中心点
    private Point mScreenCenterPoint;

    /**
     * Map centre recorded after each finished pan in pick mode; back() falls back to the current
     * centre if it is still null.
     */
    private LatLng chooseLatLng;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav:
                startNavigartion();
                break;
            case R.id.back_image:
                finish();
                break;
            // back() must run before finish() so the result is set before the activity closes.
            case R.id.sure_sign:
                back();
                finish();
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        //注冊定位服務
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
        if (!mBaiduMap.isMyLocationEnabled()) {
            //开启定位
            mBaiduMap.setMyLocationEnabled(true);
        }
        // Orientation updates drive the heading of the blue dot; onPause unregisters this
        // listener.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }

    protected void initVariables() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Missing extras give 0, which later code reads as "no target"; zoom and address may be
        // null.
        mLantitude = getIntent().getDoubleExtra("lat", 0);
        mLongitude = getIntent().getDoubleExtra("lon", 0);
        zoom = getIntent().getStringExtra("zoom");
        address = getIntent().getStringExtra("address");
        choose = getIntent().getBooleanExtra("choose", false);
    }

    @Override
    public void onPause() {
        // Stops location and sensor updates while hidden; onResume restarts both.
        super.onPause();
        mMapView.onPause();
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        if (mBaiduMap.isMyLocationEnabled()) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        mSensorManager.unregisterListener(this);
    }

    /**
     * Hides the built-in map controls, queues showBottomView for when the map has loaded, and
     * creates the location client with a 2-second high-accuracy GPS scan. onResume depends on the
     * mLocationClient created here, so this must run first.
     */
    private void controlAndShowMap() {
        //隐藏缩放控件
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //隐藏缩放比例尺
        mMapView.showScaleControl(false);
        //隐藏地图上缩放按钮
        mMapView.showZoomControls(false);
        mUiSettings = mBaiduMap.getUiSettings();
        //隐藏百度地图指南针
        mUiSettings.setCompassEnabled(false);
        BaiduMap.OnMapLoadedCallback loadedCallback = new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                showBottomView();
            }
        };
        mBaiduMap.setOnMapLoadedCallback(loadedCallback);
        //开始定位
        mLocationClient = new LocationClient(this);
        myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        setCustomLocationIcon();
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置是否打开gps
        option.setOpenGps(true);
        //地图坐标类型按百度经纬度来进行坐标系转换
        option.setCoorType("bd09ll");
        //设置扫描间隔，单位是毫秒，当<1000(1s)时，定时定位无效
        option.setScanSpan(2000);
        mLocationClient.setLocOption(option);
    }

    /**
     * Runs once the map has loaded. It builds the marker icon from the maker layout, then either
     * pins it to the screen centre (pick mode) or places it at the target and opens the info
     * sheet.
     */
    private void showBottomView() {
        //判断是选择位置还是显示位置
        MarkerOptions options = new MarkerOptions();
        View view = View.inflate(MyApplication.getAppComponent().getContext(), R.layout.maker, null);
        ((ImageView) view.findViewById(R.id.car_image)).setImageResource(R.drawable.img_map_point);
        options.icon(BitmapDescriptorFactory.fromView(view));
        if (choose) {
            //动态添加一个marker到地图的屏幕中心，选择位置时不显示底部导航栏
            if(mBaiduMap.getMapStatus() != null) {
                LatLng center;
                // With no target, the marker starts at the current map centre.
                if (mLantitude != 0) {
                    double[] doubles = GPSUtil.gcj02_To_Bd09(mLantitude, mLongitude);
                    center = new LatLng(doubles[0], doubles[1]);
                    LogUtils.d("showBottomView1" + center.latitude + "/" + center.longitude);
                } else {
                    center = mBaiduMap.getMapStatus().target;
                    LogUtils.d("showBottomView2");
                }
                LogUtils.d("showBottomView3" + SDKInitializer.getCoordType());
                // The screen point of the map centre; with fixedScreenPosition, the marker stays
                // centred while the map pans under it, so the centre is the picked point.
                mScreenCenterPoint = mBaiduMap.getProjection().toScreenLocation(mBaiduMap.getMapStatus().target);
                options.position(center);
                options.fixedScreenPosition(mScreenCenterPoint);
                mMarkerF = (Marker) (mBaiduMap.addOverlay(options));
                // Pick mode returns here, so the navigation sheet is never shown.
                return;
            }
        } else {
            double[] doubles = GPSUtil.gcj02_To_Bd09(mLantitude, mLongitude);
            //动态添加一个marker到地图上
            LatLng center = new LatLng(doubles[0], doubles[1]);
            options.position(center);
            mBaiduMap.addOverlay(options);
        }
        // Clears earlier content so that repeated calls do not stack sheets.
        mBottomSheet.removeAllViews();
        View bottomView = getLayoutInflater().inflate(R.layout.map_nav_dialog, null);
        TextView install_zoom = bottomView.findViewById(R.id.install_zoom);
        TextView install_address = bottomView.findViewById(R.id.install_address);
        install_zoom.setText(zoom);
        install_address.setText(address);
        bottomView.findViewById(R.id.nav).setOnClickListener(this);
        // Wrap-content height plus a peek height of 0 and the expanded state shows the whole sheet
        // at once.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mBottomSheet.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mBottomSheet.setLayoutParams(params);
        mBottomSheet.addView(bottomView);
        //折叠区域的高度
        mBehavior.setPeekHeight(0);
        //设置其状态 展开
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Centres the map on coordinates saved by onDestroy. The saved value "0.0" (no fix in that
     * session) is skipped, and a value that fails to parse is logged and ignored.
     */
    private void showLastLocation() {
        String lat = SPUtils.getInstance().getString("last_lantitude");
        String lon = SPUtils.getInstance().getString("last_longtitude");
        if (!TextUtils.isEmpty(lat) && !lat.equals("0.0")) {
            try {
                double aDouble = Double.parseDouble(lat);
                double aDouble1 = Double.parseDouble(lon);
                LatLng latLng = new LatLng(aDouble, aDouble1);
                MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).build());
                mBaiduMap.setMapStatus(status);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Saved as strings such as "30.25"; if there was never a fix, "0.0" is stored, which
        // showLastLocation treats as absent.
        SPUtils.getInstance().put("last_lantitude", mCurrentLantitude + "");
        SPUtils.getInstance().put("last_longtitude", mCurrentLongitude + "");
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets a result only in pick mode; otherwise the caller gets no result data.
     */
    private void back(){
        if (choose) {
            if (chooseLatLng == null) {
                chooseLatLng = mBaiduMap.getMapStatus().target;
            }
            Intent intent = new Intent();
            intent.putExtra("chooseLat", chooseLatLng.latitude);
            intent.putExtra("chooseLon", chooseLatLng.longitude);
            // -1 is Activity.RESULT_OK.
            setResult(-1, intent);
        }
    }

    //根据地图Map应用 启动地图导航
    private void startNavigartion() {
        // Tries Baidu Maps first, then the app launched by startGaodeMapNavigation, and otherwise
        // shows the dialog.
        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            startBaiDuNavigation(userLatLng);
        } else if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
            startGaodeMapNavigation();
        } else {
            showNoMapDialog();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected int bindLayout() {
        return R.layout.map_layout;
    }

    //启动百度导航,传入起点的经纬度
    public void startBaiDuNavigation(LatLng start) {
        // A null start means no fix has arrived yet.
        if (start == null) {
            ToastUtil.showToast("正在定位，请稍后再试");
            return;
        }
        // The destination is the intent target converted to BD-09, the same conversion used for
        // the marker.
        double[] position = GPSUtil.gcj02_To_Bd09(mLantitude, mLongitude);
        LatLng end = new LatLng(position[0], position[1]);
        NaviParaOption para = new NaviParaOption()
                .startPoint(start).endPoint(end)
                .startName("我的位置").endName(address);
        try {
            // The catch shows a toast for a Baidu Maps app that cannot navigate.
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            Log.e(TAG, e.getMessage(), e);
            ToastUtil.showToast("当前百度地图版本不支持导航，请升级后重试");
        }
    }

    //启动高德地图
    private void startGaodeMapNavigation() {
        //（dev=0）表示已经经过了加密的 扩展:GCJ-02  (dev=1) 表示原始的GPS坐标 扩展:WGS-84
        //t 代表::0 (驾车) , 1(公交) , 2(步行)
        //传递过来的坐标需要进行加密
        if (userLatLng == null) {
            ToastUtil.showToast("正在定位，请稍后再试");
            return;
        }
        // The start point is held in BD-09 and is converted to GCJ-02 to match dev=0 in the URI.
        double[] doubles = GPSUtil.bd09_To_Gcj02(userLatLng.latitude, userLatLng.longitude);
        double[] doubles2 = GPSUtil.bd09_To_Gcj02(mLantitude, mLongitude);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // The address is inserted into the URI as given.
        intent.setData(Uri.parse("androidamap://route?sourceApplication=amap" + "&slat=" + doubles[0] +
                "&slon=" + doubles[1] + "&sname=我的位置&dlat=" + doubles2[0] +
                "&dlon=" + doubles2[1] + "&dname=" + address + "&dev=0&t=1"));
        startActivity(intent);
    }


    //如果未安装百度地图和高德地图提示弹框
    public void showNoMapDialog() {
        // Both buttons only close the dialog; nothing else happens.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 设置提示内容
        builder.setMessage("由于您尚未安装百度地图或者高德地图，无法使用导航功能,请您下载最新版地图");
        // 设置Title的标题
        builder.setTitle("提示");
        // 设置确定按钮
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 设置取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 生成一个AlertDialog对象并显示弹窗
        builder.create().show();
    }

    //定位监听器
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //MapView销毁后 不再处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Only network and GPS fixes update the position; other types are logged by code.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation) {
                mCurrentLantitude = location.getLatitude();
                mCurrentLongitude = location.getLongitude();
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())//设置定位数据的精度信息,单位：米
                        .direction(mXDirection)//此处设置开发者获取到的方向信息，顺时针0-360
                        .latitude(mCurrentLantitude).longitude(mCurrentLongitude).build();
                mCurrentAccracy = location.getRadius();
                // Each accepted fix replaces the blue-dot data; the heading comes from the latest
                // sensor value.
                mBaiduMap.setMyLocationData(locData);
                // On the first fix, the camera moves to the target if one was passed, and
                // otherwise to the user.
                if (isFristLocation) {
                    isFristLocation = false;
                    userLatLng = new LatLng(mCurrentLantitude, mCurrentLongitude);
                    //将定位结果展示在地图上
                    if (mLantitude != 0) {
                        // For example, a target of 30.0/120.0 (GCJ-02) is converted to BD-09
                        // before centring, so it lines up with the marker.
                        double[] doubles = GPSUtil.gcj02_To_Bd09(mLantitude, mLongitude);
                        mapTo(doubles[0], doubles[1]);
                    } else {
                        //获取当前位置信息 动画移动到当前位置
                        mapTo(mCurrentLantitude, mCurrentLongitude);
                    }
                }
            } else {
                LogUtils.e(TAG, "错误码: " + location.getLocType());
            }
            // This check runs separately, so an offline state shows a toast in addition to the
            // error log.
            if (location.getLocType() == BDLocation.TypeNetWorkException) {
                ToastUtil.showToast("当前处于离线状态");
            }
        }
    }

    /**
     * Jumps the camera to the point at zoom level 13, without animation.
     */
    private void mapTo(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(latLng, 13);
        mBaiduMap.setMapStatus(mapStatus);
    }

    private void setCustomLocationIcon() {
    }

    @Override
    protected void initView() {
        initVariables();
        mMapView = findViewById(R.id.map);
        findViewById(R.id.back_image).setOnClickListener(this);
        mBehavior = BottomSheetBehavior.from(mBottomSheet = (FrameLayout) findViewById(R.id.bottom_sheet));
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        mBaiduMap = mMapView.getMap();
        sure_sign = findViewById(R.id.sure_sign);
        controlAndShowMap();
        // setChoosePosition adds the confirm button and the map-move listener only in pick mode.
        if (choose) {
            setChoosePosition();
        } else {
            sure_sign.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the confirm button and records the map centre after each finished move.
     */
    private void setChoosePosition(){
        sure_sign.setVisibility(View.VISIBLE);
        sure_sign.setOnClickListener(this);
        //地图状态改变相关监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //状态改变结束后记录新的中心点坐标
                if (mMarkerF == null){
                    return;
                }
                // Reads the live map centre rather than the callback argument.
                chooseLatLng = mBaiduMap.getMapStatus().target;
                LogUtils.d("新位置", chooseLatLng.latitude +", " + chooseLatLng.longitude);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                //手势操作地图，设置地图状态等操作导致地图状态开始改变
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] of the orientation sensor is the azimuth in degrees.
        double x = event.values[SensorManager.DATA_X];
        // Updates only on a change of more than 1 degree: from 10.0 to 10.6 nothing changes, then
        // from 10.6 to 11.8 (a change of 1.2) the heading is redrawn.
        if (Math.abs(x - lastX) > 1.0) {
            mXDirection = (int) x;
            locData = new MyLocationData.Builder().accuracy(mCurrentAccracy)
                    .direction(mXDirection).latitude(mCurrentLantitude).longitude(mCurrentLongitude).build();
            mBaiduMap.setMyLocationData(locData);
        }
        // Updated on every event, so a slow drift of under 1 degree per event never redraws the
        // heading.
        lastX = x;
    }
}
