/*
 * Shows a supplier's after-sale order that is waiting for sign-off as mostly read-only fields, and
 * lets the supplier pick a receiving warehouse before signing. initView sets up the buttons and
 * the spare-parts list. success(detail) fills each child of the contact container and wires the
 * warehouse picker. The picker loads the supplier's warehouses once through getRepoByNo, caches
 * them by name in repositories and shows them with selectRepository. The chosen warehouse number
 * is what the sign button checks before signFor copies the contact fields onto orderDetail and
 * posts it.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup

import io.reactivex.Observable

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.SelectSparesAdapter
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.BaseData
import wxzd.com.maincostume.model.OrderDetail
import wxzd.com.maincostume.model.SupplierRepository
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.BottomSearchDialog

/**
 * 供应商
 * 售后处于待签收状态的订单
 */
class ServiceSignActivity : PendingActivity() {
    /**
     * Warehouses keyed by repertoryName, filled only in getRepoByNo and never cleared, so later
     * taps on the picker skip the request; warehouses sharing a name keep only one entry.
     */
    private val repositories: MutableMap<String, SupplierRepository> = mutableMapOf()
    override fun initView() {
        super.initView()
        // Both authority codes get the same buttons; any other value skips setButtonVisibility
        // here.
        when (userAuthority) {
            "01" -> {
                setButtonVisibility(mapOf(0 to "更多", 3 to "签收"))
            }
            "02" -> {
                setButtonVisibility(mapOf(0 to "更多", 3 to "签收"))
            }
        }
        // The adapter must be assigned here before success() calls setNewData on it, since the
        // lateinit field throws if read unassigned.
        selectSparesAdapter = SelectSparesAdapter(false)
        findViewById<RecyclerView>(R.id.rvSelectSpares).adapter = selectSparesAdapter
    }

    override fun setListener() {
        setClickListener {
            when (it) {
                //签收
                findViewById<Button>(R.id.btn_3).id -> {
                    // Signing is blocked until orderDetail carries a warehouse number, for example
                    // one written by the warehouse picker in success() or getRepoByNo.
                    if (orderDetail?.practiceSupplierStockNo.isNullOrEmpty()) {
                        ToastUtils.showShort("请选择收货仓库")
                    } else {
                        signFor()
                    }
                }
            }
        }
    }

