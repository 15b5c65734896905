/*
 * Base screen for after-sale work orders. It reads the order id, number and status from the
 * intent, fetches the order detail and fills the shared header rows. It then splits the stored
 * fault codes and names into per-level fields and hands the detail to the subclass through
 * success. Helper methods bind reusable row layouts to option dialogs, date pickers, text inputs
 * and activity launches. onActivityResult merges what those launches return into the shared
 * spares, service items and totalBeyond state, which is published through PendingViewModel so rows
 * such as the expected-excess total refresh live.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.view.children
import androidx.core.view.forEach

import com.bigkoo.pickerview.TimePickerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.Fault
import wxzd.com.maincostume.model.OrderDetail
import wxzd.com.maincostume.model.OrderOperation
import wxzd.com.maincostume.model.PersonItem
import wxzd.com.maincostume.model.PileCustomType
import wxzd.com.maincostume.model.ServiceItem
import wxzd.com.maincostume.model.Spare
import wxzd.com.maincostume.model.WorkOrderContact
import wxzd.com.maincostume.utils.after
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.views.avtivity.aftersale.data.IssueViewModel
import wxzd.com.maincostume.views.avtivity.aftersale.data.PendingViewModel
import wxzd.com.maincostume.widget.AfterSaleMoreDialog
import wxzd.com.maincostume.widget.BottomSearchDialog

/**
 * REQUEST_PILES and FLASH_TIMES are compared against configCode in SetOptionsClickListener, where
 * they select the pile search dialog or the flash-count list instead of the generic config lookup.
 */
const val REQUEST_PILES = "request.piles"
const val FLASH_TIMES = "flash.times"
const val SERVICE_LAUNCHER = "service.launcher"
const val SPARES_LAUNCHER = "spares.launcher"
const val PROCESSING_SPARES = "processing.spares"
const val EXTRAS_AUDIOS = "extras_audios"
const val ORDER_REMARK_LIST = "order_remark_list"
/**
 * These three values equal the literal extra keys that initView and the record button use, so
 * renaming one side alone makes the extras come back empty.
 */
const val AFTER_SALE_ORDER_ID = "after.sale.order.id"
const val AFTER_SALE_ORDER_NO = "after.sale.order.no"
const val AFTER_SALE_ORDER_STATUS = "after.sale.order.status"

/**
 * Subclasses return their inner layout from findView (-1 skips inflation) and receive the loaded
 * detail in success, which runs only after all the fault and selection fields below have been
 * filled.
 */
abstract class PendingActivity : BaseActivity<BasePresenter>() {
    protected val pendingViewModel by viewModels<PendingViewModel>()
    internal val issueViewModel by viewModels<IssueViewModel>()
    protected var orderId: String? = null
    internal var orderNo: String? = null
    protected var orderDetail: OrderDetail? = null
    /**
     * Stays -1 until initView runs, which then stores 0 if the extra is missing.
     * SetOptionsClickListener maps this value to a part-config step.
     */
    internal var orderStatus: Int = -1
    internal var spares: ArrayList<Spare>? = null
    internal var checkedServiceItems: ArrayList<ServiceItem>? = null
    internal var selectPileErp: String? = null
    /**
     * startYear and endYear bound the date picker only for dateType "100888", and only when both
     * are non-null.
     */
    protected var startYear: Calendar? = null
    protected var endYear: Calendar? = null
    /**
     * onActivityResult writes its result label into whatever view this holds. Nothing in this
     * class assigns it, so those writes do nothing while it is null.
     */
    internal var actionStartView: TextView? = null
    /**
     * Replaced by a newly built picker on every showDatePicker call.
     */
    private var datePicker: TimePickerView? = null
    /**
     * Keys of the maps given to normalIssue and optionsIssue, telling which row shows the first
     * level, the second level or the description of the issue.
     */
    enum class IssueType{
        FIRST,SECOND,DESC
    }
    abstract fun success(detail: OrderDetail)
    override fun bindLayout(): Int = R.layout.activity_pending

    abstract fun findView(): Int

    /**
     * Row label to value view, filled by actionStartWithResult. A later row with the same label
     * replaces the earlier entry.
     */
    protected val actionStartMap = mutableMapOf<String, TextView>()

    /**
     * Row label to tvOptions view, filled by setOptions, setFaultOptions and setIssueOptions.
     * onActivityResult writes the scanned pile into the "维修后桩码类别" entry.
     */
    private val optionsMap = mutableMapOf<String, TextView>()

