/*
 * Shows a Baidu map that tracks the device position, clusters records fetched through the
 * presenter, and opens a bottom sheet with details when a clustered item is tapped. initViews
 * builds the map, hides the sheet and configures a LocationClient with a 2000 ms scan span.
 * onResume starts that client and the orientation sensor, onPause stops the sensor, and onDestroy
 * saves the last coordinates that showLastLocation reads on the next start. Each network or GPS
 * fix updates the my-location overlay, saves to preferences at most every 10 s and uploads at most
 * every 5 min, and the first fix also centers the map and requests the list. The presenter's
 * success callback refills the ClusterManager, and the order sheet's navigation button passes the
 * chosen record's position to an installed map app.
 */
package wxzd.com.maincostume.views.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.adapter.AddressAdapter;
import wxzd.com.maincostume.clusterutil.MarkerManager;
import wxzd.com.maincostume.clusterutil.clustering.Cluster;
import wxzd.com.maincostume.clusterutil.clustering.ClusterManager;
import wxzd.com.maincostume.clusterutil.clustering.view.MyClusterItem;
import wxzd.com.maincostume.dagger.component.DaggerMapComponent;
import wxzd.com.maincostume.dagger.module.MapModule;
import wxzd.com.maincostume.dagger.present.MapPresent;
import wxzd.com.maincostume.dagger.view.MapFragmentView;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseFragment;
import wxzd.com.maincostume.global.base.MyApplication;
import wxzd.com.maincostume.model.CarBean;
import wxzd.com.maincostume.utils.BaiduLocal;
import wxzd.com.maincostume.utils.GPSUtil;
import wxzd.com.maincostume.utils.HttpBody;
import wxzd.com.maincostume.utils.OnFragmentBackListener;
import wxzd.com.maincostume.utils.ToastUtil;

public class MapFragment extends BaseFragment<MapPresent> implements BaiduMap.OnMarkerClickListener, MapFragmentView, BaiduMap.OnMapClickListener, View.OnClickListener, SensorEventListener {

    private static final String TAG = "MapFragment";
    private LocationClient mLocationClient;
    private BaiduMap mBaiduMap;
    /**
     * Latest bd09ll latitude from a network or GPS fix. It stays 0 until the first such fix, and
     * success and the upload step treat 0 as meaning no fix yet.
     */
    public double mCurrentLantitude;
    public double mCurrentLongitude;
    /**
     * Radius of the last fix, kept so onSensorChanged can rebuild the location data without losing
     * the accuracy circle.
     */
    private float mCurrentAccracy;
    /**
     * Set only on the first fix and not updated afterwards, so both navigation paths start from
     * where that first fix placed the user.
     */
    private LatLng userLatLng;// 我的位置
    private Marker selectMarker;
    private MyLocationData locData;
    /**
     * Whole degrees from the orientation sensor, fed into every MyLocationData built here.
     */
    private int mXDirection;// 方向传感器X方向值
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    /**
     * Cleared by the first network or GPS fix, so the camera move and list request in that branch
     * happen once per fragment instance.
     */
    private volatile boolean isFristLocation = true;
    private OnFragmentBackListener onFragmentBackListener;
    private SensorManager mSensorManager;
    private TextureMapView mMapView;
    private ClusterManager mClusterManager;
    private MyLocationListener myLocationListener;
    /**
     * Time of the last location upload in millis. It is null until the first fix, and the hotspot
     * callback never resets it.
     */
    private Long timeSpace = null;
    /**
     * Time of the last preference save in millis. A hotspot message with a non-empty name resets
     * it to null, which forces the next fix to save at once.
     */
    private Long saveTimeSpace = null;

    /**
     * The back button wired in initViews calls this listener without a null check, so it must be
     * set before that button can be tapped.
     */
    public void setOnFragmentBackListener(OnFragmentBackListener onFragmentBackListener) {
        this.onFragmentBackListener = onFragmentBackListener;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_map;
    }


    @Override
    protected void initListener() {
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
    }

    /**
     * Package-private so the generated MapFragment_MembersInjector in this package can assign it.
     */
    @Inject
    MapPresent mainPresent;

