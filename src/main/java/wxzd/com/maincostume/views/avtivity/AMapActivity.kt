/*
 * Shows a map screen that works in one of two modes. In display mode it marks a given point and
 * offers a bottom panel that starts navigation in an external map app. In pick mode, set by the
 * "choose" extra, the user pans the map and the camera's final target is returned as the chosen
 * coordinate. A location client updates currentLatitude and currentLongitude every two seconds;
 * those values supply the fallback marker position, the navigation start point and the coordinates
 * stored in onDestroy. The MapView's lifecycle calls are forwarded from the activity's own.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapException
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.MapView
import com.amap.api.maps.Projection
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.NaviPara
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException
import com.baidu.mapapi.navi.BaiduMapNavigation
import com.baidu.mapapi.navi.NaviParaOption
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.android.synthetic.main.activity_map.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.base.MyApplication

class AMapActivity : AppCompatActivity(), AMapLocationListener {
    /**
     * Last successful fix from the location client; it stays null until the first callback with
     * error code 0, so every reader must handle null.
     */
    private var currentLatitude: Double? = null
    private var currentLongitude: Double? = null
    private var locationClient: AMapLocationClient? = null
    private val locationOption by lazy {
        AMapLocationClientOption()
    }
    private val locationStyle by lazy {
        MyLocationStyle()
    }
    private var screenCenterPoint: Point? = null
    private var mapMarker: Marker? = null
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    /**
     * Target coordinates from the "lat" and "lon" extras. getDoubleExtra returns 0.0 when an extra
     * is absent, so these are never null after getData, and showBottomView treats a latitude of
     * 0.0 as no target.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var zoom: String? = null
    private var address: String? = null
    /**
     * choose turns on pick mode; isFromOrder skips the marker and panel when the map loads.
     */
    private var choose = false
    private var isFromOrder = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        setContentView(R.layout.activity_map)
        ScreenUtils.setPortrait(this)
        aMapView.onCreate(savedInstanceState)
        imgBack.setOnClickListener { finish() }
        //获取BottomSheetBehavior
        behavior = BottomSheetBehavior.from(bottomSheet)
        // Starts hidden; showBottomView expands it once the map has loaded in display mode.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // Must run before initMap and the choose check below, because both read the fields it
        // sets.
        getData()
        initMap()
        if (choose) {
            tvSign.visibility = View.VISIBLE
            // Only the settled camera target is kept; intermediate movement is ignored.
            aMapView.map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
                override fun onCameraChange(p0: CameraPosition?) {
                }

                override fun onCameraChangeFinish(p0: CameraPosition) {
                    cameraPosition = LatLng(p0.target.latitude, p0.target.longitude)
                }
            })
        } else {
            tvSign.visibility = View.GONE
        }
        // back sets a result only in pick mode, and the button is shown only in that mode.
        tvSign.setOnClickListener {
            back()
            finish()
        }
    }

    /**
     * Stays null until the camera first finishes moving in pick mode.
     */
    private var cameraPosition: LatLng? = null

    private fun getData() {
        latitude = intent.getDoubleExtra("lat", 0.0)
        longitude = intent.getDoubleExtra("lon", 0.0)
        zoom = intent.getStringExtra("zoom")
        address = intent.getStringExtra("address")
        choose = intent.getBooleanExtra("choose", false)
        isFromOrder = intent.getBooleanExtra("isFromOrder", false)
    }

    private fun initMap() {
        //初始化定位蓝点样式类，定位一次并将视角移动到地图中心点
        locationStyle.myLocationType(1)
        aMapView.map.myLocationStyle = locationStyle
        aMapView.map.isMyLocationEnabled = true// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        //地图加载完成回调
        aMapView.map.setOnMapLoadedListener {
            if (!isFromOrder) {
                showBottomView()
            }
        }
        //定位模式设置为高精度
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //连续定位，每隔两秒定位一次
        locationOption.interval = 2 * 1000
        // The listener and option are set before startLocation, so the first fix uses these
        // settings and reaches onLocationChanged.
        locationClient = AMapLocationClient(this)
        locationClient?.setLocationListener(this)
        locationClient?.setLocationOption(locationOption)
        locationClient?.startLocation()
    }

    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            // A non-zero code is only logged, and the last good coordinates are kept.
            if (amapLocation.errorCode == 0) {
                //定位成功回调信息，设置相关消息
                currentLatitude = amapLocation.latitude//获取纬度
                currentLongitude = amapLocation.longitude//获取经度
            } else {
                Log.d(
                    "AmapError", "location Error, ErrCode:"
                            + amapLocation.errorCode + ", errInfo:"
                            + amapLocation.errorInfo
                )
            }
        }
    }

    /**
     * 展示底部安装点
     */
    private fun showBottomView() {
        // In pick mode the marker goes to the passed target when latitude is non-zero, otherwise
        // to the current fix. For example, lat 0.0 with a fix at (30.1, 120.2) places it at (30.1,
        // 120.2). If neither is available, latLng stays null.
        var latLng: LatLng? = null
        val makerOption = MarkerOptions()
        // The marker icon is a view inflated from a layout and rendered into a bitmap by fromView.
        val view = View.inflate(MyApplication.getAppComponent().context, R.layout.maker, null)
        val image = view.findViewById<ImageView>(R.id.car_image)
        image.setImageResource(R.drawable.img_map_point)
        makerOption.icon(BitmapDescriptorFactory.fromView(view))
        if (!choose) {
            makerOption.position(LatLng(latitude!!, longitude!!))
            aMapView.map.addMarker(makerOption)
        } else {
            if (aMapView.map != null) {
                if (latitude != 0.0) {
                    if (latitude != null && longitude != null) {
                        latLng = LatLng(latitude!!, longitude!!)
                    }
                } else {
                    if (currentLatitude != null && currentLongitude != null) {
                        latLng = LatLng(currentLatitude!!, currentLongitude!!)
                    }
                }
                val proj: Projection = aMapView.map.projection
                // 定位尚未返回时当前位置为空
                if (currentLatitude != null && currentLongitude != null) {
                    val latlng = LatLng(currentLatitude!!, currentLongitude!!)
                    screenCenterPoint = proj.toScreenLocation(latlng)
                }
                makerOption.position(latLng)
                mapMarker = aMapView.map.addMarker(makerOption)
                // Pick mode returns here, so the navigation panel below is built only in display
                // mode.
                return
            }
        }
        // Clears earlier content so that repeated calls do not stack panels.
        bottomSheet.removeAllViews()
        val contentTv =
            layoutInflater.inflate(R.layout.map_nav_dialog, null)
        val tv_zoom = contentTv.findViewById<TextView>(R.id.install_zoom)
        val tv_address = contentTv.findViewById<TextView>(R.id.install_address)
        tv_zoom.text = zoom
        tv_address.text = address
        contentTv.findViewById<View>(R.id.nav).setOnClickListener {
            navigateTo()
        }
        // WRAP_CONTENT lets the sheet's height follow the inflated panel.
        val layoutParams = bottomSheet.layoutParams
        (layoutParams as CoordinatorLayout.LayoutParams).height = ViewGroup.LayoutParams.WRAP_CONTENT
        bottomSheet.layoutParams = layoutParams
        bottomSheet.addView(contentTv)
        // A peek height of 0 combined with STATE_EXPANDED shows the whole panel at once.
        behavior.peekHeight = 0
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Only sets the result; the click handler calls finish right after, which delivers "chooseLat"
     * and "chooseLon" to the launching screen.
     */
    private fun back() {
        if (choose) {
            val intent = Intent()
            intent.putExtra("chooseLat", cameraPosition?.latitude)
            intent.putExtra("chooseLon", cameraPosition?.longitude)
            setResult(Activity.RESULT_OK, intent)
        }
    }

    /**
     * 地图导航相关
     */
    private fun navigateTo() {
        // The Baidu app is checked first and is used whenever it is installed, even if the AMap
        // app is also present. A dialog is shown only when neither app is installed.
        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            // Baidu navigation needs an explicit start point, so this returns with a log until the
            // first fix arrives. The AMap branch sets only the target.
            if (currentLatitude == null || currentLongitude == null) {
                Log.e("zd==", "当前位置尚未获取")
                return
            }
            val para = NaviParaOption()
                .startPoint(
                    com.baidu.mapapi.model.LatLng(
                        currentLatitude!!, currentLongitude!!
                    )
                )
                .endPoint(com.baidu.mapapi.model.LatLng(latitude!!, longitude!!)).startName("我的位置")
                .endName(address)
            // If the installed Baidu app cannot navigate, the thrown exception is logged and
            // otherwise swallowed.
            try {
                BaiduMapNavigation.openBaiduMapNavi(para, this)
            } catch (e: BaiduMapAppNotSupportNaviException) {
                Log.e("zd==", "百度地图导航错误")
            }

        } else if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
            val para = NaviPara()
            para.targetPoint = LatLng(latitude!!, longitude!!)
            para.naviStyle = 0
            try {
                // Navigation errors from the AMap app are caught and logged the same way.
                AMapUtils.openAMapNavi(para, this)
            } catch (e: AMapException) {
                Log.e("zd==", "高德地图导航错误")
            }
        } else {
            showNoMapDialog()
        }
    }

    /**
     * 当未安装高德与百度地图时进行提示
     */
    private fun showNoMapDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setMessage("由于您尚未安装百度地图或者高德地图，无法使用导航功能,请您下载最新版地图")
        builder.setTitle("提示")
        builder.setPositiveButton("确认"
        ) { dialog, which -> dialog.dismiss() }

        builder.create().show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Forwarded so the MapView saves its own state along with the activity's.
        aMapView.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        aMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        aMapView.onPause()
    }

    override fun onDestroy() {
        // Saves the last fix as strings; if no fix ever arrived, toString on the null value stores
        // the text "null".
        SPUtils.getInstance().put("last_lantitude", currentLatitude.toString())
        SPUtils.getInstance().put("last_longtitude", currentLongitude.toString())
        super.onDestroy()
        aMapView.onDestroy()
        // Stops the updates and releases the client, so onLocationChanged is no longer called
        // after destroy.
        locationClient?.stopLocation()
        locationClient?.onDestroy()
    }
}
