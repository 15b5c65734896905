/*
 * Wraps an AMap location client that starts locating as soon as it is constructed and passes each
 * fix to an optional callback. The start and stop methods toggle updates. After destroy releases
 * the client, the field is null, so start and stop do nothing.
 */
package wxzd.com.maincostume.utils

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

/**
 * desc: 高德定位 工具类
 */
class AMapLocate(context: Context, onLocation: ((AMapLocation) -> Unit)? = null) {

    private val locationOption: AMapLocationClientOption by lazy {
        AMapLocationClientOption().apply {
            locationPurpose = AMapLocationClientOption.AMapLocationPurpose.Sport
            locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy // 高精度模式
            isOnceLocationLatest = true
            // While locating continuously, a fix is requested every 1000 ms.
            interval = 1000 // 设置定位间隔
        }
    }

    private  var locationClient: AMapLocationClient? = null

    init {
        locationClient = AMapLocationClient(context).apply {
            // 设置定位回调监听
            setLocationListener { location ->
                location.accuracy
                onLocation?.invoke(location)
            }
            setLocationOption(locationOption)
            stopLocation()
            startLocation()
        }
    }

    fun start() {
        locationClient?.startLocation()
    }

    fun stop() {
        locationClient?.stopLocation()
    }

    fun destroy() {
        locationClient?.onDestroy()
        // With the field null, later start, stop and destroy calls become no-ops through the safe
        // calls.
        locationClient = null
    }

}