    /**
     * Row label to star view, filled by setOptions and by the input rows. An input and an option
     * row with the same label overwrite each other's entry.
     */
    protected val starMap = mutableMapOf<String, TextView>()

    /**
     * Read from preferences on first access and then cached for the activity's life. It is passed
     * to the more-actions popup.
     */
    protected val userAuthority: String by lazy(UserAuthorityProvider)

    /**
     * Does nothing if no row has registered the "故障备注" label.
     */
    internal fun showFaultRemarkStar(isShow: Boolean) {
        starMap["故障备注"]?.visibility = if (isShow) VISIBLE else GONE
    }

    /**
     * Gathers the non-empty fault code levels f1 to f3 and, when hasFaultRemark accepts that list,
     * demands a non-empty pileFaultRemark. A missing remark shows a toast and returns false.
     */
    protected fun isFaultRemarkValid(): Boolean {
        val list = mutableListOf<String>()
        f1?.let { if (it.isNotEmpty()) list.add(it) }
        f2?.let { if (it.isNotEmpty()) list.add(it) }
        f3?.let { if (it.isNotEmpty()) list.add(it) }
        if (hasFaultRemark(list)) {
            if (pileFaultRemark.isNullOrEmpty()) {
                ToastUtils.showShort("请输入故障备注")
                return false
            }
        }
        return true
    }

    /**
     * Checks that each level is filled when the next level exists, and rebuilds faultCode and
     * faultName from the level fields. Example: f1="A", f2="B", hasF2=true, hasF3=false gives
     * faultCode "A/B". If hasF3 is true and f3 is empty, it shows a toast and returns false.
     */
    protected fun isFaultValid(): Boolean {
        if (f1.isNullOrEmpty().not() && hasF2) {
            if (f2.isNullOrEmpty()) {
                ToastUtils.showShort("请选择故障分类二级选项")
                return false
            }
        }
        if (hasF2) {
            faultCode = "$f1/$f2"
            faultName = "$f1Name/$f2Name"
        }
        if (f2.isNullOrEmpty().not() && hasF3) {
            if (f3.isNullOrEmpty()) {
                ToastUtils.showShort("请选择故障分类三级选项")
                return false
            }
        }
        // Runs after the hasF2 block, so with three levels the two-level code is overwritten by
        // the three-level one.
        if (hasF3) {
            faultCode = "$f1/$f2/$f3"
            faultName = "$f1Name/$f2Name/$f3Name"
        }
        return true
    }

    /**
     * Old orders skip the first-level requirement and the second-level requirement. The second
     * level is demanded only when the issue offers a non-empty secondList.
     */
    protected fun isIssuesValid(): Boolean {
        val dto = issueViewModel.issue.value
        if (dto?.firstId.isNullOrEmpty() && !isOld) {
            ToastUtils.showShort("请选择故障问题")
            return false
        }
        if (dto?.secondList.isNullOrEmpty().not()) {
            if (dto?.secondId.isNullOrEmpty() && !isOld) {
                ToastUtils.showShort("请选择故障问题二级分类")
                return false
            }
        }
        return true
    }

    /**
     * Recomputed by calculateBeyond and published as a plain string after onActivityResult handles
     * request codes 10030 and 10040.
     */
    protected var totalBeyond: BigDecimal = BigDecimal.ZERO
    internal var selectLeader: String? = null
    internal var selectWorkers: List<PersonItem>? = null
    protected var currentSecId: String? = null

    /**
     * Sums sellPrice × useCount over the checked services and spareTypeSellPrice × useCount over
     * the spares, skipping entries with an empty price or a non-numeric count. Example: a service
     * 12.5 × 2 = 25 plus a spare 3 × 4 = 12 gives 37.0, published as "37" once trailing zeros are
     * stripped.
     */
    protected fun calculateBeyond() {
        var totalServiceBeyond = BigDecimal.ZERO
        checkedServiceItems?.forEach {
            if (!it.sellPrice.isNullOrEmpty() && it.useCount?.toBigDecimalOrNull() != null) {
                val b = BigDecimal(it.sellPrice).multiply(BigDecimal(it.useCount))
                totalServiceBeyond = totalServiceBeyond.add(b)
            }
        }
        var totalSpareBeyond = BigDecimal.ZERO
        spares?.forEach {
            if (!it.spareTypeSellPrice.isNullOrEmpty() && it.useCount?.toBigDecimalOrNull() != null) {
                val b = BigDecimal(it.spareTypeSellPrice).multiply(BigDecimal(it.useCount))
                totalSpareBeyond = totalSpareBeyond.add(b)
            }
        }
        totalBeyond = totalServiceBeyond.add(totalSpareBeyond)
    }

