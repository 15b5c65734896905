/*
 * Shows a dispatch step for an after-sale work order and sends it on. It builds on
 * PendingActivity, which supplies the order detail, the shared row helpers and the button bar.
 * When the detail arrives, success fills the spare-parts list and each row of the customer-service
 * contact form from it. The leader and worker pickers write their choices back onto the detail.
 * Pressing button 3 runs submit, which needs a chosen leader, copies contact fields to the top
 * level of the detail, posts it, and on success moves to ConfirmActivity after a short delay.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.utils.ToastUtils

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.SelectSparesAdapter
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.OrderDetail
import wxzd.com.maincostume.model.Pending
import wxzd.com.maincostume.utils.DateUtils
import wxzd.com.maincostume.utils.formatSubscribeDate

class DispatchActivity : PendingActivity() {
    /**
     * Created in initView and filled in success, so success must not run before initView.
     */
    private lateinit var selectSparesAdapter: SelectSparesAdapter

    override fun initView() {
        super.initView()
        selectSparesAdapter = SelectSparesAdapter(false)
        findViewById<RecyclerView>(R.id.rvSelectSpares).adapter = selectSparesAdapter
        // For "01" or "02" the bar shows button 0 as "more" and button 3 as save-and-next; any
        // other value skips this call.
        when (userAuthority) {
            "01" -> {
                setButtonVisibility(
                    mapOf(
                        0 to getString(R.string.more),
                        3 to getString(R.string.save_and_next)
                    )
                )
            }
            "02" -> {
                setButtonVisibility(
                    mapOf(
                        0 to getString(R.string.more),
                        3 to getString(R.string.save_and_next)
                    )
                )
            }
        }

        // Only button 3 reacts here; clicks on other buttons do nothing in this listener.
        setClickListener { id ->
            if (id == findViewById<Button>(R.id.btn_3).id) {
                submit()
            }
        }
    }

    override fun findView(): Int = R.layout.activity_dispatch

    /**
     * Receives the loaded order detail and binds every part of the form to it; rows are matched by
     * their own view id, so reordering them in the layout does not change what they show.
     */
    override fun success(detail: OrderDetail) {
        selectSparesAdapter.setNewData(detail.spareEntityList)
        val contact = detail.workOrderContactEntity
        val customerServiceContactContainer = findViewById<LinearLayout>(R.id.customerServiceContactContainer)
        // Each row of the container is filled according to the id it carries
        customerServiceContactContainer.forEach {
            // View.findViewById returns the view itself when its own id matches, so a branch fires
            // only for the row that carries that id; rows with none of these ids stay untouched.
            when (it) {
                it.findViewById<View>(R.id.contact_date) -> {
                    setOptions(
                        it, "联系客户时间",
                        contact.staffContactCustTime, "100888"
                    )
                }
                // Shows the contact content as a text input prefilled from the contact entity.
                it.findViewById<View>(R.id.contact_content) -> setTextInput(
                    it,
                    "联系客户内容",
                    contact.staffContactCustDetail
                )
                it.findViewById<View>(R.id.fault_handle_type) -> setOptions(
                    it,
                    "故障处理方式", contact.faultHandleTypeName, "021"
                )
                // Unlike the other option rows, this one also passes isOld through to setOptions.
                it.findViewById<View>(R.id.fault_type) -> setOptions(
                    it, "故障分类",
                    detail.pileFaultItemName, "018", isOld
                )
                it.findViewById<View>(R.id.fault_remark) -> setNormal(it, "故障备注", detail.pileFaultItemRemark)
                it.findViewById<View>(R.id.handle_conclusion) -> setOptions(
                    it,
                    "处理结论", setHomeServiceByFlag(detail.comeFlg), "100777"
                )
                it.findViewById<View>(R.id.service_provider) -> setOptions(
                    it,
                    "产品服务提供方", detail.orderServiceProviderName, "015"
                )
                it.findViewById<View>(R.id.pile) -> {
                    // The pile name is set from the callback; if no pile's erpCode equals pileErp,
                    // the name passed is null.
                    Config.findPiles("01") { piles ->
                        val pile = piles.values.firstOrNull { p -> p.erpCode == detail.pileErp }
                        setOptions(
                            it,
                            "售后桩", pile?.pileName, "request.piles"
                        )
                    }
                }
                it.findViewById<View>(R.id.spares_type) -> {
                    actionStartWithResult(
                        it,
                        "备件类型", spares, "spares.launcher"
                    )
                    // Reads spares after the launcher row is set up; a null list or an empty one
                    // both make the comparison true, so either case shows "暂无备件".
                    val spares = spares
                    if (spares?.isEmpty() != false) {
                        findViewById<View>(R.id.spares_type)
                            .findViewById<TextView>(R.id.tvOptions).text = "暂无备件"
                    }
                }
                it.findViewById<View>(R.id.repository) -> {
                    // This row is display-only: the arrow is hidden and the text is the supplier
                    // stock name from the detail.
                    findViewById<View>(R.id.repository).let { repository ->
                        repository.findViewById<ImageView>(R.id.imgArrow).visibility = android.view.View.GONE
                        repository.findViewById<TextView>(R.id.tvOptionsName).text = "收货仓库"
                        repository.findViewById<TextView>(R.id.tvOptions).text =
                            detail.practiceSupplierStockName
                    }
                }
                it.findViewById<View>(R.id.subscribe_date) -> {
                    setOptions(
                        it, "预约时间",
                        contact.supplierAppointVisitDate.formatSubscribeDate(), "100999"
                    )
                }
                it.findViewById<View>(R.id.subscribe_period) -> {
                    setOptions(
                        it, "预约时间段",
                        contact.supplierAppointVisitPartName, "201"
                    )
                }
                it.findViewById<View>(R.id.contact_recorder) -> {
                    actionStartWithResult(
                        it, "添加联系记录",
                        detail.workOrderContactRecordEntityList, "contact.recorder"
                    )
                }
                it.findViewById<View>(R.id.leader) -> {
                    // Both picker rows pass an empty string and the appointed visit date. Each
                    // choice is written back onto detail, and submit refuses to go on while
                    // orderDetail's leaderUserNo is empty.
                    leaderAndWorkers(
                        it,
                        "施工负责人", "", detail.orderNo, detail.supplierNo,
                        detail.workOrderContactEntity.supplierAppointVisitDate
                    ) { userNo, userName ->
                        detail.leaderUserNo = userNo
                        detail.leaderUserName = userName
                    }
                }
                it.findViewById<View>(R.id.worker) -> {
                    leaderAndWorkers(
                        it,
                        "施工人员", "", detail.orderNo, detail.supplierNo,
                        detail.workOrderContactEntity.supplierAppointVisitDate
                    ) { userNo, userName ->
                        detail.coordinationUserNos = userNo
                        detail.coordinationUserNames = userName
                    }
                }
            }
        }
        // Binds the two fault-level rows and the fault description row through the shared issue
        // handler.
        normalIssue(
            mapOf(
                IssueType.FIRST to findViewById(R.id.gu_zhang_1),
                IssueType.SECOND to findViewById(R.id.gu_zhang_2),
                IssueType.DESC to findViewById(R.id.gu_zhang_miao_shu)
            )
        )
    }

    /**
     * Sends the dispatch. It runs only from button 3, after the detail is loaded.
     */
    private fun submit() {
        // A null orderDetail also counts as empty here, so submit stops with the same toast.
        if (orderDetail?.leaderUserNo.isNullOrEmpty()) {
            ToastUtils.showToast(this, "请选择施工负责人")
            return
        }
        // Inside apply, `this` is the order detail, so every bare name below is set on it.
        orderDetail?.apply {
            id = workOrderPracticeEntity.id
            saveOrSubmit = "02"
            stepMatrix = "7"
            // Stamps the send time with the current clock, formatted to the second, for example
            // "2024-01-05 09:30:00".
            sendworkTime = DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            // Sender name and number come from the preferences keys "phone" and "USER_NO".
            sendworkUserName = SPUtils.getInstance().getString("phone")
            sendworkUserNo = SPUtils.getInstance().getString("USER_NO")

            // Copies contact fields from the nested contact entity to the top level of the detail
            // before sending.
            staffContactCustTime = workOrderContactEntity.staffContactCustTime
            staffContactCustDetail = workOrderContactEntity.staffContactCustDetail
            pickingListNo = workOrderContactEntity.pickingListNo
            supplierAppointVisitPart = workOrderContactEntity.supplierAppointVisitPart
            supplierAppointVisitPartName = workOrderContactEntity.supplierAppointVisitPartName
            // These two fields are overwritten only when the contact entity holds a non-empty
            // value; otherwise the top-level value is kept.
            if (!workOrderContactEntity.staffContactNoVisitReason.isNullOrEmpty()) {
                staffContactNoVisitReason = workOrderContactEntity.staffContactNoVisitReason
            }
            if (!workOrderContactEntity.faultHandleType.isNullOrEmpty()) {
                faultHandleType = workOrderContactEntity.faultHandleType
            }

            // Mirrors the chosen leader into the practice entity as well.
            workOrderPracticeEntity.leaderUserNo = leaderUserNo
            showLoadingDialog()
            val call = MyApplication.getAppComponent().retrofit
                .create(RetrofitService::class.java).saleing(this)
            NetRequest.request(call, object : CallBackListener<Pending> {
                override fun onError(errorMsg: String) {
                    dismissLoadingDialog()
                    // On failure the dialog closes and the server message is shown; the activity
                    // stays open so the user can retry.
                    ToastUtils.showToast(this@DispatchActivity, errorMsg)
                }

                override fun onSuccess(data: Response<Pending>) {
                    dismissLoadingDialog()
                    // Waits 500 ms on the main thread, then opens ConfirmActivity and closes this
                    // screen.
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        val intent = Bundle()
                        // Qualified with the activity, so the order id and number come from the
                        // activity and not from the detail that is `this` inside apply.
                        intent.putString("after.sale.order.id", this@DispatchActivity.orderId)
                        intent.putString("after.sale.order.no", this@DispatchActivity.orderNo)
                        intent.putInt("after.sale.order.status", 7)
                        startActivity(ConfirmActivity::class.java, intent)
                        finish()
                    }, 500)
                }
            })
        }
    }
}
