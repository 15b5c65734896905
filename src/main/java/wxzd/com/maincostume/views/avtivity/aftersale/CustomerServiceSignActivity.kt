/*
 * Screen for signing or rejecting an after-sale work order. It builds on PendingActivity, which
 * supplies orderDetail, orderSign, setNormal and the button helpers. When the order detail arrives
 * in success, labelled rows are filled by matching each child's id. If the detail has an install
 * order number, pile photos are fetched into a list, and tapping a photo opens it in a dialog.
 * Signing submits the order's contact with result "01". Refusing first loads config "019" options
 * and shows RejectSignDialog, then submits with "02", the chosen category and the reason.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.PileErpAdapter
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.Options
import wxzd.com.maincostume.model.OrderDetail
import wxzd.com.maincostume.model.OrderOperation
import wxzd.com.maincostume.model.PileErpPhoto
import wxzd.com.maincostume.utils.GlideUtils
import wxzd.com.maincostume.widget.PhotoDialog
import wxzd.com.maincostume.widget.RejectSignDialog

class CustomerServiceSignActivity : PendingActivity() {

    /**
     * Created lazily on first use in initView, where it is attached and given its click handler.
     * getPileErpPhoto later fills it with data.
     */
    private val pileErpAdapter by lazy { PileErpAdapter() }

    override fun findView(): Int = R.layout.activity_sign_service_customer

    /**
     * The getter builds a new three-item list on every access instead of caching one.
     */
    override val items: List<OrderOperation> get() {
        return listOf(
            OrderOperation("订单归档", R.mipmap.ic_archiving),
            OrderOperation("订单暂停", R.drawable.ic_pause),
            OrderOperation("订单转派", R.drawable.ic_reassign)
        )
    }

    override fun setListener() {
        setClickListener {
            when (it) {
                R.id.sign -> {
                    // Returns from the click lambda without submitting when the detail or its
                    // contact is still null, for example before success has run.
                    val contact = orderDetail?.workOrderContactEntity ?: return@setClickListener
                    contact.staffContactResult = "01"
                    orderSign(contact)
                }
                R.id.refuseSign -> {
                    // The single options map returned by the lookup is wrapped into a one-element
                    // list, because rejectOrder expects a list.
                    Config.findConfigByCode("019") { options ->
                        rejectOrder(mutableListOf(options))
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        // Keys choose button slots: slots 0, 2 and 3 get labels, and slot 1 has no entry.
        setButtonVisibility(
            mapOf(
                0 to getString(R.string.more),
                2 to getString(R.string.refuse_sign),
                3 to getString(R.string.sign_for)
            )
        )
        // Stripping a leading slash avoids a doubled slash after the base address. For example,
        // "/a/b.jpg" is loaded as base + "a/b.jpg".
        pileErpAdapter.setOnItemClickListener { adapter, view, position ->
                val item = pileErpAdapter.data[position] as PileErpPhoto
                PhotoDialog.Builder(this)
                    .apply {
                        GlideUtils.loadLocalImage(this@CustomerServiceSignActivity,
                            "https://service.vendor.example/" + item.attachPath?.removePrefix("/"), imageView)
                    }
                    .show()

        }
        findViewById<RecyclerView>(R.id.rvPilePhoto).adapter = pileErpAdapter
    }

    override fun success(detail: OrderDetail) {
        // 请求桩照片
        val installOrderNo = detail.installOrderNo
        // Photos are requested only when an install order number exists. Otherwise the photo list
        // is hidden and no request is made.
        if (!installOrderNo.isNullOrEmpty()) {
            getPileErpPhoto(installOrderNo)
        } else {
            findViewById<RecyclerView>(R.id.rvPilePhoto).visibility = View.GONE
        }

        val viewGroup = findViewById<LinearLayout>(R.id.customer_service_sign_container)
        // Rows are matched by view id, so their order in the layout does not matter. Children with
        // ids not listed here are left untouched.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            when (child.id) {
                R.id.order_from -> {
                    setNormal(child, "订单来源", detail.orderSourceName)
                }
                R.id.order_type -> {
                    // Type name and detail name are joined with no separator, so "A" and "B" show
                    // as "AB".
                    setNormal(child, "工单类型", detail.orderTypeName + detail.orderTypeDetailName)
                }
                R.id.pile_name-> {
                    setNormal(child, "售后桩", detail.pileErp)
                }
                R.id.damage_how -> {
                    setNormal(child, "损坏方式", detail.pileFaultTypeName)
                }
                R.id.errorType -> {
                    setNormal(child, "故障分类", detail.pileFaultItemName.toString())
                }
                R.id.errorRemark -> {
                    setNormal(child, "故障备注", detail.pileFaultItemRemark)
                }
                R.id.solve -> {
                    setNormal(child, "解决方案", detail.orderSolution)
                }
                R.id.analysis -> {
                    setNormal(child, "问题分析", detail.orderProblemAnalysis)
                }
                R.id.feedback -> {
                    setNormal(child, "用户反馈", detail.orderUserFeedback)
                }
                R.id.pile_status -> {
                    setNormal(child, "当前充电桩状态", detail.pileCurrentStatusName)
                }
                R.id.order_from_channel -> {
                    //产品服务提供方
                    setNormal(child, "产品服务提供方", detail.orderServiceProviderName)
                }
                R.id.imei -> {
                    setNormal(child, "imei", detail.pileImei)
                }
                R.id.sign_name -> {
                    setNormal(child, "桩", detail.pileCode)
                }
                R.id.carCompany -> {
                    setNormal(child, "整车厂", detail.installMfrName)
                }
                R.id.pileErpPhoto -> {
                    // The value is left empty because the photos themselves appear in the
                    // RecyclerView.
                    setNormal(child, "桩码照片", "")
                }
                R.id.installSupplier -> {
                    setNormal(child, "安装服务商", detail.installSupplierName)
                }
                R.id.installDate -> {
                    setNormal(child, "安装日期", detail.installFinishDate)
                }
                R.id.remark -> {
                    setNormal(child, getString(R.string.remark), detail.baseRemark)
                }
            }
        }
        // Each issue view is keyed by its IssueType so normalIssue can fill the matching view.
        normalIssue(
            mapOf(
                IssueType.FIRST to findViewById(R.id.gu_zhang_1),
                IssueType.SECOND to findViewById(R.id.gu_zhang_2),
                IssueType.DESC to findViewById(R.id.gu_zhang_miao_shu)
            )
        )
    }

    /**
     * 拒签：选择拒签分类并填写原因后提交
     */
    fun rejectOrder(rejectData: List<Map<String, Options>>) {
        // The popup is destroyed when dismissed, so each call builds a fresh RejectSignDialog.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(RejectSignDialog(this, rejectData, mutableListOf("拒签分类")) { reason, config ->
                val contact = orderDetail?.workOrderContactEntity
                // If the contact is null, the dialog's result is dropped and nothing is submitted.
                if (contact != null) {
                    contact.staffContactResult = "02"
                    // The category is read under the same key passed as the dialog's title list.
                    // If nothing is selected, both fields become null.
                    contact.problemPoint = config["拒签分类"]?.configVal
                    contact.problemPointName = config["拒签分类"]?.configName
                    contact.rejectRemark = reason
                    orderSign(contact)
                }
            })
            .show()
    }

    /**
     * 获取桩的照片
     */
    private fun getPileErpPhoto(installNo: String) {
        // The loading dialog opened here is dismissed in both callbacks, so it closes on either
        // outcome.
        showLoadingDialog()
        val observable = MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
            .getPileErpPhoto(installNo)
        NetRequest.request(observable, object : CallBackListener<List<PileErpPhoto>> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
                // On error the photo list is hidden, so an empty area is not left on screen.
                findViewById<RecyclerView>(R.id.rvPilePhoto).visibility = View.GONE
            }

            override fun onSuccess(response: Response<List<PileErpPhoto>>) {
                dismissLoadingDialog()
                // 没有照片
                if (response.results.isNullOrEmpty()) {
                    findViewById<RecyclerView>(R.id.rvPilePhoto).visibility = View.GONE
                } else {
                    // 有照片
                    pileErpAdapter.setNewData(response.results)
                }
            }
        })
    }

}
