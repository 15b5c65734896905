/*
 * Shows a pending after-sale work order and lets the user start the job with a location-based
 * check-in. Location callbacks keep the current coordinates up to date. When the detail loads,
 * detail() builds the display rows and turns worker ids into names. The start button runs
 * processing(), which needs a location fix, compares it with the customer's coordinates, fills in
 * the Pending and submits it. Action rows open the contact-record or spare-editing screens.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.Toast
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.blankj.utilcode.util.TimeUtils
import com.luck.picture.lib.utils.ToastUtils
import java.util.Collections
import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.AfterSaleDetail
import wxzd.com.maincostume.model.Pending
import wxzd.com.maincostume.model.Spare
import wxzd.com.maincostume.utils.GPSUtil

class PendingAfterSaleActivity : PendingActivity() {
    private var pending: Pending? = null

    private var currentLon: Double? = null
    private var currentLat: Double? = null

    override fun initView() {
        super.initView()

        currentLocation()

        // Authority "01" shows only slot 3; "02" also shows slot 0 with the "more" label; any
        // other value leaves button visibility as the base class set it.
        when (userAuthority) {
            "01" ->
                setButtonVisibility(mapOf(3 to "开始售后"))
            "02" ->
                setButtonVisibility(mapOf(0 to getString(R.string.more),
                                          3 to "开始售后"))
        }

        // Only clicks from the btnSign view start processing; other ids fall through the when and
        // do nothing.
        setButtonField {
            when (it) {
                findViewById<Button>(R.id.btnSign).id -> {
                    processing()
                }
            }
        }
    }

    override fun detail(detail: Pending) {
        dismissLoadingDialog()

        // Kept so that processing() and actionStart() can read and change it; before the detail
        // arrives, processing() does nothing.
        this.pending = detail

        initAppBar(detail.stepName)

        dataSource = detail.createConfirmData(8)

        // If a worker row exists and both order and supplier numbers are present, the adapter
        // refresh is left to the findBuildersById callback; otherwise the list refreshes right
        // away.
        val item = dataSource.firstOrNull {
            it.key == "施工人员"
        }
        if (item != null) {
            val orderNo = orderNo
            val supplierNo = detail.supplierNo

            if (orderNo != null && supplierNo != null) {
                //查询预约日期内的施工人员名字
                val visitDate = detail.workOrderContactEntity?.supplierAppointVisitDate
                findBuildersById(item.flag, supplierNo, orderNo, visitDate)
            } else {
                pendingAdapter.notifyAll(dataSource)
            }
        } else {
            pendingAdapter.notifyAll(dataSource)
        }
    }


    override fun actionStart(detail: AfterSaleDetail) {
        if (detail.key == "添加联系记录") {
            val bundle = Bundle()
            bundle.putString("order.no", pending?.orderNo)
            bundle.putString("order.status", pending?.stepMatrix)
            startActivity(ContactRecordersActivity::class.java, bundle)
            // Marks the contact row as added once, so that returning from the contact screen does
            // not rewrite it again.
            val item = dataSource.firstOrNull { it.key == "添加联系记录" }
            item?.let {
                if (it.value != "已添加") {
                    val model = it.copy(value = "已添加")
                    // replaceAll swaps every element equal to the old row for the copied one,
                    // keeping its position in the list.
                    Collections.replaceAll(dataSource, it, model)
                    // The payload refresh targets the last position of the list, not the index of
                    // the replaced row.
                    pendingAdapter.notifyItemChanged(dataSource.size - 1,
                            "payload")
                }
            }
        } else if (detail.key == "备件类型") {
            val at = Intent(this, EditSpareActivity::class.java)
            at.putExtra("pile.no", pending?.pileErp)
            at.putParcelableArrayListExtra("spares", pending?.spareEntityList as ArrayList<Spare>)
            startActivity(at)
        }
    }

    /**
     * 根据施工人员编号查询姓名，并填入施工人员一栏
     */
    private fun findBuildersById(flag: String?,
                                 supplierNo: String,
                                 orderNo: String,
                                 visitDate: String?) {
        // With no worker ids, the rows are shown as built, with no name lookup.
        if (flag.isNullOrEmpty()) {
            pendingAdapter.notifyAll(dataSource)
            return
        }

        val strings = flag?.split(",")
        strings?.run {
            val builder = StringBuilder()
            // Example: flag "a,b" and workers [b→Li, a→Wang] give "Wang,Li". A null worker list
            // leaves the row value empty.
            Config.getWorkers(orderNo, supplierNo, visitDate) {
                // Names follow the order of ids in flag, with commas only between matched names;
                // ids with no matching worker add nothing.
                forEachIndexed { index, s ->
                    it?.forEach {
                        if (it.userNo == s) {
                            if (builder.isNotEmpty())
                                builder.append(",")
                            builder.append(it.userName)
                        }
                    }
                }
                val item = dataSource.firstOrNull { it.key == "施工人员" }
                // If the worker row is gone by the time the callback runs, no refresh is issued.
                if (item != null) {
                    val model = item.copy(value = builder.toString())
                    Collections.replaceAll(dataSource, item, model)
                    pendingAdapter.notifyAll(dataSource)
                }
            }
        }
    }

    private fun processing() {
        pending?.let {
            // Submitting is blocked until the first location callback has set both coordinates.
            if (currentLon == null || currentLat == null) {
                ToastUtils.showToast(this, "正在获取当前位置...")
                return
            }

            // Missing customer coordinates also lead to "04", because isDistance returns false in
            // that case.
            it.signFlg =
                    if (isDistance(currentLat.toString(), currentLon.toString()))
                        "02" //已签到，距离在5公里内
                    else
                        "04" //不在具体地址
            // These values come from the practice entity and become null if that entity is
            // missing.
            it.id = it.workOrderPracticeEntity?.id
            it.saveOrSubmit = "02"
            it.stepMatrix = "9"
            it.practiceGpsLat = currentLat.toString()
            it.practiceGpsLon = currentLon.toString()
            it.startTime = TimeUtils.getNowString()
            it.sendworkTime = it.workOrderPracticeEntity?.sendworkTime
            it.leaderUserName = it.workOrderPracticeEntity?.leaderUserName

            showLoadingDialog()

            val observable =
                    MyApplication.getAppComponent()
                            .retrofit
                            .create(RetrofitService::class.java)
                            .saleing(it)

            NetRequest.request(observable, object : CallBackListener<Pending> {
                override fun onError(errorMsg: String) {
                    dismissLoadingDialog()
                    Toast.makeText(this@PendingAfterSaleActivity, errorMsg, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(data: Response<Pending>) {
                    dismissLoadingDialog()
                    // The screen closes only on success; on error it stays open so the user can
                    // try again.
                    finish()
                }
            })
        }
    }

    private fun isDistance(lat: String, lon: String): Boolean {
        val l = pending?.custGpsLon
        val n = pending?.custGpsLat

        // Without customer coordinates, no distance is computed and the check counts as out of
        // range.
        if (l.isNullOrEmpty() || n.isNullOrEmpty()) return false

        // Callers pass toString() of non-null doubles, so the "0" fallback only matters for empty
        // input.
        val logLA = if (TextUtils.isEmpty(lon)) "0" else lon
        val latLA = if (TextUtils.isEmpty(lat)) "0" else lat
        val logLB = l
        val latLB = n

        val logA = logLA.toDouble()
        val latA = latLA.toDouble()

        val logB = logLB.toDouble()
        val latB = latLB.toDouble()

        // Longitude goes first, then latitude, for both points.
        val distance = GPSUtil.getDistance(logA, latA, logB, latB)

        // The threshold is 1000*5 = 5000, which the signFlg comment reads as 5 km; a distance of
        // 4999 passes and 5001 fails.
        return distance <= 1000 * 5
    }

    /**
     * Created in currentLocation(); while it is null, the lifecycle start and stop calls do
     * nothing.
     */
    private var locationClient: LocationClient? = null

    private fun currentLocation() {
        val client = LocationClient(this)
        client.registerLocationListener(LocationListener())
        val option = LocationClientOption()
        // The interval is 10*1000 = 10000 ms between location requests.
        option.scanSpan = 10 * 1000

        option.openGps = true
        option.setOpenAutoNotifyMode()

        client.locOption = option
        // The client starts here from initView and is restarted in onStart after each onStop.
        client.start()

        locationClient = client
    }

    override fun onStart() {
        super.onStart()
        locationClient?.start()
    }

    override fun onStop() {
        super.onStop()
        locationClient?.stop()
    }

    private inner class LocationListener : BDAbstractLocationListener() {

        override fun onReceiveLocation(location: BDLocation?) {
            // A null location is ignored, so the last known fix stays in use.
            if (location == null) return

            currentLon = location.longitude
            currentLat = location.latitude
        }
    }
}