    @Override
    protected void injectComponent() {
        // MapModule is given this fragment as its MapFragmentView, and the component then fills
        // the injected field.
        DaggerMapComponent.builder()
                .appComponent(MyApplication.getAppComponent())
                .mapModule(new MapModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // The isStarted guard keeps a resume from starting the client twice. requestLocation asks
        // for a fix now instead of waiting for the first 2000 ms scan.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
        if (!mBaiduMap.isMyLocationEnabled()) {
            mBaiduMap.setMyLocationEnabled(true);
        }
        // Registered here and removed in onPause, so direction updates only arrive while the
        // fragment is resumed.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void iniData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again through hide/show transactions, the list is reloaded.
        if (!hidden) {
            checkData();
        }
    }

    @Override
    protected void initVariables() {
        // mHostActivity has to be set before this runs. onResume depends on the manager created
        // here.
        mSensorManager = (SensorManager) mHostActivity.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Called here so mSensorManager exists before onResume registers the sensor.
        initVariables();
        mMapView = view.findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();
        mBottomSheet = view.findViewById(R.id.bottom_sheet);
        mBehavior = BottomSheetBehavior.from(mBottomSheet);
        // The sheet starts hidden and is only expanded by an item tap.
        mBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // This creates mLocationClient and mClusterManager, which onResume, onDestroy and success
        // dereference, so it has to run during view creation.
        controlAndShowMap();
        view.findViewById(R.id.imgBackControl).setOnClickListener(v -> onFragmentBackListener.onBack(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        mSensorManager.unregisterListener(this);
    }

    private void checkData() {
        getCarList();
    }

    /**
     * 控制和显示地图的一些设置
     */
    private void controlAndShowMap() {
        // Whatever child sits at index 1 is hidden only if it is an image or zoom control; a view
        // of any other type there stays visible.
        View child = mMapView.getChildAt(1);
        if (child instanceof ImageView || child instanceof ZoomControls) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        //定位数据
        mLocationClient = new LocationClient(getContext());

        //注册监听函数
        myLocationListener = new MyLocationListener();
        // The listener is registered before the client is started in onResume, so no early fix is
        // missed.
        mLocationClient.registerLocationListener(myLocationListener);
        mMarkerManager = new MarkerManager(mBaiduMap);

        // The ClusterManager shares the MarkerManager that onMarkerClick forwards to, and is
        // registered as the map's status-change listener so it hears every camera change.
        mClusterManager = new ClusterManager<MyClusterItem>(getContext(), mBaiduMap, mMarkerManager);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);

        // Stores the tapped record in carBean, which the sheets and navigation read later. Type
        // "01" opens the site sheet, "02" the order sheet, and any other type opens nothing, but
        // the tap is still consumed by returning true.
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyClusterItem>() {
            @Override
            public boolean onClusterItemClick(MyClusterItem item) {
                carBean = item.getRentalData();
                if ("01".equals(carBean.getLocalType())) {
                    showSiteInfo();
                } else if ("02".equals(carBean.getLocalType())) {
                    showOrderInfo();
                }
                return true;
            }
        });
        setCustomLocationIcon();
        // Run before any fix arrives, so the map first opens at the position saved by the previous
        // onDestroy.
        showLastLocation();
        //定位参数
        LocationClientOption option = new LocationClientOption();
        // Coordinates come back as bd09ll, which is why GPSUtil converts from bd09 before anything
        // is stored or uploaded.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
        // This scan span sets how often onReceiveLocation fires, and so also how often the
        // throttling checks there run.
        option.setScanSpan(2000);// 设置发起定位请求的时间间隔为2000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.disableCache(false);
        option.setWifiCacheTimeOut(11 * 1000);
        mLocationClient.setLocOption(option);
    }

    /**
     * Inflates a fresh layout on each tap and appends record values to the label text from the
     * layout. Because the layout is new each time, values do not pile up across taps.
     */
    private void showSiteInfo() {
        mBottomSheet.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.map_person_dialog, null);
        mConstructDirector = (TextView) view.findViewById(R.id.construct_director);
        mGoAddress = (TextView) view.findViewById(R.id.go_address);
        mLeftList = (RecyclerView) view.findViewById(R.id.left_list);
        mLeftList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAddressAdapter = new AddressAdapter(getContext());
        mLeftList.setAdapter(mAddressAdapter);

        mConstructDirector.setText(mConstructDirector.getText() + carBean.getLeaderUserName());
        mGoAddress.setText(mGoAddress.getText() + carBean.getCurrentAddress());
        mAddressAdapter.setNewData(carBean.getLaveAddress());
        // Height is reset to wrap content so the sheet fits the newly inflated layout. A peek
        // height of 0 means collapsing hides it completely.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mBottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mBottomSheet.setLayoutParams(layoutParams);
        mBottomSheet.addView(view);
        mBehavior.setPeekHeight(0);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Built the same way as the site sheet. Its nav button routes through onClick to
     * startNavigartion, which reads the same carBean.
     */
    private void showOrderInfo() {
        mBottomSheet.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.map_order_dialog, null);
        mCarUserName = view.findViewById(R.id.car_user_name);
        mCarUserPhone = view.findViewById(R.id.car_user_phone);
        mContactName = view.findViewById(R.id.contact_name);
        mContactPhone = view.findViewById(R.id.contact_phone);
        mInstallAddress = view.findViewById(R.id.install_address);
        mAppointmentProspectTime = view.findViewById(R.id.appointment_prospect_time);
        nav = view.findViewById(R.id.nav);
        nav.setOnClickListener(this);

        mCarUserName.setText(mCarUserName.getText() + carBean.getOwnerName());
        mCarUserPhone.setText(mCarUserPhone.getText() + carBean.getOwnerMobile());
        mContactName.setText(mContactName.getText() + carBean.getInstallContact());
        mContactPhone.setText(mContactPhone.getText() + carBean.getInstallContactPhone());
        mInstallAddress.setText(mInstallAddress.getText() + carBean.getOrderAddress());
        mAppointmentProspectTime.setText(mAppointmentProspectTime.getText() + carBean.getInspectAppointTime());

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mBottomSheet.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mBottomSheet.setLayoutParams(layoutParams);
        mBottomSheet.addView(view);
        mBehavior.setPeekHeight(0);
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Animates the camera to the bounds of all items in the cluster. An empty cluster leaves the
     * map unchanged.
     */
    private void ClusterOnClick(Cluster<MyClusterItem> cluster) {
        if (mBaiduMap == null) {
            return;
        }
        if (cluster.getItems().size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (MyClusterItem item : cluster.getItems()) {
                builder.include(item.getPosition());
            }
            LatLngBounds latLngBounds = builder.build();
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
            mBaiduMap.animateMapStatus(update);
        }
    }

    /**
     * Reads the strings written by onDestroy. "0.0" is what gets saved when no fix was ever
     * received, so that value is skipped. Only the latitude is checked; an empty or bad longitude
     * ends in the caught NumberFormatException, and the map stays where it was.
     */
    private void showLastLocation() {
        String LastLantitude = SPUtils.getInstance().getString("last_lantitude");
        String LastLongtitude = SPUtils.getInstance().getString("last_longtitude");
        if (!TextUtils.isEmpty(LastLantitude) && !LastLantitude.equals("0.0")) {
            try {
                Double lat = Double.parseDouble(LastLantitude);
                Double lon = Double.parseDouble(LastLongtitude);
                LatLng point = new LatLng(lat, lon);//定义一个点
                MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).build());//定义一个移动的
                mBaiduMap.setMapStatus(update);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SPUtils.getInstance().put("last_lantitude", "" + mCurrentLantitude);
        SPUtils.getInstance().put("last_longtitude", "" + mCurrentLongitude);
        mLocationClient.stop();
        mMapView.onDestroy();
        mBaiduMap.removeMarkerClickListener(this);
    }

    /**
     * Public reload entry with the same effect as checkData.
     */
    public void refresh() {
        getCarList();
    }

    private void getCarList() {
        // The result comes back through success or error.
        presenter.getList();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns the marker manager's answer, which lets the cluster manager's item click
        // listener handle and consume the tap.
        return mMarkerManager.onMarkerClick(marker);
    }

    /**
     * Installed apps are checked by package name in a fixed order: Baidu Maps first, then Amap,
     * and if neither is installed a dialog is shown.
     */
    private void startNavigartion() {
        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            startBaiDuNavigation(userLatLng);
        } else {
            if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
                startGaodeMapNavigation();
            } else {
                showNoMapDialog();
            }
        }
    }

    public void startBaiDuNavigation(LatLng latLng) {
        // Record coordinates are treated as WGS-84 and converted to bd09, which matches the bd09ll
        // start point. Index 0 is latitude, 1 is longitude.
        double[] doubles = GPSUtil.gps84_To_bd09(carBean.getLatDouble(), carBean.getLonDouble());
        LatLng latLng2 = new LatLng(doubles[0], doubles[1]);
        NaviParaOption para = new NaviParaOption().startPoint(latLng).endPoint(
                latLng2).startName("我的位置").endName("");
        try {
            // If the app does not support navigation, the exception is only logged and the user
            // sees nothing.
            BaiduMapNavigation.openBaiduMapNavi(para, getActivity());
        } catch (BaiduMapAppNotSupportNaviException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * This route URI takes gcj02, so the start point is converted from bd09 and the end point from
     * WGS-84 (through bd09) first.
     */
    private void startGaodeMapNavigation() {
        // userLatLng is only set by the first fix, so before that this shows a toast and stops.
        if (userLatLng == null) {
            ToastUtil.showToast("获取经纬度失败");
            return;
        }
        double ddd[] = GPSUtil.bd09_To_Gcj02(userLatLng.latitude, userLatLng.longitude);
        Log.e(TAG, "起点: mCurrentLantitude=" + ddd[0] + "  mCurrentLongitude=" + ddd[1]);
        double[] itemBd09 = GPSUtil.gps84_To_bd09(carBean.getLatDouble(), carBean.getLonDouble());
        double ddd2[] = GPSUtil.bd09_To_Gcj02(itemBd09[0], itemBd09[1]);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // slat/slon and dlat/dlon take the gcj02 pairs, with index 0 as latitude and index 1 as
        // longitude for both.
        intent.setData(Uri.parse("androidamap://route?sourceApplication=amap&slat="
                + ddd[0] + "&slon=" + ddd[1] + "&sname=我的位置&dlat=" + ddd2[0] + "&dlon=" + ddd2[1] + "&dname=&dev=0&t=1"));
        startActivity(intent);
    }

    /**
     * 没有安装第三方地图
     */
    public void showNoMapDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("由于您尚未安装百度地图或者高德地图，无法使用导航功能,请您下载最新版地图");
        builder.setTitle("提示");
        // The only button just dismisses the dialog; nothing else happens.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * An inner class, so each callback reads and writes the fragment's fields directly.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
            LogUtils.e(TAG, "onConnectHotSpotMessage: " + s + "/" + i);
            boolean needSave;
            if (!TextUtils.isEmpty(s) && -1 != i) {
                //需要展示地址
                needSave = true;
                saveTimeSpace = null;
            } else {
                needSave = false;
            }
            SPUtils.getInstance().put("need_show_address", needSave);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
            LogUtils.e(TAG, "onLocDiagnosticMessage: " + s + "/" + i + "/" + i1);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Asked on every callback, before the null check, so hotspot state is polled about
            // once per 2000 ms scan.
            mLocationClient.requestHotSpotState();
            if (null == location || mMapView == null) {
                return;
            }
            // Only network and GPS fixes update position state; any other type is just logged.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeGpsLocation) {
                mCurrentLantitude = location.getLatitude();
                mCurrentLongitude = location.getLongitude();
                locData = new MyLocationData.Builder().accuracy(location.getRadius())
                        .direction(mXDirection).latitude(mCurrentLantitude)
                        .longitude(mCurrentLongitude).build();
                // gcj02 is used for the saved and uploaded values, while the map overlay keeps the
                // bd09 values.
                double[] gcj02Gps = GPSUtil.bd09_To_Gcj02(mCurrentLantitude, mCurrentLongitude);
                boolean isUploadLocation = false;
                // The first fix seeds the timer from the location's own time string and uploads at
                // once. Later fixes compare the wall clock against it: if the last upload was at
                // T, a fix at T+299 s does not upload, and one at T+301 s uploads and resets the
                // timer to now.
                if (null == timeSpace) {
                    timeSpace = TimeUtils.string2Millis(location.getTime());
                    isUploadLocation = true;
                } else {
                    if ((System.currentTimeMillis() - timeSpace) > (5 * 60 * 1000)) {
                        isUploadLocation = true;
                        timeSpace = System.currentTimeMillis();
                    }
                }
                boolean isSaveLocation = false;
                // Same scheme with a 10000 ms window, controlling how often the preference values
                // are overwritten.
                if (null == saveTimeSpace) {
                    saveTimeSpace = TimeUtils.string2Millis(location.getTime());
                    isSaveLocation = true;
                } else {
                    if ((System.currentTimeMillis() - saveTimeSpace) > (10 * 1000)) {
                        isSaveLocation = true;
                        saveTimeSpace = System.currentTimeMillis();
                    }
                }
                if (isSaveLocation) {
                    // The coordinates go through BaiduLocal.format2 and are stored as strings,
                    // along with the address text of the fix.
                    SPUtils.getInstance().put("current_lat", "" + BaiduLocal.format2(gcj02Gps[0]));
                    SPUtils.getInstance().put("current_lon", "" + BaiduLocal.format2(gcj02Gps[1]));
                    SPUtils.getInstance().put("current_address", location.getAddrStr());
                }
                mCurrentAccracy = location.getRadius();
                mBaiduMap.setMyLocationData(locData);
                if (isUploadLocation) {
                    HttpBody body = new HttpBody();
                    // timeSpace has already moved forward here, so returning early also skips the
                    // first-fix block below, and the next upload attempt waits another full
                    // window.
                    if (mCurrentLantitude == 0) {
                        ToastUtil.showToast("获取经纬度失败");
                        return;
                    }
                    // Sent as gcj02 longitude and latitude, together with the USER_NO stored in
                    // preferences.
                    body.addParams("lon", gcj02Gps[1]);
                    body.addParams("lat", gcj02Gps[0]);
                    body.addParams("userNo", SPUtils.getInstance().getString("USER_NO"));
                    presenter.sendLatLon(body.build());
                }
                // The first fix fixes the navigation start point, animates the camera to it and
                // requests the list.
                if (isFristLocation) {
                    isFristLocation = false;
                    userLatLng = new LatLng(mCurrentLantitude, mCurrentLongitude);
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(userLatLng);
                    mBaiduMap.animateMapStatus(u);
                    getCarList();
                }
            } else {
                LogUtils.e(TAG, "错误码: " + location.getLocType());
            }
            // This is read for every callback, including fix types handled above.
            int type = location.getLocType();
            if (type == 63) {
                ToastUtil.showToast("当前处于离线状态");
            }
            if (type == 67 || type == 62 || type == 68 || type == 162 || type == 163 || type == 165) {
                // 其他定位失败码暂不处理
            }
        }

    }

    //显示我们自定义的位置样式
    private void setCustomLocationIcon() {
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        // For the orientation sensor, DATA_X is the azimuth in degrees.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // lastX is overwritten on every event, so the threshold compares consecutive readings. For
        // example, 10.0, 10.6, 11.2 never updates the overlay, while 10.0 then 11.5 sets the
        // direction to 11.
        if (Math.abs(x - lastX) > 1.0) {
            mXDirection = (int) x;
            // 构造定位数据
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mXDirection)
                    .latitude(mCurrentLantitude)
                    .longitude(mCurrentLongitude).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    public void onClick(View v) {
        // Only the nav button from showOrderInfo has this fragment as its click listener.
        if (v.getId() == R.id.nav) {
            startNavigartion();
        }
    }

    private void mapTo(double lat, double lon) {
        LatLng userLatLng = new LatLng(lat, lon);
        // Zoom 13 matches the zoom that success uses. The local userLatLng hides the field of the
        // same name.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(userLatLng, 13.0f);
        mBaiduMap.setMapStatus(u);
    }

    private FrameLayout mBottomSheet;

    private RecyclerView mLeftList;

    private BottomSheetBehavior<FrameLayout> mBehavior;
    private TextView mConstructDirector;
    private TextView mGoAddress;
    private AddressAdapter mAddressAdapter;
    /**
     * The record most recently tapped on the map. Both sheets and both navigation paths read it.
     */
    private CarBean carBean;

    private UiSettings mUiSettings;
    private MarkerManager mMarkerManager;
    private List<CarBean> dataList;
    private View nav;

    // 车主订单
    private TextView mCarUserName;
    private TextView mCarUserPhone;
    private TextView mContactName;
    private TextView mContactPhone;
    private TextView mInstallAddress;
    private TextView mAppointmentProspectTime;
    /**
     * The previous orientation reading. It starts at 0, so the first event updates the overlay
     * unless the heading is within 1 degree of 0.
     */
    private Double lastX = (double) 0;

    /**
     * Clearing first lets a reload replace the markers instead of adding to them. Only type "02"
     * items become markers. The map then recenters on the current position, but only once a fix
     * has been received.
     */
    @Override
    public void success(List<CarBean> data) {
        mClusterManager.clearItems();
        for (int i = 0; i < data.size(); i++) {
            CarBean carBean = data.get(i);
            if ("02".equals(carBean.getLocalType())) {
                mClusterManager.addItem(new MyClusterItem(carBean));
            }
        }
        if (mCurrentLantitude != 0) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(mCurrentLantitude, mCurrentLongitude), 13f));
        }
    }

    @Override
    public void error(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void LatLonSuccess(Response<Object> response) {

    }



    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }
}