    /**
     * Inflates the subclass layout into viewContainer before anything looks up its views, then
     * reads the order extras. initData depends on orderId being set here.
     */
    override fun initView() {
        if (findView() != -1) LayoutInflater.from(this)
            .inflate(findView(), findViewById<FrameLayout>(R.id.viewContainer), true)
        orderId = intent.getStringExtra("after.sale.order.id")
        orderNo = intent.getStringExtra("after.sale.order.no")
        orderStatus = intent.getIntExtra("after.sale.order.status", 0)
        initAppBar("")
    }

    override fun setListener() {}

    /**
     * Without an order id no request is made, so success is never called.
     */
    override fun initData() {
        orderId?.let { getDetailById(it) }
    }


    /**
     * 获取工单详情
     */
    protected fun getDetailById(detailId: String) {
        // The loading dialog is dismissed in both callbacks. On error only a toast is shown and
        // the fields stay as they were.
        showLoadingDialog()
        val call = MyApplication.getAppComponent().retrofit
            .create(RetrofitService::class.java).getDetailById(detailId)
        NetRequest.request(call, object : CallBackListener<OrderDetail> {
            override fun onError(errorMsg: String) { dismissLoadingDialog(); ToastUtils.showShort(errorMsg) }
            override fun onSuccess(data: Response<OrderDetail>) {
                dismissLoadingDialog()
                val detail = data.results
                orderDetail = detail
                // The spare and service lists are filtered into new lists, so later merges in
                // onActivityResult change these copies, not the detail's own lists.
                spares = detail.spareEntityList?.filterIsInstance<Spare>() as ArrayList<Spare>?
                pendingViewModel.setSelectSpares(spares)
                checkedServiceItems = detail.serviceItemEntityList?.filterIsInstance<ServiceItem>() as ArrayList<ServiceItem>?
                selectPileErp = detail.pileErp
                // The app bar title becomes the order's step name.
                initAppBar(detail.stepName)
                val tvRecorder = findViewById<TextView>(R.id.ib_setting)
                tvRecorder.visibility = VISIBLE
                tvRecorder.text = "操作记录"
                // The record screen gets the order number plus an address built from province,
                // city, district and street, along with the customer phone and name.
                tvRecorder.setOnClickListener {
                    val intent = Intent(this@PendingActivity,OperateRecorderActivity::class.java)
                    intent.putExtra("after.sale.order.no",orderNo)
                    intent.putExtra("operate_recorder_address", "${orderDetail?.custProvince}${orderDetail?.custCity}${orderDetail?.custDistrict}${orderDetail?.custAddress}")
                    intent.putExtra("operate_recorder_phone", "${orderDetail?.custConnectMobile}")
                    intent.putExtra("operate_recorder_name", "${orderDetail?.custName}")
                    startActivity(intent)
                }
                // Header rows are filled only when the subclass layout contains commonContainer.
                if (findViewById<LinearLayout>(R.id.commonContainer) != null) {
                    setNormal(findViewById<View>(R.id.order_no), "订单号", detail.orderNo)
                    setNormal(findViewById<View>(R.id.customer_service_name), "客户姓名", detail.custName)
                    setNormal(findViewById<View>(R.id.customer_service_phone), "客户手机号", detail.custConnectMobile)
                    findViewById<View>(R.id.customer_service_phone).setOnClickListener {
                        val intent = Intent(Intent.ACTION_DIAL).apply { this.data = Uri.parse("tel:${detail.custConnectMobile}") }
                        startActivity(intent)
                    }
                    // Unlike the record extra, this address leaves out the province.
                    setNormal(findViewById<View>(R.id.address), "售后地址", "${detail.custCity}${detail.custDistrict}${detail.custAddress}")
                    setNormal(findViewById<View>(R.id.order_priority), "优先级", detail.orderPriorityLevelName)
                    setNormal(findViewById<View>(R.id.service_type), "服务类型", detail.orderServiceTypeName)
                    setNormal(findViewById<View>(R.id.service_content), "服务内容", detail.orderServiceItemName)
                    val view = findViewById<View>(R.id.order_remark)
                    // Registered with an empty list and no star, then its label is replaced with
                    // "查看详情". The flag value matches ORDER_REMARK_LIST.
                    actionStartWithResult(view, "订单备注", arrayListOf<String>(), "order_remark_list", false)
                    actionStartMap["订单备注"]?.text = "查看详情"
                }
                pileFaultRemark = detail.pileFaultItemRemark
                // Splitting a non-null name always yields at least one part. An empty name
                // therefore takes the size-1 branch with f1Name = "". Example: "A/B/C/D" takes the
                // else branch, keeps A, B and C, and ignores D. Only this block sets hasF2 and
                // hasF3.
                val str = detail.pileFaultItemName?.split("/")
                if (!str.isNullOrEmpty()) {
                    when (str.size) {
                        1 -> {
                            f1Name = str[0]
                            hasF2 = false
                            hasF3 = false
                            faultName = f1Name
                        }
                        2 -> {
                            f1Name = str[0]
                            f2Name = str[1]
                            hasF2 = true
                            hasF3 = false
                            faultName = "$f1Name/$f2Name"
                        }
                        else -> {
                            f1Name = str[0]
                            f2Name = str[1]
                            f3Name = str[2]
                            hasF2 = true
                            hasF3 = true
                            faultName = "$f1Name/$f2Name/$f3Name"
                        }
                    }
                }
                // Code segments fill f1 to f3 the same way, but hasF2 and hasF3 are not touched
                // here. They keep whatever the name parsing chose.
                faultList = detail.pileFaultItem?.split("/")
                if (faultList.isNullOrEmpty().not()) {
                    when (faultList?.size) {
                        1 -> {
                            f1 = faultList?.get(0)
                            faultCode = f1
                        }
                        2 -> {
                            f1 = faultList?.get(0)
                            f2 = faultList?.get(1)
                            faultCode = "$f1/$f2"
                        }
                        else -> {
                            f1 = faultList?.get(0)
                            f2 = faultList?.get(1)
                            f3 = faultList?.get(2)
                            faultCode = "$f1/$f2/$f3"
                        }
                    }
                }
                // The new-style fault issue goes to issueViewModel, whose issue LiveData drives
                // normalIssue, optionsIssue and isIssuesValid.
                issueViewModel.initialize(detail.newPileFaultItem, detail.newPileFaultItemName, detail.newPileFaultItemRemark)
                // Called last, so the subclass sees every field filled above.
                success(detail)
            }
        })
    }

