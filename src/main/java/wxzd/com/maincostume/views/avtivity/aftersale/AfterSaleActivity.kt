/*
 * Extends the order confirmation screen with a start-after-sale action that reports the device's
 * position. initData starts AMap location updates, and onLocationChanged keeps the latest
 * coordinates in currentLon and currentLat. processing fills orderDetail with those coordinates,
 * the current time and fields copied from its practice and contact entities. It chooses signFlg by
 * distance to the customer's stored coordinates, posts the object via saleing and finishes on
 * success. onStop halts the updates.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.text.TextUtils
import android.widget.Button
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.Pending
import wxzd.com.maincostume.utils.GPSUtil

class AfterSaleActivity : ConfirmActivity(), AMapLocationListener {

    /**
     * Assigned in currentLocation, which initData calls, and onStop reads it, so initData must
     * have run before the activity stops.
     */
    private lateinit var locationClient: AMapLocationClient
    private val locationOption: AMapLocationClientOption by lazy { AMapLocationClientOption() }
    /**
     * Both coordinates stay null until the first fix arrives, and processing refuses to submit
     * while either is null.
     */
    private var currentLon: Double? = null
    private var currentLat: Double? = null

    override fun initData() {
        super.initData()
        currentLocation()
    }

    override fun setupButton() {
        val userAuthority = userAuthority
        // Both authority values get the same buttons, the "more" text at index 0 and the start
        // label at index 3. Any other value adds none here, but the click listener is still set.
        if (userAuthority == "01") {
            setButtonVisibility(
                mapOf(
                    0 to getString(R.string.more),
                    3 to "开始售后"
                )
            )
        } else if (userAuthority == "02") {
            setButtonVisibility(
                mapOf(
                    0 to getString(R.string.more),
                    3 to "开始售后"
                )
            )
        }
        setClickListener {
            // 开始售后
            if (it == findViewById<Button>(R.id.btn_3).id) {
                processing()
            }
        }
    }

    private fun processing() {
        // Nothing happens when orderDetail is null. Inside apply, the assignments change
        // orderDetail itself, and that object is the request body passed to saleing.
        orderDetail?.apply {
            if (currentLon == null || currentLat == null) {
                ToastUtils.showShort("正在获取当前位置...")
                return
            }
            // If the device is within 5000 of the customer point, for example 4999.9, the flag is
            // "02". At 5000.1, or with no customer coordinates, it is "04".
            signFlg = if (isDistance(currentLat.toString(), currentLon.toString())) "02" else "04"
            id = workOrderPracticeEntity.id
            saveOrSubmit = "02"
            stepMatrix = "9"
            practiceGpsLat = currentLat.toString()
            practiceGpsLon = currentLon.toString()
            startTime = TimeUtils.getNowString()
            sendworkTime = workOrderPracticeEntity.sendworkTime
            sendworkUserName = workOrderPracticeEntity.sendworkUserName
            sendworkUserNo = workOrderPracticeEntity.sendworkUserNo
            leaderUserName = workOrderPracticeEntity.leaderUserName
            signType = workOrderPracticeEntity.signType
            signTime = workOrderPracticeEntity.signTime
            signUserName = workOrderPracticeEntity.signUserName
            signUserNo = workOrderPracticeEntity.signUserNo
            supplierAppointVisitPart = workOrderContactEntity.supplierAppointVisitPart
            supplierAppointVisitPartName = workOrderContactEntity.supplierAppointVisitPartName
            showLoadingDialog()
            val observable = MyApplication.getAppComponent().getRetrofit().create(RetrofitService::class.java)
                .saleing(this)
            NetRequest.request(observable, object : CallBackListener<Pending> {
                override fun onSuccess(data: Response<Pending>) {
                    dismissLoadingDialog()
                    finish()
                }

                override fun onError(errorMsg: String) {
                    dismissLoadingDialog()
                    ToastUtils.showShort(errorMsg)
                }
            })
        }
    }

    /**
     * Returns false at once if either customer coordinate is null or empty. An empty device value
     * is treated as "0". GPSUtil.getDistance takes the longitude before the latitude for each
     * point.
     */
    private fun isDistance(lat: String, lon: String): Boolean {
        return orderDetail?.custGpsLon?.isNotEmpty() == true &&
                orderDetail?.custGpsLat?.isNotEmpty() == true &&
                GPSUtil.getDistance(
                    (if (TextUtils.isEmpty(lon)) "0" else lon).toDouble(),
                    (if (TextUtils.isEmpty(lat)) "0" else lat).toDouble(),
                    orderDetail?.custGpsLon!!.toDouble(),
                    orderDetail?.custGpsLat!!.toDouble()
                ) <= 5000.0
    }

    private fun currentLocation() {
        //设置定位参数
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // The interval is in milliseconds, so the stored coordinates refresh about every two
        // seconds while the activity runs.
        locationOption.interval = 2000
        //声明AMapLocationClient类对象
        locationClient = AMapLocationClient(this)
        //设置定位监听
        locationClient.setLocationListener(this)
        //设置定位参数
        locationClient.setLocationOption(locationOption)
        //启动定位
        locationClient.startLocation()
    }

    override fun onStop() {
        super.onStop()
        // Stops updates when the activity leaves the screen, so it stops using the location
        // provider while hidden.
        locationClient.stopLocation()
    }

    override fun onLocationChanged(location: AMapLocation?) {
        // A null fix keeps the previous coordinates rather than clearing them.
        if (location == null) {
            return
        }
        currentLon = location.longitude
        currentLat = location.latitude
    }
}
