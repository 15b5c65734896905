/*
 * Shows a paused after-sale order's details and lets the user resume it. initData reads the order
 * number and status from the intent, loads the pause detail, keeps the customer's phone, name and
 * address for the operate-record button, and turns the result into rows for the list adapter. When
 * a "施工人员" row carries comma-separated user numbers, they are resolved to names through
 * Config.getWorkers before the rows are shown; otherwise the rows are shown directly. The resume
 * button posts the order number and closes the screen on success.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.utils.ToastUtils

import java.util.Collections

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.PendingAdapter
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.AfterSaleDetail
import wxzd.com.maincostume.model.ItemAction
import wxzd.com.maincostume.model.PauseDetail
import wxzd.com.maincostume.utils.HttpBody
import wxzd.com.maincostume.views.avtivity.aftersale.OperateRecorderActivity
import wxzd.com.maincostume.views.avtivity.aftersale.OrderRemarkListActivity

class PauseDetailActivity : BaseActivity<BasePresenter>() {

    /**
     * Stays -1 when the intent has no "order.status" extra; dataCreator receives it when building
     * the rows.
     */
    private var orderStatus = -1
    /**
     * Assigned only when dataCreator returns a list; findBuildersById reads it, and it is reached
     * only after that assignment.
     */
    protected lateinit var dataSource: MutableList<AfterSaleDetail>
    private var orderNo: String? = null

    private var custName: String? = null
    private var address: String? = null
    private var phone: String? = null

    /**
     * The first callback opens the remark list for rows whose actionType equals ACTION_INTENT; the
     * second callback ignores its input.
     */
    private val pendingAdapter by lazy {
        PendingAdapter(
            { detail, view ->
                when {
                    detail?.actionType == ItemAction.ACTION_INTENT.value -> {
                        val intent = Intent(this, OrderRemarkListActivity::class.java)
                        intent.putExtra("after.sale.order.no", orderNo)
                        startActivity(intent)
                    }
                }
            },
            { data, v ->
            }
        )
    }

    override fun initView() {
        initAppBar("暂停订单")
        val btnSetting = findViewById<TextView>(R.id.ib_setting)
        btnSetting.visibility = View.VISIBLE
        btnSetting.text = "操作记录"
        // The extras are read at click time, so they are null until the detail request has
        // succeeded.
        btnSetting.setOnClickListener {
            val intent = Intent(this, OperateRecorderActivity::class.java)
            intent.putExtra("after.sale.order.no", orderNo)
            intent.putExtra("operate_recorder_address", this.address)
            intent.putExtra("operate_recorder_name", this.custName)
            intent.putExtra("operate_recorder_phone", this.phone)
            startActivity(intent)
        }
        val rvDetail = findViewById<RecyclerView>(R.id.rvDetail)
        rvDetail.adapter = pendingAdapter

        val pauseBtn = findViewById<Button>(R.id.btnPause)
        findViewById<ConstraintLayout>(R.id.btnContainer).visibility = View.VISIBLE
        pauseBtn.visibility = View.VISIBLE
        pauseBtn.text = "恢复暂停"
        // Sends only orderNo; on error the message is shown and the screen stays open.
        pauseBtn.setOnClickListener {
            showLoadingDialog()
            val body = HttpBody()
            body.addParams("orderNo", orderNo)
            NetRequest.request(
                MyApplication.appComponent.retrofit.create(RetrofitService::class.java)
                    .resumePause(body.build()), object : CallBackListener<Any> {
                    override fun onError(errorMsg: String?) {
                        dismissLoadingDialog()
                        Toast.makeText(this@PauseDetailActivity, errorMsg, Toast.LENGTH_SHORT).show()
                    }

                    override fun onSuccess(data: Response<Any>) {
                        dismissLoadingDialog()
                        finish()
                    }
                })
        }
    }

    override fun initData() {
        val intent = intent
        // The incoming key "order.no" differs from the "after.sale.order.no" key used for outgoing
        // intents.
        orderNo = intent.getStringExtra("order.no")
        orderStatus = intent.getIntExtra("order.status", -1)

        showLoadingDialog()

        val request = MyApplication.appComponent.retrofit.create(RetrofitService::class.java)
            .findPauseDetail(orderNo)
        NetRequest.request(
            request,
            object : CallBackListener<PauseDetail> {
                override fun onError(errorMsg: String?) {
                    dismissLoadingDialog()
                    ToastUtils.showToast(this@PauseDetailActivity, errorMsg)
                }

                override fun onSuccess(data: Response<PauseDetail>) {
                    dismissLoadingDialog()
                    this@PauseDetailActivity.phone = data.results!!.custConnectMobile
                    this@PauseDetailActivity.custName = data.results!!.custName
                    // Province, city, district and street are joined with no separator.
                    this@PauseDetailActivity.address =
                        "${data.results!!.custProvince}${data.results!!.custCity}${data.results!!.custDistrict}${data.results!!.custAddress}"
                    val list = data.results!!.dataCreator(orderStatus)
                    // A null list leaves the adapter untouched; the loading dialog is already
                    // dismissed.
                    if (list != null) {
                        dataSource = list.toMutableList()
                        val builder = dataSource.firstOrNull { it.key == "施工人员" }
                        if (builder != null) {
                            val orderNo = this@PauseDetailActivity.orderNo
                            val supplierNo = data.results!!.supplierNo
                            // The worker lookup needs both numbers; when either is missing, the
                            // rows are shown as they are.
                            if (orderNo == null || supplierNo == null) {
                                pendingAdapter.notifyAll(dataSource)
                                return
                            }
                            // The row's flag holds the user numbers to resolve; when it is null or
                            // empty, there is nothing to look up.
                            if (builder.flag.isNullOrEmpty()) {
                                pendingAdapter.notifyAll(dataSource)
                                return
                            }

                            // The adapter is refreshed later, inside the worker lookup's callback,
                            // once names replace the numbers.
                            findBuildersById(
                                builder.flag as String, supplierNo, orderNo,
                                data.results!!.workOrderContactEntity?.supplierAppointVisitDate
                            )
                        } else {
                            pendingAdapter.notifyAll(dataSource)
                        }
                    }
                }
            })
    }

    /**
     * Builds the name list in the order of userNos, not of the worker list: for "a1,b2" with
     * workers b2→Li and a1→Wang the result is "Wang,Li". Numbers with no matching worker are
     * dropped, a repeated number repeats its name, and a null worker list gives an empty string.
     */
    private fun findBuildersById(userNos: String, supplierNo: String, orderNo: String, date: String?) {
        val ids = userNos.split(",")
        val flagBuilder = StringBuilder()
        Config.getWorkers(orderNo, supplierNo, date) {
            ids.forEachIndexed { index, it1 ->
                it?.forEach { member ->
                    if (member.userNo == it1) {
                        // The comma goes before every name but the first, so there is no trailing
                        // separator.
                        if (flagBuilder.isNotEmpty()) {
                            flagBuilder.append(",")
                        }
                        flagBuilder.append(member.userName)
                    }
                }
            }
            // The row is searched for again inside the callback, so its copy is built from the
            // current list.
            val builder = dataSource.firstOrNull { it.key == "施工人员" }
            if (builder != null) {
                val newBuilder = builder.copy(flag = flagBuilder.toString())
                // Swaps each element equal to the old row for the copy whose flag holds the names.
                Collections.replaceAll(dataSource, builder, newBuilder)
                pendingAdapter.notifyAll(dataSource)
            }
        }
    }

    override fun setListener() {

    }

    /**
     * The layout supplies rvDetail, btnContainer and btnPause, which initView looks up.
     */
    override fun bindLayout(): Int = R.layout.activity_detail_sale_after
}