    /**
     * 底部的更多操作点点击
     */
    protected fun setClickListener(
        default: BottomPopupView = AfterSaleMoreDialog(
            this@PendingActivity, orderStatus, orderNo, userAuthority, items
        ) { finish() },onClick: (Int) -> Unit
    ) {
        // The default popup is built from orderStatus, orderNo, userAuthority and items at the
        // moment of the call. It closes the activity through its callback. Every child of
        // btnContainer gets a no-multi-click listener: btnMore opens the popup, and any other id
        // goes to onClick.
        findViewById<LinearLayout>(R.id.btnContainer).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.btnContainer).forEach {
            it.setOnNoMultiClick {
                onMultiClick { _ ->
                    if (it.id == R.id.btnMore) XPopup.Builder(this@PendingActivity).asCustom(default).show()
                    else onClick(it.id)
                }
            }
        }
    }

    /**
     * Open so subclasses can change the entries shown by the more-actions popup.
     */
    protected open val items: List<OrderOperation>
        get() {
            return listOf(
                    OrderOperation("订单回退", R.drawable.ic_order_back),OrderOperation("订单暂停", R.drawable.ic_pause),
                OrderOperation("订单取消", R.drawable.ic_order_cancel)
            )
        }


    /**
     * 隐藏底部全部按钮，只显示 info 中给出位置的按钮并设置文字
     */
    protected fun setButtonVisibility(info: Map<Int, String>) {
        // Keys are child indexes inside btnContainer, not view ids. Example: {0: "a", 2: "b"}
        // hides every button, then shows children 0 and 2 with those texts.
        val btnContainer = findViewById<LinearLayout>(R.id.btnContainer)
        btnContainer.children.forEach { it.visibility = GONE }
        info.forEach { (k, v) ->
            val child = findViewById<LinearLayout>(R.id.btnContainer).getChildAt(k)
            child.visibility = VISIBLE
            if (child is TextView) child.text = v
            else if (child is Button) child.text = v
        }
    }

    protected var faultList: List<String>? = null
    internal var faultCode: String? = null
    internal var faultName: String? = null
    internal var f1Name: String? = null
    internal var f2Name: String? = null
    internal var f3Name: String? = null
    /**
     * Both default to true until a loaded fault name sets them. isFaultValid relies on them to
     * decide how many levels to demand.
     */
    protected var hasF2 = true
    internal var hasF3 = true

    internal var f1: String? = null
    internal var f2: String? = null
    internal var f3: String? = null
    internal var pileFaultRemark: String? = null
    internal val workerIds = StringBuilder()
    protected var isFaultRepairType = false

    /**
     * Copies the address, GPS and stored fault fields from orderDetail into the contact before
     * sending. A null detail sends them as null. Success closes the screen, and an error only
     * shows a toast.
     */
    protected fun orderSign(contact: WorkOrderContact) {
        with(contact) {
            custProvince = orderDetail?.custProvince
            custCity = orderDetail?.custCity
            custDistrict = orderDetail?.custDistrict
            custAddress = orderDetail?.custAddress
            custGpsLat = orderDetail?.custGpsLat
            custGpsLon = orderDetail?.custGpsLon
            pileFaultItem = orderDetail?.pileFaultItem
            pileFaultItemName = orderDetail?.pileFaultItemName
        }
        NetRequest.request(MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                .signOrder(contact)
            , object : CallBackListener<WorkOrderContact> {
            override fun onError(errorMsg: String?) {
                Toast.makeText(this@PendingActivity, errorMsg, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(data: Response<WorkOrderContact>) {
                finish()
            }

        })
    }

    /**
     * Re-renders the read-only issue rows on every emission of issue. The SECOND row is hidden
     * whenever its secondList is empty.
     */
    protected fun normalIssue(type: Map<IssueType, View>) {
        issueViewModel.issue.observe(this) { issue ->
            type.forEach { (key, value) ->
                when (key) {
                    IssueType.FIRST -> setNormal(value, getString(R.string.issue_fault), issue.firstName)
                    IssueType.SECOND -> {
                        value.visibility = if (issue.secondList.isNullOrEmpty().not()) VISIBLE else GONE
                        setNormal(value, "", issue.secondName)
                    }
                    IssueType.DESC -> setNormal(value, getString(R.string.issue_appearance), issue.desc)
                }
            }
        }
    }

    /**
     * The FIRST row's star follows isOld, not the showStar argument. The handlers are created on
     * each tap with the issue value current at render time.
     */
    protected fun optionsIssue(type: Map<IssueType, View>, showStar: Boolean = true, enabled: Boolean = true) {
        issueViewModel.issue.observe(this) { issue ->
            type.forEach { (key, value) ->
                when (key) {
                    IssueType.FIRST -> value.setIssueOptions(
                        getString(R.string.issue_fault), issue.firstName,
                        showStar = !isOld, enabled = enabled
                    ) { PendingFaultIssueHandler(this@PendingActivity)(it) }
                    IssueType.SECOND -> {
                        value.visibility = if (issue.secondList.isNullOrEmpty().not()) VISIBLE else GONE
                        value.setIssueOptions(
                            "", issue.secondName, issue.secondList ?: emptyList(), showStar, enabled
                        ) { PendingFaultIssueWithFirstHandler(this@PendingActivity, issue)(it) }
                    }
                    IssueType.DESC -> setNormal(value, getString(R.string.issue_appearance), issue.desc)
                }
            }
        }
    }

    /**
     * Shows an empty string for a null or empty value. Only the "预计超出总额" row subscribes to
     * totalBeyond, so its text follows each later published total.
     */
    fun setNormal(view: View, key: String, value: String?) = with(view) {
        findViewById<TextView>(R.id.tvName).text = key
        findViewById<TextView>(R.id.tvContent).text = if (value.isNullOrEmpty()) "" else value
        // 预计超出总额随选择的服务和备件实时刷新
        if ("预计超出总额" == key) {
            pendingViewModel.totalBeyond.observe(this@PendingActivity) {
                view.findViewById<TextView>(R.id.tvContent).text = it
            }
        }
    }

    /**
     * Registers both the value view and the star view under the label. A disabled row hides the
     * arrow and gets no click listener. Taps go to SetOptionsClickListener, which picks a dialog
     * from configCode.
     */
    internal fun setOptions(
        view: View, key: String, value: String?, configCode: String,
        showStar: Boolean = true, enabled: Boolean = true,
        assign: ((String, String?) -> Unit)? = null
    ) = with(view) {
        optionsMap[key] = findViewById(R.id.tvOptions)
        starMap[key] = findViewById(R.id.tvStar)
        findViewById<TextView>(R.id.tvStar).visibility = if (showStar) VISIBLE else GONE
        findViewById<TextView>(R.id.tvOptionsName).text = key
        if (!enabled) findViewById<ImageView>(R.id.imgArrow).visibility = GONE
        findViewById<TextView>(R.id.tvOptions).text = if (value.isNullOrEmpty()) "请选择" else value
        if (enabled) setOnNoMultiClick { SetOptionsClickListener(configCode, this@PendingActivity, view, assign)(this) }
    }

    /**
     * Like setOptions, but the star is not registered in starMap, and a null data list is passed
     * on as empty.
     */
    internal fun setFaultOptions(
        view: View, key: String, value: String?, data: List<Fault>? = emptyList(),
        showStar: Boolean = true, enabled: Boolean = true,
        assign: ((Fault) -> Unit)? = null
    ) = with(view) {
        optionsMap[key] = findViewById(R.id.tvOptions)
        findViewById<TextView>(R.id.tvStar).visibility = if (showStar) VISIBLE else GONE
        findViewById<TextView>(R.id.tvOptionsName).text = key
        if (!enabled) findViewById<ImageView>(R.id.imgArrow).visibility = GONE
        findViewById<TextView>(R.id.tvOptions).text = if (value.isNullOrEmpty()) "请选择" else value
        if (enabled) setOnNoMultiClick { FaultOptionsMultiClick(data.orEmpty(), this@PendingActivity, view, assign)(this) }
    }

    /**
     * Extension form used by optionsIssue. The receiver view is both the row and the view handed
     * to the click handler.
     */
    protected fun View.setIssueOptions(
        key: String, value: String?, data: List<Fault> = emptyList(),
        showStar: Boolean = true, enabled: Boolean = true,
        assign: ((Fault) -> Unit)? = null
    ) {
        optionsMap[key] = findViewById(R.id.tvOptions)
        findViewById<TextView>(R.id.tvStar).visibility = if (showStar) VISIBLE else GONE
        findViewById<TextView>(R.id.tvOptionsName).text = key
        if (!enabled) findViewById<ImageView>(R.id.imgArrow).visibility = GONE
        findViewById<TextView>(R.id.tvOptions).text = if (value.isNullOrEmpty()) "请选择" else value
        if (enabled) setOnNoMultiClick { IssueOptionsMultiClick(data, this@PendingActivity, this@setIssueOptions, assign)(this) }
    }

    /**
     * For the "pile.code" flag the first item's text is shown directly. Every other flag only
     * shows whether the list is empty. An enabled row forwards taps, with its flag, to the
     * action-start handler.
     */
    protected fun <T> actionStartWithResult(
        view: View, key: String, value: List<T>?, flag: String,
        showStar: Boolean = true, enabled: Boolean = true,
        action: (() -> Unit)? = null
    ) = with(view) {
        actionStartMap[key] = findViewById(R.id.tvOptions)
        findViewById<TextView>(R.id.tvOptionsName).text = key
        findViewById<TextView>(R.id.tvStar).visibility = if (showStar) VISIBLE else GONE
        findViewById<ImageView>(R.id.imgArrow).visibility = if (enabled) VISIBLE else GONE
        findViewById<TextView>(R.id.tvOptions).apply {
            // 桩码直接显示第一项内容，其余只提示是否已选择
            text = if (flag == "pile.code") {
                value?.get(0)?.toString() ?: ""
            } else {
                if (value.isNullOrEmpty()) "请选择" else "已选择"
            }
            if (enabled) {
                setOnNoMultiClick {
                    onMultiClick(PendingActivityActionStartWithResult(this@PendingActivity, this@apply, action, flag))
                }
            }
        }
    }

    /**
     * Requests are routed only by requestCode. The result code is not examined, and a null data
     * gives null extras to each branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Looks up the scanned ERP code among the type "01" piles and, on a match, shows
            // "name-code" and stores it on the first pile entity. A non-empty new pile number is
            // stored and shown separately.
            150 -> {
                val remoteErpCode = data?.getStringExtra("scan_erp.code")
                Config.findPiles("01"){map ->
                    val find: PileCustomType? = map.values.find { it.erpCode == remoteErpCode }
                    if (find != null) {
                        optionsMap["维修后桩码类别"]?.text = "${find.pileName}-${find.erpCode}"
                        orderDetail?.pileEntityList?.get(0)?.newPileErp = find.erpCode
                    }
                }
                val afterDmc = data?.getStringExtra("new_fixed_pile_no")
                if(afterDmc.isNullOrEmpty().not()){
                    orderDetail?.pileEntityList?.get(0)?.newPileNo = afterDmc
                    actionStartView?.text = afterDmc
                }
            }
            // With no spares yet, the returned list is taken as is. Otherwise returned spares are
            // matched by spareTypeNo: unmatched ones are appended, and matched ones take the new
            // useCount when it differs. BigDecimal equality includes scale, so "2" versus "2.00"
            // counts as a change. Existing spares absent from the result are kept.
            10010 -> {
                if (spares.isNullOrEmpty()) {
                    spares = data?.getParcelableArrayListExtra("spares")
                } else {
                    val selectSpareList = data?.getParcelableArrayListExtra<Spare>(
                        "spares"
                    )
                    if (selectSpareList.isNullOrEmpty().not()) {
                        val newList = ArrayList<Spare>()
                        selectSpareList!!.forEach {
                            val temp = spares!!.find { spare -> spare.spareTypeNo == it.spareTypeNo }
                            if (temp == null) newList.add(it)
                            else {
                                if (temp.useCount.isNullOrEmpty().not() && it.useCount.isNullOrEmpty().not()) {
                                    if (BigDecimal(it.useCount) != BigDecimal(temp.useCount)) {
                                        temp.useCount = it.useCount
                                    }
                                }
                            }
                        }
                        spares!!.addAll(newList)
                    }
                }
                pendingViewModel.setSelectSpares(spares)
                actionStartView?.text = if (spares.isNullOrEmpty().not()) "已选择" else "请选择"
            }
            // Only the label changes, from the boolean extra.
            10020 -> {
                val unable = data?.getBooleanExtra("add.contact.recorder", false)
                actionStartView?.text = if (unable == true) "已选择" else "请选择"
            }
            // An empty or missing list leaves the previous services and total untouched.
            10030 -> {
                val checkedList = data?.getParcelableArrayListExtra<ServiceItem>("checked.services.list")
                if (checkedList.isNullOrEmpty().not()) {
                    checkedServiceItems = checkedList
                    orderDetail?.serviceItemEntityList = checkedList
                    calculateBeyond()
                    pendingViewModel.setTotalBeyond(totalBeyond.stripTrailingZeros().toPlainString())
                    actionStartView?.text = if (checkedServiceItems.isNullOrEmpty().not()) "已选择" else "请选择"
                }
            }
            // Same rule as for services: an empty result keeps the current spares and total.
            10040 -> {
                val checkedSpareList = data?.getParcelableArrayListExtra<Spare>("checked.spares")
                if (checkedSpareList.isNullOrEmpty().not()) {
                    spares = checkedSpareList
                    orderDetail?.spareEntityList = checkedSpareList
                    calculateBeyond()
                    pendingViewModel.setTotalBeyond(totalBeyond.stripTrailingZeros().toPlainString())
                    actionStartView?.text = if (spares.isNullOrEmpty().not()) "已选择" else "请选择"
                }
            }
        }
    }

    /**
     * A given filter replaces every filter already on the field.
     */
    protected fun setNumberInput(
        view: View, key: String, value: String?, inputFilter: InputFilter? = null,
        showStar: Boolean = true, enabled: Boolean = true,
        assign: ((String) -> Unit)? = null
    ) {
        val editText = view.setBasicInput(key, value, showStar, enabled, assign)
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        if (inputFilter != null) editText.filters = arrayOf(inputFilter)
    }

    protected fun setTextInput(
        view: View, key: String, value: String?,
        showStar: Boolean = true, enabled: Boolean = true,
        assign: ((String) -> Unit)? = null
    ) {
        view.setBasicInput(key, value, showStar, enabled, assign).inputType = InputType.TYPE_CLASS_TEXT
    }

    /**
     * Fills both the edit text and the read-only text with the value, then shows only one of them
     * according to enabled. Text changes reach assign through after.
     */
    private fun View.setBasicInput(
        key: String, value: String?,
        showStar: Boolean = true, enabled: Boolean,
        assign: ((String) -> Unit)? = null
    ): EditText {
        starMap[key] = findViewById(R.id.tvStarInput)
        findViewById<TextView>(R.id.tvStarInput).visibility = if (showStar) VISIBLE else GONE
        findViewById<TextView>(R.id.tvInputName).text = key
        findViewById<TextView>(R.id.enabledInput).text = value
        findViewById<EditText>(R.id.etInputContent).apply {
            if (value.isNullOrEmpty()) hint = "请输入" else setText(value)
            after { assign?.invoke(it) }
        }
        // 可编辑时显示输入框，否则显示只读文本
        if (enabled) {
            findViewById<EditText>(R.id.etInputContent).visibility = VISIBLE
            findViewById<TextView>(R.id.enabledInput).visibility = GONE
        } else {
            findViewById<EditText>(R.id.etInputContent).visibility = GONE
            findViewById<TextView>(R.id.enabledInput).visibility = VISIBLE
        }
        return findViewById(R.id.etInputContent)
    }

    /**
     * The list height is capped at two thirds of the screen using integer division, so a
     * 1920-pixel screen gives 1920 / 3 * 2 = 1280.
     */
    internal fun showOptionsDialog(arr: Array<String>, callback: (Int, String) -> Unit) {
        XPopup.Builder(this).isDestroyOnDismiss(true).maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
            .asBottomList("", arr) { position, text -> callback(position, text) }.show()
    }

    /**
     * The dialog lists the map's keys. The picked name is mapped back to its pile, and a name not
     * found in the map is dropped.
     */
    internal fun showOptionsSearchDialog(options: Map<String, PileCustomType>, callback: (PileCustomType) -> Unit) {
        XPopup.Builder(this).isDestroyOnDismiss(true)
            .asCustom(BottomSearchDialog(options.keys.toMutableList(), this) { name -> options[name]?.let(callback) })
            .show()
    }

    /**
     * 日期选择，dateType 为 100888 时选择到秒并限制在 startYear 和 endYear 之间
     */
    internal fun showDatePicker(dateType: String?, callback: (String) -> Unit) {
        val type: TimePickerView.Type
        val format: SimpleDateFormat
        // Any other dateType, "100999" included, picks only a day, and no range is applied.
        if (dateType == "100888") {
            type = TimePickerView.Type.ALL
            format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        } else {
            type = TimePickerView.Type.YEAR_MONTH_DAY
            format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        }
        // Each call builds its own picker, with this call's type, format, range and callback.
        run {
            val builder = TimePickerView.Builder(this) { date, _ ->
                val selectDate = TimeUtils.date2String(date, format)
                callback(selectDate)
            }.setType(type)
            // The range is applied only in seconds mode and only when both bounds are set.
            if (dateType == "100888" && startYear != null && endYear != null) {
                builder.setRangDate(startYear!!, endYear!!)
            }
            datePicker = builder.build()
            datePicker?.show()
        }
    }

    /**
     * A null or empty flag gives null, "Y" gives the first label, and any other value gives the
     * second.
     */
    protected fun setHomeServiceByFlag(flag: String?): String? {
        return if (flag.isNullOrEmpty()) null else if (flag == "Y") "需要上门" else "不需要上门"
    }

    /**
     * Unlike the other row binders, this one registers nothing in optionsMap or starMap. The tap
     * handler gets the order, supplier, label and date to work with.
     */
    protected fun leaderAndWorkers(
        view: View, key: String, value: String?, orderNo: String? = null,
        supplierNo: String? = null, date: String? = null,
        showStar: Boolean = true, enabled: Boolean = true,
        assign: ((String?, String?) -> Unit)? = null
    ) = with(view) {
        findViewById<TextView>(R.id.tvStar).visibility = if (showStar) VISIBLE else GONE
        findViewById<TextView>(R.id.tvOptionsName).text = key
        if (!enabled) findViewById<ImageView>(R.id.imgArrow).visibility = GONE
        findViewById<TextView>(R.id.tvOptions).apply {
            text = if (value.isNullOrEmpty()) "请选择" else value
            if (enabled) setOnNoMultiClick { PendingWorkersClickHandler(orderNo, supplierNo, key, date, this@PendingActivity, this@apply, assign)(this) }
        }
    }

    /**
     * 旧工单（isNewFlg 为 N）
     */
    internal val isOld: Boolean
        get() = orderDetail?.isNewFlg == "N"

    /**
     * mapOf keeps insertion order, so the dialog built from these keys lists 0 through 17 in
     * ascending order.
     */
    internal fun flashingTimes(): Map<String, String> = mapOf(
        "0" to "0", "1" to "1", "2" to "2", "3" to "3", "4" to "4", "5" to "5",
        "6" to "6", "7" to "7", "8" to "8", "9" to "9", "10" to "10", "11" to "11",
        "12" to "12", "13" to "13", "14" to "14", "15" to "15", "16" to "16", "17" to "17"
    )
}
