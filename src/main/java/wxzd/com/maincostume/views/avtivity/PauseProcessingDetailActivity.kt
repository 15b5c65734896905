/*
 * Shows a paused after-sale order as read-only lists and lets the user resume it. initData reads
 * the order number and status from the intent, builds four adapters and attaches them to four
 * recycler views. It then loads config "022" first, so that the pause-detail request can turn the
 * payment method code into a display name. The detail response fills the customer fields used by
 * the operation-record button and feeds the pile, service, result and image lists. The save button
 * sends resumePause with the order number and closes the screen on success.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.utils.ToastUtils

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ChooseImagesAdapter
import wxzd.com.maincostume.adapter.ProcessingAdapter
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.AfterSaleDetail
import wxzd.com.maincostume.model.ChooseImages
import wxzd.com.maincostume.model.ItemAction
import wxzd.com.maincostume.model.Options
import wxzd.com.maincostume.model.PauseDetail
import wxzd.com.maincostume.utils.HttpBody
import wxzd.com.maincostume.views.avtivity.aftersale.OperateRecorderActivity
import wxzd.com.maincostume.views.avtivity.aftersale.OrderRemarkListActivity

class PauseProcessingDetailActivity : BaseActivity<BasePresenter>() {

    /**
     * Stays null until initData reads the "order.no" extra; it is sent in the resume request and
     * passed to both launched screens.
     */
    private var orderNo: String? = null
    /**
     * Kept at -1 when the "order.status" extra is missing; the value is handed to every adapter
     * constructor.
     */
    private var orderStatus = -1
    lateinit var pileData: MutableList<AfterSaleDetail>
    /**
     * phone, custName and address are set only in the detail success callback, so tapping the
     * record button before the detail loads passes nulls.
     */
    var phone: String? = null
    var custName: String? = null
    var address: String? = null
    lateinit var imagesData: List<ChooseImages>

    lateinit var pileAdapter: ProcessingAdapter
    lateinit var serviceAdapter: ProcessingAdapter
    lateinit var resultAdapter: ProcessingAdapter
    lateinit var imagesAdapter: ChooseImagesAdapter

    override fun initView() {
        initAppBar("暂停订单")
        findViewById<TextView>(R.id.ib_setting).apply {
            visibility = View.VISIBLE
            text = "操作记录"
            setOnClickListener {
                val intent = Intent(
                    this@PauseProcessingDetailActivity,
                    OperateRecorderActivity::class.java
                )
                // The target screen receives the order number under "after.sale.order.no", while
                // this screen itself reads it from "order.no".
                intent.putExtra("after.sale.order.no", orderNo)
                intent.putExtra("operate_recorder_address", address)
                intent.putExtra("operate_recorder_name", custName)
                intent.putExtra("operate_recorder_phone", phone)
                startActivity(intent)
            }
        }
        // This screen offers a single action, so the second button is hidden and btnSave is
        // relabelled as the resume button.
        findViewById<Button>(R.id.btnSaveNext).visibility = View.GONE
        findViewById<Button>(R.id.btnSave).text = "恢复暂停"
    }

    override fun setListener() {
        findViewById<Button>(R.id.btnSave).setOnClickListener {
            // Both callbacks dismiss this dialog, so it closes whether the request succeeds or
            // fails.
            showLoadingDialog()
            val body = HttpBody()
            body.addParams("orderNo", orderNo)
            val observable = MyApplication.getAppComponent().getRetrofit()
                .create(RetrofitService::class.java)
                .resumePause(body.build())
            NetRequest.request(observable, object : CallBackListener<Any?> {
                override fun onSuccess(data: Response<Any?>) {
                    dismissLoadingDialog()
                    // The screen closes only on success; on an error it stays open and shows the
                    // message.
                    finish()
                }

                override fun onError(errorMsg: String) {
                    dismissLoadingDialog()
                    Toast.makeText(this@PauseProcessingDetailActivity, errorMsg, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    private fun bindAdapters() {

        // The pile, service and image callbacks have empty bodies, so those rows are display-only;
        // only resultAdapter reacts to taps.
        pileAdapter = ProcessingAdapter(orderStatus, { _: AfterSaleDetail, _: ProcessingAdapter ->

        }, { _: String, _: String? ->
        })
        serviceAdapter = ProcessingAdapter(orderStatus, { _: AfterSaleDetail, _: ProcessingAdapter ->

        })
        resultAdapter = ProcessingAdapter(orderStatus, { detail: AfterSaleDetail, _: ProcessingAdapter ->
            if (detail.actionType == ItemAction.ACTION_INTENT.value) {
                val intent = Intent(
                    this@PauseProcessingDetailActivity,
                    OrderRemarkListActivity::class.java
                )
                intent.putExtra("after.sale.order.no", orderNo)
                startActivity(intent)
            }
        }, { _: String, _: String? ->
        })
        imagesAdapter = ChooseImagesAdapter(orderStatus, { _: String ->

        }, { _: Int ->
        }, { _: Int, _: Int ->

        }, { _: Int, _: Int ->
        })
    }

    override fun initData() {
        orderNo = intent.getStringExtra("order.no")
        orderStatus = intent.getIntExtra("order.status", -1)
        // The adapters are lateinit, so they must be built here before they are attached to the
        // recycler views below.
        bindAdapters()
        findViewById<RecyclerView>(R.id.rvCharge).adapter = pileAdapter
        findViewById<RecyclerView>(R.id.rvService).adapter = serviceAdapter
        findViewById<RecyclerView>(R.id.rvResult).adapter = resultAdapter
        findViewById<RecyclerView>(R.id.rvImages).adapter = imagesAdapter

        showLoadingDialog()
        // The detail request is started only inside the config callback, so the map `it` is ready
        // when the payment name is resolved.
        Config.findConfigByCode("022", fun(it: Map<String, Options>) {
            val observable = MyApplication.getAppComponent().getRetrofit()
                .create(RetrofitService::class.java)
                .findPauseDetail(orderNo)
            NetRequest.request(observable, object : CallBackListener<PauseDetail> {
                override fun onSuccess(data: Response<PauseDetail>) {
                    dismissLoadingDialog()
                    // The main content stays hidden until a detail has loaded successfully.
                    findViewById<LinearLayout>(R.id.mainField).visibility = View.VISIBLE
                    val item = data.results
                    phone = item.custConnectMobile
                    custName = item.custName
                    // The four parts are joined with no separator, e.g. "A", "B", "C", "D" gives
                    // "ABCD"; a null part appears as the text "null".
                    address = "${item.custProvince}${item.custCity}${item.custDistrict}${item.custAddress}"
                    // The payment method code is looked up in the "022" map; a missing entity,
                    // code or entry leaves payMethodName null.
                    item.payMethodName = it[item.workOrderPracticeEntity?.paymentMethod]?.configName
                    pileData = item.createSubmitPileData()
                    pileAdapter.notifyDataChanged(pileData)
                    serviceAdapter.notifyDataChanged(item.createServiceAndSpares())
                    resultAdapter.notifyDataChanged(item.createResult())
                    imagesData = item.createImageData()
                    imagesAdapter.setNewData(imagesData)
                }

                override fun onError(errorMsg: String) {
                    dismissLoadingDialog()
                    ToastUtils.showToast(this@PauseProcessingDetailActivity, errorMsg)
                }
            })
        })
    }

    override fun bindLayout(): Int {
        return R.layout.activity_processing
    }

}
