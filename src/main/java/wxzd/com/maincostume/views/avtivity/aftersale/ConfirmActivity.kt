/*
 * Shows an after-sale order that is waiting for the supplier to sign for it or refuse it, with all
 * fields read-only. Once the parent delivers an OrderDetail to success, the activity sets up the
 * sign and refuse buttons and fills the spare-parts list. It then walks the contact container's
 * children and fills each recognised row from the detail, some of them later through asynchronous
 * Config lookups. Signing posts orderNo, signType and an optional reason to supplierSign. On
 * success a refusal just closes the screen, while an acceptance first opens AfterSaleActivity.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.utils.ToastUtils
import com.lxj.xpopup.XPopup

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
import wxzd.com.maincostume.utils.HttpBody
import wxzd.com.maincostume.utils.formatSubscribeDate
import wxzd.com.maincostume.widget.RejectSignDialog

open class ConfirmActivity : PendingActivity() {
    /**
     * Assigned in initView and used in success, so success must not run before initView or the
     * lateinit access throws.
     */
    private lateinit var selectSparesAdapter: SelectSparesAdapter

    override fun initView() {
        super.initView()
        selectSparesAdapter = SelectSparesAdapter(false)
        findViewById<RecyclerView>(R.id.rvSelectSpares).adapter = selectSparesAdapter
    }

    /**
     * Runs again from success on every load, so the click listener and button setup are reapplied
     * each time the detail arrives.
     */
    protected open fun setupButton() {
        setClickListener { id ->
            when (id) {
                // The clicked id is compared with btn_2's id, which is looked up again on each
                // click.
                findViewById<Button>(R.id.btn_2).id -> {
                    // Loads the options for code "019" and shows them in the reject dialog. The
                    // chosen reason is sent as a type "01" sign, and the dialog's second callback
                    // value is ignored.
                    Config.findConfigByCode("019") { data ->
                        XPopup.Builder(this)
                            .isDestroyOnDismiss(true)
                            .asCustom(
                                RejectSignDialog(
                                    this,
                                    mutableListOf(data),
                                    mutableListOf("拒签分类"),
                                    { reason, _ -> sign("01", reason) })
                            )
                            .show()
                    }
                }
                // Signs with type "02" and no reason, so returnReason is added as null.
                findViewById<Button>(R.id.btn_3).id -> {
                    sign("02")
                }
            }
        }
        // Users with authority "02" always get the more, refuse and sign buttons at positions 0, 2
        // and 3. Other users get them only when they are the order's construction leader. If
        // neither holds, setButtonVisibility is not called here.
        if (userAuthority == "02") {
            setButtonVisibility(mapOf(0 to getString(R.string.more), 2 to getString(R.string.refuse_sign), 3 to getString(R.string.sign_for)))
        } else {
            val userNo = SPUtils.getInstance().getString("USER_NO")
            // If orderDetail or its practice entity is null, the safe-call chain gives null, so
            // the comparison fails unless userNo is null too.
            if (orderDetail?.workOrderPracticeEntity?.leaderUserNo == userNo)
                setButtonVisibility(mapOf(0 to getString(R.string.more), 2 to getString(R.string.refuse_sign), 3 to getString(R.string.sign_for)))
        }

    }

    override fun success(detail: OrderDetail) {
        setupButton()

        // Replaces the adapter's list with the detail's spare entries.
        selectSparesAdapter.setNewData(detail.spareEntityList)
        // Plain let, not ?.let, so contact is only a short name here, with no null check.
        detail.workOrderContactEntity.let { contact ->
            findViewById<LinearLayout>(R.id.customerServiceContactContainer).forEach { v ->
                when (v) {
                    // View.findViewById matches the view itself first, so each branch is taken
                    // when the child v carries that id. Children with none of these ids are left
                    // untouched.
                    v.findViewById<View>(R.id.contact_date) -> {
                        setOptions(v,
                            "联系客户时间",
                            contact.staffContactCustTime,
                            "100888",
                            false,
                            false
                        )
                    }
                    v.findViewById<View>(R.id.contact_content) -> {
                        setTextInput(v,
                            "联系客户内容",
                            contact.staffContactCustDetail,
                            false,
                            false
                        )
                    }
                    v.findViewById<View>(R.id.fault_handle_type) -> {
                        setOptions(v,
                            "故障处理方式",
                            contact.faultHandleTypeName,
                            "021",
                            false,
                            false
                        )
                    }
                    // The only row here whose fifth argument follows the isOld state instead of a
                    // fixed false.
                    v.findViewById<View>(R.id.fault_type) -> {
                        setOptions(v,
                            "故障分类",
                            detail.pileFaultItemName,
                            "018",
                            isOld, false
                        )
                    }
                    v.findViewById<View>(R.id.fault_remark) -> {
                        setNormal(v, "故障备注", detail.pileFaultItemRemark)
                    }
                    v.findViewById<View>(R.id.handle_conclusion) -> {
                        // The conclusion text is derived from comeFlg through
                        // setHomeServiceByFlag, not read directly.
                        setOptions(v, "处理结论", setHomeServiceByFlag(detail.comeFlg), "100777", false, false)
                    }
                    v.findViewById<View>(R.id.service_provider) -> {
                        setOptions(v, "产品服务提供方", detail.orderServiceProviderName, "015", false, false)
                    }
                    v.findViewById<View>(R.id.pile) -> {
                        // Filled only when the piles callback returns. If no pile's erpCode
                        // matches pileErp, pileName is null and is passed through as is.
                        Config.findPiles("01"){ status ->
                            val pileName = status.values.find { it.erpCode == detail.pileErp }?.pileName
                            setOptions(v, "售后桩", pileName,"request.piles", false, false)
                        }
                    }
                    v.findViewById<View>(R.id.spares_type) -> {
                        actionStartWithResult(v,
                            "备件类型",
                            spares,
                            "spares.launcher",
                            false,
                            false
                        )
                        // With no spares, the row's text is replaced with "暂无备件" after
                        // actionStartWithResult has set it up. The row is looked up from the
                        // activity root rather than through v.
                        if (spares.isNullOrEmpty())
                            findViewById<View>(R.id.spares_type).findViewById<TextView>(R.id.tvOptions).text = "暂无备件"
                    }
                    v.findViewById<View>(R.id.repository)->{
                        // Filled directly instead of through setOptions. Hiding the arrow makes
                        // the row show no selection affordance.
                        val layout = findViewById<View>(R.id.repository)
                        layout.findViewById<ImageView>(R.id.imgArrow).visibility = View.GONE
                        layout.findViewById<TextView>(R.id.tvOptionsName).text = "收货仓库"
                        layout.findViewById<TextView>(R.id.tvOptions).text = detail.practiceSupplierStockName
                    }
                    // The appointment date is reformatted with formatSubscribeDate before display.
                    v.findViewById<View>(R.id.subscribe_date)-> setOptions(v, "预约时间", contact.supplierAppointVisitDate.formatSubscribeDate(), "100999", false, false)
                    v.findViewById<View>(R.id.subscribe_period)-> setOptions(v, "预约时间段",detail.workOrderContactEntity.supplierAppointVisitPartName,"201", false, false)
                    v.findViewById<View>(R.id.contact_recorder)->{
                        actionStartWithResult(v, "添加联系记录",detail.workOrderContactRecordEntityList,"contact.recorder", false)
                    }
                    v.findViewById<View>(R.id.leader)->{
                        // Workers are fetched only when both the order and supplier numbers are
                        // present. Otherwise the leader and worker rows stay unfilled.
                        if (!detail.orderNo.isNullOrEmpty() && !detail.supplierNo.isNullOrEmpty()){
                            // The list may be null. The leader row is set only when a worker's
                            // userNo equals leaderUserNo.
                            Config.getWorkers(detail.orderNo,detail.supplierNo,detail.workOrderContactEntity.supplierAppointVisitDate){ list ->
                                list?.find { it.userNo == detail.workOrderPracticeEntity.leaderUserNo }?.let { leader ->
                                    leaderAndWorkers(v, "施工负责人", leader.userName, null, null, null, false, false)
                                }

                                // Names of the coordinating workers, comma separated
                                val other = detail.workOrderPracticeEntity.coordinationUserNos.let {
                                    // With no coordination ids, the worker row gets a single
                                    // space.
                                    if (it.isNullOrEmpty())
                                        " "
                                    else {
                                        val str = it.split(",")
                                        val stringBuilder = StringBuilder()
                                        for ((index,s) in str.withIndex()){
                                            // Names come out in the same order as the ids, with
                                            // commas only between entries, so "u1,u2" gives
                                            // "NameA,NameB"; ids with no matching worker are skipped.
                                            val name = list?.find { person ->  person.userNo == s }?.userName ?: continue
                                            if (stringBuilder.isNotEmpty())
                                                stringBuilder.append(",")
                                            stringBuilder.append(name)
                                        }
                                        stringBuilder.toString()
                                    }
                                }
                                // The worker row is filled from the activity root inside the
                                // leader branch. It is therefore only set when the leader row is
                                // among the container's children and the workers request has
                                // returned.
                                leaderAndWorkers(findViewById<View>(R.id.worker), "施工人员",other, null, null, null, false, false)
                            }
                        }
                    }
                }
            }

            // 普通故障问题描述
            normalIssue(
                mapOf(
                    IssueType.FIRST to findViewById(R.id.gu_zhang_1),
                    IssueType.SECOND to findViewById(R.id.gu_zhang_2),
                    IssueType.DESC to findViewById(R.id.gu_zhang_miao_shu)
                )
            )
        }


    }

    /**
     * Uses the activity_dispatch layout, which must contain every id looked up above.
     */
    override fun findView(): Int {
        return R.layout.activity_dispatch
    }

    /**
     * remark defaults to null; only the refusal path supplies one.
     */
    private fun sign(signType: String, remark: String? = null) {
        val body = HttpBody().apply {
            addParams("orderNo", orderNo)
            addParams("signType", signType)
            addParams("returnReason", remark)
        }.build()
        // The loading dialog is dismissed in both onSuccess and onError, so it never stays open
        // after the request ends.
        showLoadingDialog()
        MyApplication.getAppComponent().retrofit.run {
            // A new RetrofitService is created from the application's Retrofit instance on each
            // sign.
            val retrofitService = create(RetrofitService::class.java)
            val supplierSign = retrofitService.supplierSign(body)
            NetRequest.request(supplierSign, object : CallBackListener<Pending> {
                override fun onSuccess(data: Response<Pending>) {
                    dismissLoadingDialog()
                    // A refusal ("01") just closes this screen without opening anything else.
                    if (signType == "01"){
                        finish()
                        return
                    }
                    // An acceptance hands the order id, order number and status 8 to
                    // AfterSaleActivity, then closes this screen.
                    startActivity(AfterSaleActivity::class.java, Bundle().apply {
                        putString("after.sale.order.id", orderId)
                        putString("after.sale.order.no", orderNo)
                        putInt("after.sale.order.status", 8)
                    })
                    finish()
                }

                override fun onError(errorMsg: String) {
                    dismissLoadingDialog()
                    // On failure the message is shown and the screen stays open, so the user can
                    // try again.
                    ToastUtils.showToast(this@ConfirmActivity, errorMsg)
                }
            })
        }
    }
}