    override fun success(detail: OrderDetail) {
        selectSparesAdapter.setNewData(detail.spareEntityList)
        val contact = detail.workOrderContactEntity
        // A view's own findViewById returns the view itself when its id matches, so each branch
        // below fires for the child whose id is that branch's id.
        findViewById<LinearLayout>(R.id.customerServiceContactContainer).children.forEach { view ->
            when (view) {
                view.findViewById<View>(R.id.contact_date) -> {
                    setOptions(view, "联系客户时间", contact.staffContactCustTime, "100888", false)
                }
                view.findViewById<View>(R.id.contact_content) -> {
                    setTextInput(view, "联系客户内容", contact.staffContactCustDetail, false)
                }
                view.findViewById<View>(R.id.fault_handle_type) -> {
                    setOptions(view, "故障处理方式", contact.faultHandleTypeName, "021", false)
                }
                view.findViewById<View>(R.id.fault_type) -> {
                    // Only this field passes isOld as its last argument; every other setOptions
                    // call here passes false.
                    setOptions(view, "故障分类", detail.pileFaultItemName, "018", isOld)
                }
                view.findViewById<View>(R.id.fault_remark) -> {
                    setNormal(view, "故障备注", detail.pileFaultItemRemark)
                }
                //处理结论
                view.findViewById<View>(R.id.handle_conclusion) -> {
                    // comeFlg is turned into the conclusion text by setHomeServiceByFlag before
                    // display.
                    val homeServiceByFlag = setHomeServiceByFlag(detail.comeFlg)
                    setOptions(view, "处理结论", homeServiceByFlag, "100777", false)
                }
                view.findViewById<View>(R.id.notReason) -> {
                    // notReason is made visible only when comeFlg is exactly "N"; for any other
                    // value, or null, its visibility is left unchanged.
                    if (!detail.comeFlg.isNullOrEmpty() && detail.comeFlg == "N") {
                        findViewById<View>(R.id.notReason).visibility = View.VISIBLE
                    }
                }
                view.findViewById<View>(R.id.service_provider) -> {
                    setOptions(
                        view,
                        "产品服务提供方",
                        detail.orderServiceProviderName,
                        "015", false
                    )
                }
                view.findViewById<View>(R.id.pile) -> {
                    // The pile name is resolved inside the findPiles callback by matching erpCode
                    // to the order's pileErp; with no match, setOptions gets a null name.
                    Config.findPiles("01") { piles ->
                        val pileName = piles.values.firstOrNull {
                            it.erpCode == detail.pileErp
                        }?.pileName
                        setOptions(
                            view,
                            "售后桩",
                            pileName,
                            "request.piles", false
                        )
                    }
                }
                //备件类型
                view.findViewById<View>(R.id.spares_type) -> {
                    actionStartWithResult(view, "备件类型", spares, "spares.launcher", false)
                }
                //收货仓库
                view.findViewById<View>(R.id.repository) -> {
                    // The star marks the warehouse as required, matching the check in setListener.
                    view.findViewById<TextView>(R.id.tvStar).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tvOptionsName).text = "收货仓库"
                    view.findViewById<TextView>(R.id.tvOptions).text = "请选择"
                    val repositoryView =
                        findViewById<View>(R.id.repository)
                    repositoryView.findViewById<TextView>(R.id.tvOptions).run {
                        this.setOnNoMultiClick {
                            onMultiClick {
                                // With an empty cache the tap only starts the request, and
                                // getRepoByNo opens the dialog itself once data arrives; later
                                // taps open the dialog straight from the cache and write the
                                // choice into this detail.
                                if (repositories.isEmpty()) {
                                    getRepoByNo(detail.supplierNo)
                                } else {
                                    selectRepository(repositories) {
                                        repositoryView.findViewById<TextView>(R.id.tvOptions).text =
                                            it.repertoryName
                                        detail.practiceSupplierStockNo = it.supplierRepertoryNo
                                        detail.practiceSupplierStockName = it.repertoryName
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The three fault views are handed to normalIssue after the container loop, keyed by
        // IssueType.
        normalIssue(
            mapOf(
                IssueType.FIRST to findViewById<View>(R.id.gu_zhang_1),
                IssueType.SECOND to findViewById<View>(R.id.gu_zhang_2),
                IssueType.DESC to findViewById<View>(R.id.gu_zhang_miao_shu)
            )
        )
    }

    /**
     * Without a supplier number this only shows a toast. Otherwise it requests warehouses with the
     * arguments 0 and 100000 plus the number, caches them, and opens the picker at once.
     */
    fun getRepoByNo(supplierNo: String?) {
        if (supplierNo.isNullOrEmpty()) {
            ToastUtils.showShort("无法获取仓库")
            return
        }
        val retrofit = MyApplication.appComponent.retrofit.create(RetrofitService::class.java)
        val repository: Observable<Response<BaseData<SupplierRepository>>> =
            retrofit.getRepository(0, 100000, supplierNo)
        NetRequest.request(repository, object : CallBackListener<BaseData<SupplierRepository>> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<BaseData<SupplierRepository>>) {
                dismissLoadingDialog()
                // associateBy keeps the last warehouse for a repeated name, and putAll overwrites
                // any key already cached.
                repositories.putAll(data.results.content.associateBy { it.repertoryName })
                selectRepository(repositories) {
                    findViewById<View>(R.id.repository).findViewById<TextView>(R.id.tvOptions).text =
                        it.repertoryName
                    // Unlike the branch in success(), this writes through orderDetail, which the
                    // sign button later checks.
                    orderDetail?.practiceSupplierStockNo = it.supplierRepertoryNo
                    orderDetail?.practiceSupplierStockName = it.repertoryName
                }
            }
        })
    }

    fun selectRepository(
        options: Map<String, SupplierRepository>,
        callback: (SupplierRepository) -> Unit
    ) {
        // The dialog lists the map's keys (warehouse names), and the chosen key is mapped back to
        // its SupplierRepository; a key not in the map never calls the callback.
        // isDestroyOnDismiss makes each call build a fresh popup.
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(
                BottomSearchDialog(
                    options.keys.toMutableList(),
                    this
                ) { key ->
                    options[key]?.let { callback(it) }
                }).show()
    }

    /**
     * 签收
     */
    private fun signFor() {
        // The contact entity's fields, including its id, are copied onto the top-level order so
        // they travel in one request; the fault code and name come from faultCode and faultName.
        // If orderDetail is null this step is skipped and supplierSign is still called with null.
        orderDetail?.also {
            it.id = it.workOrderContactEntity.id
            it.staffContactCustTime = it.workOrderContactEntity.staffContactCustTime
            it.staffContactCustDetail = it.workOrderContactEntity.staffContactCustDetail
            it.faultHandleType = it.workOrderContactEntity.faultHandleType
            it.saveOrSubmit = ""
            it.pileFaultItem = faultCode
            it.pileFaultItemName = faultName
        }
        showLoadingDialog()
        val retrofit = MyApplication.appComponent.retrofit.create(RetrofitService::class.java)
        val signFor = retrofit.supplierSign(orderDetail)
        NetRequest.request(signFor, object : CallBackListener<OrderDetail> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<OrderDetail>) {
                dismissLoadingDialog()
                ToastUtils.showShort("签收成功")
                // After a successful sign-off the screen closes through onBackPressed.
                onBackPressed()
            }
        })
    }

    /**
     * Assigned in initView and read in success(); reading it before initView runs throws.
     */
    private lateinit var selectSparesAdapter: SelectSparesAdapter

    override fun findView(): Int = R.layout.activity_order_sign
}
