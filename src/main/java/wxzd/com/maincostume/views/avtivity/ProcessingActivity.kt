/*
 * Drives one after-sale work order screen: it reads the order id, number and status from the
 * intent, loads the order detail, shows it as three row lists (pile data, services and spares,
 * results) plus image categories, and sends the user's edits back. At status 9, edits go onto the
 * loaded Pending object or pileInfo and are sent by submit; at statuses 13 and 16, review fields
 * collect in orderVerify and are sent as a multipart form by verify. A row click records the row
 * and its adapter in currentData and currentAdapter, and every later picker, dialog or activity
 * result edits that row through replace. Loading the detail starts from getPiles at status 9 and
 * from the config fetch in getConfig at statuses 10, 13 and 16. detail() must have run before
 * pileData and imagesData are touched.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.bigkoo.pickerview.TimePickerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.hyb.library.PreventKeyboardBlockUtil
import com.lxj.xpopup.XPopup
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_processing.*
import okhttp3.MultipartBody
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ChooseImagesAdapter
import wxzd.com.maincostume.adapter.ProcessingAdapter
import wxzd.com.maincostume.dagger.component.DaggerAfterSaleComponent
import wxzd.com.maincostume.dagger.module.AfterSaleModule
import wxzd.com.maincostume.dagger.present.AfterSaleListPresenter
import wxzd.com.maincostume.dagger.view.AfterSaleListView
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.AfterSaleDetail
import wxzd.com.maincostume.model.AfterSaleList
import wxzd.com.maincostume.model.BaseData
import wxzd.com.maincostume.model.ChooseImages
import wxzd.com.maincostume.model.ItemAction
import wxzd.com.maincostume.model.Options
import wxzd.com.maincostume.model.OptionsData
import wxzd.com.maincostume.model.OrderInspect
import wxzd.com.maincostume.model.Pending
import wxzd.com.maincostume.model.PileCustomType
import wxzd.com.maincostume.model.PileInfo
import wxzd.com.maincostume.model.ServiceItem
import wxzd.com.maincostume.model.Spare
import wxzd.com.maincostume.utils.DateUtils
import wxzd.com.maincostume.widget.BottomSearchDialog
import wxzd.com.maincostume.widget.OrderVerifyDialog

const val AFTER_SALE_PAUSING = 10086

/**
 * As the AfterSaleListView it receives the presenter's results: detail carries the order data,
 * error only hides the loading dialog, and success ignores its list.
 */
class ProcessingActivity : BaseActivity<AfterSaleListPresenter>(),
        AfterSaleListView {

    override fun bindLayout() = R.layout.activity_processing

    /**
     * Filled by injectComponent; getPiles and getConfig use it to request the order detail.
     */
    @Inject
    lateinit var detailPresenter: AfterSaleListPresenter
    /**
     * Built in bindAdapters; internal so the callback classes in this package can refresh images
     * and result rows.
     */
    internal lateinit var imagesAdapter: ChooseImagesAdapter
    /**
     * Image categories created by detail(). It is lateinit, so the delete callback, the status 9
     * amount input and the submit checks throw if they run before the detail arrives.
     */
    internal lateinit var imagesData: MutableList<ChooseImages>
    private lateinit var pileAdapter: ProcessingAdapter
    private lateinit var serviceAdapter: ProcessingAdapter
    internal lateinit var resultAdapter: ProcessingAdapter

    /**
     * Display name of the chosen fault repair type, set by the "故障修复方式" picker and by detail(). It
     * is compared with "更换整桩" to decide whether the four pile fields are required on submit.
     */
    private var repairType: String? = null
    protected var orderId: String? = null
    protected var orderNo: String? = null
    /**
     * -1 when the intent carries no "order.status"; no status branch matches -1, so both buttons
     * then do nothing.
     */
    protected var orderStatus = -1
    /**
     * Read once, on first use, from the "SysType" preference. The values "01" and "02" change
     * which buttons show and whether a status 9 submit opens the status 10 screen.
     */
    protected val userAuthority by lazy {
        SPUtils.getInstance().getString("SysType")
    }
    private val byPay = mutableListOf<AfterSaleDetail>()
    /**
     * Last amount typed into "收款金额" at status 9, kept as text. btnSaveNext parses it and, when it
     * is above zero, requires "收费凭证" images; deleting an image at status 9 resets it to "0".
     */
    private var inputMoney: String? = null
    /**
     * The loaded order detail, null until detail() runs; most writes go through ?. and are
     * silently dropped while it is null.
     */
    internal var response: Pending? = null
    /**
     * Pile entity list of the loaded detail; detail() shows its first entry's pileNo on the
     * "维修前桩码" row.
     */
    private var piles: MutableList<PileInfo>? = null
    /**
     * Label to pile type map, filled once by getPiles. It is a LinkedHashMap so the "请选择"
     * placeholder stays first in the pickers.
     */
    private val pileMap = LinkedHashMap<String, PileCustomType>()
    /**
     * Current service and spare selections, passed to and returned from ServiceItemsActivity
     * (request 120) and SpareActivity (request 130), and priced by calBeyond.
     */
    private var checkedServiceItems: ArrayList<ServiceItem>? = null
    private var chooseSpares: ArrayList<Spare>? = null
    /**
     * Rows shown by pileAdapter, built in detail(). It is lateinit, so a click or a result that
     * searches it before the detail arrives throws.
     */
    private lateinit var pileData: MutableList<AfterSaleDetail>
    /**
     * Sum last computed by calBeyond and shown in the "预计超出总额" row.
     */
    private var totalBeyondMoney = BigDecimal.ZERO

    /**
     * Holds pile edits while the loaded detail has no pile entity; submit adds it to an empty pile
     * list before sending.
     */
    internal val pileInfo = PileInfo()
    /**
     * Last clicked row and its adapter, set by setCurrent; replace and notifyByChoose act on them.
     */
    private var currentData: AfterSaleDetail? = null
    private var currentAdapter: ProcessingAdapter? = null
    /**
     * Display name of the payment method. "免费" and "客户拒付" drop the paid amount requirement in
     * checkForSubmit, and "兴e付" adds a serial number requirement.
     */
    private var payType: String? = null
    /**
     * Payment method options keyed by configVal, loaded by the empty-name getConfig call; detail()
     * uses it to turn the saved method code into payMethodName.
     */
    private var payMethod: Map<String, Options>? = null
    /**
     * Rejection reasons keyed by configName. They are cached after the first "订单审核" fetch, so
     * later rejections open the dialog without a request.
     */
    private var verifyReject: Map<String, Options>? = null
    /**
     * Sums price times count over the checked services and chosen spares, skipping entries whose
     * price is null or empty or whose count does not parse as a number. Example: a service at
     * "12.5" used "2" times gives 25.0, and a spare at "3" used "4" times gives 12. The total 37.0
     * is then written into the service list.
     */
    private fun calBeyond() {
        var serviceTotal = BigDecimal.ZERO
        checkedServiceItems?.forEach {
            val sellPrice = it.sellPrice
            val useCount = it.useCount
            if (!sellPrice.isNullOrEmpty() && useCount?.toBigDecimalOrNull() != null) {
                val tmp = BigDecimal(sellPrice).multiply(BigDecimal(useCount))
                serviceTotal = serviceTotal.add(tmp)
            }
        }

        var spareTotal = BigDecimal.ZERO
        chooseSpares?.forEach {
            val spareTypeSellPrice = it.spareTypeSellPrice
            val useCount = it.useCount
            if (!spareTypeSellPrice.isNullOrEmpty() && useCount?.toBigDecimalOrNull() != null) {
                val tmp = BigDecimal(spareTypeSellPrice).multiply(BigDecimal(useCount))
                spareTotal = spareTotal.add(tmp)
            }
        }

        totalBeyondMoney = serviceTotal.add(spareTotal)
        notifyBeyondMoney()
    }

    /**
     * Reads the order from the intent, starts the config load for the review statuses, attaches
     * the adapters and sets the buttons for the status and the stored user value.
     */
    override fun initView() {
        orderId = intent.getStringExtra("order.id")
        orderNo = intent.getStringExtra("order.no")
        orderStatus = intent.getIntExtra("order.status", -1)
        // For statuses 10, 13 and 16 the options under code "022" are fetched first. The empty
        // name makes getConfig store them in payMethod and then request the order detail, so the
        // method name can be resolved when the detail arrives.
        if (orderStatus == 10 ||
                orderStatus == 13 ||
                orderStatus == 16) {
            getConfig("022", "")
        }

        initAppBar("")

        // The adapters are lateinit and created here, so this call must stay before they are
        // attached to the lists.
        bindAdapters()
        rvCharge.adapter = pileAdapter
        rvService.adapter = serviceAdapter
        rvResult.adapter = resultAdapter
        rvImages.adapter = imagesAdapter

        // Status 9 changes the buttons only for user value "02". Status 10 always hides btnSave
        // and shows tvMore for "02". Statuses 13 and 16 relabel both buttons and hide both for
        // "01". Other statuses keep the layout's buttons.
        when (orderStatus) {
            9 -> if (userAuthority == "02") {
                btnSave.visibility = View.GONE
                btnSaveNext.text = "提交审核"
                tvMore.visibility = View.VISIBLE
            }
            10 -> {
                if (userAuthority == "02") {
                    tvMore.visibility = View.VISIBLE
                }
                btnSave.visibility = View.GONE
                btnSaveNext.text = "提交审核"
            }
            13, 16 -> {
                if (userAuthority == "01") {
                    btnSave.visibility = View.GONE
                    btnSaveNext.visibility = View.GONE
                }
                btnSave.text = "审核通过"
                btnSaveNext.text = "审核不通过"
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Registered while the screen is visible and unregistered in onPause, so the two calls
        // must stay paired.
        PreventKeyboardBlockUtil.getInstance(this)
                .setBtnView(clientBtnField)
                .register()
    }

    override fun onPause() {
        super.onPause()
        PreventKeyboardBlockUtil.getInstance(this)
                .unRegister()
    }
    /**
     * Writes totalBeyondMoney into the "预计超出总额" row of the service list, and does nothing when
     * that row is absent. Collections.replaceAll swaps every element equal to the old row, and the
     * change is reported at the first index of the new one.
     */
    private fun notifyBeyondMoney() {
        serviceAdapter.run {
            val data = this.data
            val detail = data.firstOrNull {
                it.key == "预计超出总额"
            }
            detail?.let { oldDetail ->
                val newDetail = oldDetail.copy(value = totalBeyondMoney.toString())

                Collections.replaceAll(data, oldDetail, newDetail)
                notifyItemChanged(data.indexOf(newDetail))
            }
        }
    }

    /**
     * detailPresenter is only usable after this injection.
     */
    override fun injectComponent() {
        DaggerAfterSaleComponent.builder()
                .appComponent(appComponent)
                .afterSaleModule(AfterSaleModule(this))
                .build()
                .inject(this)
    }

    /**
     * getPiles fills pileMap for the pile pickers and, at status 9, is also what requests the
     * order detail.
     */
    override fun initData() {
        getPiles()
    }

    /**
     * Button actions depend on orderStatus: status 9 saves or submits the practice data, statuses
     * 13 and 16 send a review result, and status 10 submits with flag "02".
     */
    override fun setListener() {
        btnSave.setOnClickListener {
            // btnSave sends flag "01" at status 9 and a pass result at 13 and 16; other statuses
            // do nothing.
            when (orderStatus) {
                9 -> submit("01")
                13, 16 -> {
                    // Pass result. verifyType is "01" for status 13 and "02" for 16, the same rule
                    // as the rejection path in btnSaveNext.
                    orderVerify.verityResult = "01"
                    orderVerify.verityResultName = "通过"
                    orderVerify.verifyType = if (orderStatus == 13) {
                        "01"
                    } else {
                        "02"
                    }

                    // Status 13 needs a transaction fee. Status 16 needs the pile count, spare
                    // count, leakage fee, station count and update count. The first missing value
                    // shows a toast and nothing is sent.
                    if (orderStatus == 13) {
                        if (orderVerify.transactionFee.isNullOrEmpty()) {
                            ToastUtils.showShort("请填写异动费")
                            return@setOnClickListener
                        }
                    }

                    if (orderStatus == 16) {
                        if (orderVerify.pileUseNum.isNullOrEmpty()) {
                            ToastUtils.showShort("请填写必填项")
                            return@setOnClickListener
                        }
                        if (orderVerify.spareUseNum.isNullOrEmpty()) {
                            ToastUtils.showShort("请填写必填项")
                            return@setOnClickListener
                        }
                        if (orderVerify.leakageProtectionFee.isNullOrEmpty()) {
                            ToastUtils.showShort("请填写必填项")
                            return@setOnClickListener
                        }
                        if (orderVerify.stationNum.isNullOrEmpty()) {
                            ToastUtils.showShort("请填写必填项")
                            return@setOnClickListener
                        }
                        if (orderVerify.updateNum.isNullOrEmpty()) {
                            ToastUtils.showShort("请填写必填项")
                            return@setOnClickListener
                        }
                    }
                    verify()
                }
                else -> {

                }
            }
        }
        // btnSaveNext sends a fail result at 13 and 16, and submits with flag "02" at 9 and 10.
        btnSaveNext.setOnClickListener {
            when (orderStatus) {
                13, 16 -> {
                    if (orderStatus == 13) {
                        orderVerify.verifyType = "01"
                    } else {
                        orderVerify.verifyType = "02"
                    }
                    // Fail result; the reasons and the remark are filled in by the dialog before
                    // verify runs.
                    orderVerify.verityResult = "02"
                    orderVerify.verityResultName = "不通过"
                    // Reasons are fetched once with code "301". getConfig opens the dialog when
                    // they arrive and caches them in verifyReject, so later taps open it straight
                    // away.
                    if (verifyReject.isNullOrEmpty()) {
                        getConfig("301", "订单审核")
                    } else {
                        val map = verifyReject ?: return@setOnClickListener
                        XPopup.Builder(this).run {
                            isDestroyOnDismiss(true)
                            autoOpenSoftInput(false) //弹窗显示时不自动弹出输入法
                            asCustom(OrderVerifyDialog(this@ProcessingActivity,
                                    mutableListOf(map), mutableListOf("审核不通过项")) { remark, selected ->
                                orderVerify.verityFailRemark = remark
                                // Example: picking "A" with value "1" and "B" with value "2" sends
                                // type "1,2" and name "A-B"; a null value adds an empty part, as
                                // in "1,".
                                orderVerify.verityFailType = selected.values.joinToString(",") { it.configVal ?: "" }
                                orderVerify.verityFailTypeName = selected.keys.joinToString("-")
                                verify()
                            })
                        }.show()
                    }
                }
                9, 10 -> {
                    // At status 9, checkForSubmit runs only while the button reads "保存下一步" or
                    // "提交审核"; at status 10 it is skipped.
                    val btnText = btnSaveNext.text.toString()
                    if (orderStatus == 9) {
                        if (btnText == "保存下一步" || btnText == "提交审核") {
                            if (checkForSubmit()) {
                                Toast.makeText(this@ProcessingActivity, "请填写必填项", Toast.LENGTH_SHORT).show()
                                return@setOnClickListener
                            }
                        }
                    }
                    // For "更换整桩" all four pile fields are required. With a non-empty pile entity
                    // list, each field passes when the first entity holds it, and otherwise
                    // pileInfo must hold it. With a null or empty list none of the four checks
                    // runs.
                    if (!repairType.isNullOrEmpty()) {
                        if (repairType == "更换整桩") {
                            if (!response?.pileEntityList.isNullOrEmpty()) {
                                if (!response?.pileEntityList?.get(0)?.pileErp.isNullOrEmpty()) {

                                } else {
                                    if (pileInfo.pileErp.isNullOrEmpty()) {
                                        ToastUtils.showShort("请选择维修前桩码类别")
                                        return@setOnClickListener
                                    }
                                }
                            }

                            if (!response?.pileEntityList.isNullOrEmpty()) {
                                if (!response?.pileEntityList?.get(0)?.newPileErp.isNullOrEmpty()) {

                                } else {
                                    if (pileInfo.newPileErp.isNullOrEmpty()) {
                                        ToastUtils.showShort("请选择维修后桩码类别")
                                        return@setOnClickListener
                                    }
                                }
                            }

                            if (!response?.pileEntityList.isNullOrEmpty()) {
                                if (!response?.pileEntityList?.get(0)?.pileNo.isNullOrEmpty()) {

                                } else {
                                    if (pileInfo.pileNo.isNullOrEmpty()) {
                                        ToastUtils.showShort("请选择维修前桩码")
                                        return@setOnClickListener
                                    }
                                }
                            }

                            if (!response?.pileEntityList.isNullOrEmpty()) {
                                if (!response?.pileEntityList?.get(0)?.newPileNo.isNullOrEmpty()) {

                                } else {
                                    if (pileInfo.newPileNo.isNullOrEmpty()) {
                                        ToastUtils.showShort("请选择维修后桩码")
                                        return@setOnClickListener
                                    }
                                }
                            }
                        }
                    }
                    // A positive amount requires at least one "收费凭证" image; if that category is
                    // absent from imagesData, the check passes.
                    if (!inputMoney.isNullOrEmpty()) {
                        if (BigDecimal(inputMoney).compareTo(BigDecimal.ZERO) > 0) {
                            val tmp = imagesData.firstOrNull {
                                it.typeName == "收费凭证"
                            }
                            if (tmp?.images?.isEmpty() == true) {
                                ToastUtils.showShort("请选择收费凭证")
                                return@setOnClickListener
                            }
                        }
                    }
                    // Flag "02"; submit picks the endpoint by status.
                    submit("02")
                }
                else -> {

                }
            }
        }
        tvMore.setOnClickListener {
            val orderNo = orderNo ?: return@setOnClickListener
        }
    }

    /**
     * Returns true when a required item is missing and false when all are present. Before
     * checking, it copies every non-empty field of workOrderPracticeEntity onto the matching
     * top-level field of response. Edits stored on the practice entity therefore count here and
     * travel with response in submit.
     */
    private fun checkForSubmit(): Boolean { // true 有未填写项
        // An image category counts as filled when it holds at least one entry. A category
        // missing from imagesData counts as unfilled.
        val before = imagesData.firstOrNull { it.typeName == "维修前照片" && it.images.isNotEmpty() }
        val after = imagesData.firstOrNull { it.typeName == "维修后照片" && it.images.isNotEmpty() }
        val receipt = imagesData.firstOrNull { it.typeName == "纸质售后单" && it.images.isNotEmpty() }
        val oldNo = imagesData.firstOrNull { it.typeName == "维修前桩码" && it.images.isNotEmpty() }
        val newNo = imagesData.firstOrNull { it.typeName == "维修后桩码" && it.images.isNotEmpty() }
        val plug = imagesData.firstOrNull { it.typeName == "充电桩通电照片" && it.images.isNotEmpty() }

        if (!response?.workOrderPracticeEntity?.orderServiceProvider.isNullOrEmpty()) {
            response?.orderServiceProvider = response?.workOrderPracticeEntity?.orderServiceProvider
        }
        if (!response?.workOrderPracticeEntity?.pileProduceTime.isNullOrEmpty()) {
            response?.pileProduceTime = response?.workOrderPracticeEntity?.pileProduceTime
        }
        if (!response?.workOrderPracticeEntity?.practiceResult.isNullOrEmpty()) {
            response?.practiceResult = response?.workOrderPracticeEntity?.practiceResult
        }
        if (!response?.workOrderPracticeEntity?.actualPaid.isNullOrEmpty()) {
            response?.actualPaid = response?.workOrderPracticeEntity?.actualPaid
        }
        if (!response?.workOrderPracticeEntity?.serialNum.isNullOrEmpty()) {
            response?.serialNum = response?.workOrderPracticeEntity?.serialNum
        }
        if (!response?.workOrderPracticeEntity?.paymentMethod.isNullOrEmpty()) {
            response?.paymentMethod = response?.workOrderPracticeEntity?.paymentMethod
        }
        if (!response?.workOrderPracticeEntity?.faultFlashingTime.isNullOrEmpty()) {
            response?.faultFlashingTime = response?.workOrderPracticeEntity?.faultFlashingTime
        }
        if (!response?.workOrderPracticeEntity?.faultRepairType.isNullOrEmpty()) {
            response?.faultRepairType = response?.workOrderPracticeEntity?.faultRepairType
        }
        if (!response?.workOrderPracticeEntity?.faultDescription.isNullOrEmpty()) {
            response?.faultDescription = response?.workOrderPracticeEntity?.faultDescription
        }
        if (!response?.workOrderPracticeEntity?.faultHandleType.isNullOrEmpty()) {
            response?.faultHandleType = response?.workOrderPracticeEntity?.faultHandleType
        }

        // Each of the six image categories must exist and hold at least one image.
        if (before == null || after == null ||
                receipt == null || oldNo == null || newNo == null || plug == null) {
            return true
        }

        if (response?.pileFaultItem.isNullOrEmpty() || response?.faultHandleType.isNullOrEmpty() ||
                response?.orderServiceProvider.isNullOrEmpty() ||
                response?.pileProduceTime.isNullOrEmpty() || response?.practiceResult.isNullOrEmpty()) {
            return true
        }

        // "免费" and "客户拒付" waive the paid amount; any other payType, including null, requires
        // actualPaid.
        if (payType == "免费" || payType == "客户拒付") {

        } else if (response?.actualPaid.isNullOrEmpty()) {
            return true
        }

        // "兴e付" also needs the payment serial number.
        if (!payType.isNullOrEmpty()) {
            if (payType == "兴e付") {
                if (response?.serialNum.isNullOrEmpty()) {
                    return true
                }
            }
        }


        // Example: with all images and fields present, payType "免费" and actualPaid empty, the
        // result is false and btnSaveNext goes on to submit.
        if (response?.paymentMethod.isNullOrEmpty() || response?.faultFlashingTime.isNullOrEmpty() ||
                response?.faultRepairType.isNullOrEmpty() || response?.faultDescription.isNullOrEmpty()) {
            return true
        }

        return false
    }

    /**
     * Writes msg into the last clicked row through replace, and does nothing when no row has been
     * clicked. After a service or spare result, the clicked row is the one that opened that
     * screen, so it shows "已选择" or "请选择".
     */
    private fun notifyByChoose(msg: String) {
        currentData?.let {
            val newData = it.copy(value = msg)

            replace(newData)
        }
    }

    /**
     * Records the row and adapter that a later picker, dialog or activity result will update
     * through replace.
     */
    private fun setCurrent(adapter: ProcessingAdapter, d: AfterSaleDetail) {
        currentAdapter = adapter
        currentData = d
    }

    /**
     * Creates the four adapters. Each row adapter takes a click callback; the pile and result
     * adapters also take an input callback that receives the row key and the typed text.
     */
    private fun bindAdapters() {
        pileAdapter = ProcessingAdapter(orderStatus, { d, a ->
            setCurrent(a, d)
            // Pile rows open their pickers only at status 9; at other statuses a click only
            // records the row.
            if (orderStatus == 9) {
                actionClick()
            }
        }) { type, data ->
            val eList = response?.pileEntityList.run {
                if (isNullOrEmpty()) {
                    null
                } else {
                    this?.get(0)
                }
            }
            if (eList != null) {
                // Keys not listed are ignored; "维修后桩码" is set through FixedPileNoActivity instead.
                when (type) {
                    "维修前IMEI" -> eList.pileImei = data
                    "维修后IMEI" -> eList.newPileImei = data
                    "维修前物联网卡" -> eList.iotCard = data
                    "维修后物联网卡" -> eList.newIotCard = data
                    "维修前桩码" -> eList.pileNo = data
                }
            } else {
                when (type) {
                    "维修前IMEI" -> pileInfo.pileImei = data
                    "维修后IMEI" -> pileInfo.newPileImei = data
                    "维修前物联网卡" -> pileInfo.iotCard = data
                    "维修后物联网卡" -> pileInfo.newIotCard = data
                    "维修前桩码" -> pileInfo.pileNo = data
                }
            }
        }
        // Service rows open their picker or screen at every status.
        serviceAdapter = ProcessingAdapter(orderStatus, { d, a ->
            setCurrent(a, d)
            actionClick()
        })

        resultAdapter = ProcessingAdapter(orderStatus, { d, a ->
            setCurrent(a, d)
            // Result rows react only at statuses 9, 13 and 16.
            when (orderStatus) {
                9, 16, 13 -> actionClick()
            }
        }) { type, data ->

            when (type) {
                "支付流水号" -> {
                    // Status 9 writes into the practice entity that submit sends; statuses 13 and
                    // 16 write into orderVerify, which verify sends; other statuses drop the
                    // value.
                    if (orderStatus == 9) {
                        response?.workOrderPracticeEntity?.serialNum = data
                    } else if (orderStatus == 13 || orderStatus == 16) {
                        orderVerify.serialNum = data
                    }
                }
                "收款金额" -> {
                    if (orderStatus == 9) {
                        inputMoney = data
                        response?.workOrderPracticeEntity?.actualPaid = data

                        val tmp = imagesData.firstOrNull {
                            it.typeName == "收费凭证"
                        }
                        // When the text is non-empty, the "收费凭证" category is rebuilt with its
                        // existing images. A positive amount uses the form with the extra true
                        // argument, and zero or less uses the default form. Example: "20" gives
                        // the first form, "0" the second.
                        tmp?.run {
                            if (!data.isNullOrEmpty()) {
                                val newImage = if (BigDecimal(inputMoney).compareTo(BigDecimal.ZERO) > 0) {
                                    ChooseImages("收费凭证", "08", true, this.images)
                                } else {
                                    ChooseImages("收费凭证", "08", images = this.images)
                                }
                                Collections.replaceAll(imagesData, tmp, newImage)
                                imagesAdapter.notifyItemChanged(imagesData.indexOf(newImage))
                            }
                        }
                    } else if (orderStatus == 13 || orderStatus == 16) {
                        orderVerify.actualPaid = data
                    }
                }
                "异动费" -> orderVerify.transactionFee = data
                "故障描述" -> response?.workOrderPracticeEntity?.faultDescription = data
                "使用整桩数量" -> orderVerify.pileUseNum = data
                "使用备件数量" -> orderVerify.spareUseNum = data
                "空开漏保费" -> orderVerify.leakageProtectionFee = data
                "站点数" -> orderVerify.stationNum = data
                "升级数" -> orderVerify.updateNum = data
            }
        }

        // The third callback deletes an image on the server by id. The image is removed locally
        // only after success, so a failed request leaves the list unchanged.
        imagesAdapter = ChooseImagesAdapter(orderStatus, { }, {
            showGallery(it)
        }, { index, pos ->
            showLoadingDialog()
            val service = MyApplication.getAppComponent().retrofit
                    .create(RetrofitService::class.java)
            // index picks the category and pos the image within it; both must still be valid when
            // the request is built.
            val observable = service.deleteImage(imagesData[index].images[pos].id)
            NetRequest.request(observable, object : CallBackListener<Any> {
                override fun onSuccess(data: Response<Any>) {
                    dismissLoadingDialog()
                    imagesData[index].images.removeAt(pos)
                    // At status 9 a deletion also resets inputMoney to "0", clears actualPaid and
                    // removes the row keyed "实收金额" when present.
                    if (orderStatus == 9) {
                        inputMoney = "0"
                        response?.workOrderPracticeEntity?.actualPaid = ""
                        val detail = resultAdapter.data.firstOrNull {
                            it.key == "实收金额"
                        }
                        if (detail != null) {
                            val old = resultAdapter.data.indexOf(detail)

                            resultAdapter.data.remove(detail)
                            resultAdapter.notifyItemRemoved(old)
                        }
                        // An emptied category gets a full refresh; a category with images left
                        // gets only an item refresh.
                        if (imagesData[index].images.isEmpty()) {
                            imagesAdapter.notifyDataChanged(imagesData)
                        } else {
                            imagesAdapter.notifyItemContentChanged(index)
                        }
                    } else {
                        imagesAdapter.notifyItemContentChanged(index)
                    }
                }

                override fun onError(errorMsg: String?) {
                    dismissLoadingDialog()
                    errorMsg?.let {
                        ToastUtils.showShort(it)
                    }
                }

            })
        }) { _, _ ->
        }
    }

    /**
     * Opens the editor for currentData by its action type: a date picker, another screen, or an
     * option list. Other types do nothing.
     */
    private fun actionClick() {
        currentData?.let { old ->
            when (old.actionType) {
                // Whichever row opened this picker, the picked date and time is also stored as
                // pileProduceTime.
                ItemAction.ACTION_DATE_ALL.value -> {
                    TimePickerView.Builder(this@ProcessingActivity) { date: Date, view: View? ->

                        val newValue = TimeUtils.date2String(date, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()))

                        val newDetail = old.copy(value = newValue)

                        replace(newDetail)

                        response?.workOrderPracticeEntity?.run {
                            pileProduceTime = newDetail.value
                        }
                    }.setType(TimePickerView.Type.ALL)
                            .build().show()
                }
                // Same as above with a date-only format; the value again goes to pileProduceTime.
                ItemAction.YEAR_MONTH_DAY.value -> {
                    TimePickerView.Builder(this@ProcessingActivity) { date: Date, view: View? ->

                        val newValue = TimeUtils.date2String(date, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))

                        val newDetail = old.copy(value = newValue)

                        replace(newDetail)

                        response?.workOrderPracticeEntity?.run {
                            pileProduceTime = newDetail.value
                        }
                    }.setType(TimePickerView.Type.YEAR_MONTH_DAY)
                            .build().show()
                }
                // Request codes 120, 130 and 150 are matched in onActivityResult, which updates
                // the selection and the row.
                ItemAction.ACTION_INTENT.value -> {
                    when (old.key) {
                        "服务项目" -> {
                            val intent = Intent(this@ProcessingActivity, ServiceItemsActivity::class.java)
                            intent.putExtra("order.status", orderStatus)
                            // The current selection is passed in under "checked.services.list";
                            // when there is none, no extra is sent.
                            checkedServiceItems?.let {
                                intent.putParcelableArrayListExtra("checked.services.list", it)
                            }
                            startActivityForResult(intent, 120)
                        }
                        "备件" -> {
                            val intent = Intent(this@ProcessingActivity, SpareActivity::class.java)
                            intent.putExtra("order.status", orderStatus)
                            chooseSpares?.let {
                                intent.putParcelableArrayListExtra("checked.spares", it)
                            }
                            startActivityForResult(intent, 130)
                        }
                        "维修后桩码" -> {
                            // The row's current value, or null when pileData has no such row.
                            var oldFixedNo: String? = null
                            val detail = pileData.firstOrNull {
                                it.key == "维修后桩码"
                            }
                            if (detail != null) {
                                oldFixedNo = detail.value
                            }

                            val intent = Intent(this@ProcessingActivity, FixedPileNoActivity::class.java)
                            intent.putExtra("old_fixed_pile_no", oldFixedNo)
                            startActivityForResult(intent, 150)
                        }
                    }
                }
                // Cached options open at once. Otherwise they are fetched by the row's config
                // code, and getConfig shows them; rows without a code do nothing.
                ItemAction.ACTION_OPTIONS.value -> {
                    if (old.options != null) {
                        showOptions(old, old.options ?: return@let)
                    } else {
                        val code = getConfigCode(currentData?.key)
                        currentData?.let { detail ->
                            if (!code.isNullOrEmpty()) {
                                getConfig(code, detail.key)
                            }
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Lists mp's keys for the clicked row and applies the pick. The row value is set through
     * replace, then the picked entry is written to the order data by row key.
     */
    private fun showOptions(old: AfterSaleDetail, mp: Map<String, Any>) {
        // The two pile type rows use a searchable dialog over the pileMap labels.
        if (old.key == "维修前桩码类别" || old.key == "维修后桩码类别") {
            XPopup.Builder(this@ProcessingActivity).run {
                isDestroyOnDismiss(true)
                asCustom(BottomSearchDialog(
                        mp.map {
                            it.key
                        }.toMutableList(), this@ProcessingActivity) { text ->
                    replace(old.copy(value = text))
                    // A value that is not a PileCustomType stores a null code.
                    val type = mp[text] as? PileCustomType
                    // The code goes to the first pile entity if the detail has one, and otherwise
                    // to pileInfo.
                    val info = if (response?.pileEntityList.isNullOrEmpty()) {
                        pileInfo
                    } else {
                        response?.pileEntityList?.get(0)
                    }
                    if (old.key == "维修前桩码类别") {
                        info?.pileErp = type?.erpCode
                    } else {
                        info?.newPileErp = type?.erpCode
                    }
                })
            }.show()
        } else {
            XPopup.Builder(this@ProcessingActivity).run {
                isDestroyOnDismiss(true)
                // Limits the list to two thirds of the screen; with integer math, a 1920 pixel
                // screen gives 1920 / 3 * 2 = 1280.
                maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                asBottomList("",
                        mp.map {
                            it.key
                        }.toTypedArray()) { _, text ->
                    replace(old.copy(value = text))

                    // A pick in the second-level fault row stores its configVal as
                    // pileFaultItemDetail.
                    if (old.flag == "second") { // 故障分类二级下拉框
                        response?.pileFaultItemDetail = (mp[text] as Options).configVal
                    }

                    // eList is the result adapter's live list, which the network callback below
                    // edits later.
                    val eList = resultAdapter.data
                    when (old.key) {
                        "故障分类" -> {
                            // Branches that cast the pick to Options need Options maps; the settle
                            // and fault light rows use the text itself.
                            response?.pileFaultItem = (mp[text] as Options).configVal
                            // 故障分类信息
                            val configCont1 = (mp[text] as Options).configCont1
                            // A non-empty configCont1 serves as the config code for the second
                            // level. The old second-level row is removed, and a new one, with the
                            // fetched options and the category's just-picked value, is inserted
                            // right after "故障分类".
                            if (!configCont1.isNullOrEmpty()) {
                                val observable = MyApplication.getAppComponent().retrofit
                                        .create(RetrofitService::class.java)
                                        .globalConfig(configCont1)
                                NetRequest.request(observable, object : CallBackListener<MutableList<OptionsData>> {
                                    override fun onSuccess(data: Response<MutableList<OptionsData>>) {
                                        val oldDetail = eList.firstOrNull {
                                            it.flag == "second"
                                        }
                                        if (oldDetail != null) { // 切换已有二级
                                            val index = eList.indexOf(oldDetail)

                                            eList.remove(oldDetail)
                                            resultAdapter.notifyItemRemoved(index)
                                        }
                                        val oldItem = eList.firstOrNull {
                                            it.key == "故障分类"
                                        }
                                        if (oldItem != null) {
                                            // Example: with "故障分类" at index 3, the new row lands
                                            // at index 4.
                                            val index = eList.indexOf(oldItem) + 1
                                            eList.add(index, AfterSaleDetail(
                                                    key = "",
                                                    value = oldItem.value,
                                                    actionType = ItemAction.ACTION_OPTIONS.value,
                                                    options = data.results.firstOrNull()?.list?.associateBy {
                                                        it.configName
                                                    },
                                                    flag = "second"
                                            ))
                                            resultAdapter.notifyItemInserted(index)
                                        }
                                    }

                                    override fun onError(errorMsg: String?) {
                                        ToastUtils.showShort(errorMsg)
                                    }
                                })
                            } else {
                                // Without a second level, the stored detail is cleared and any
                                // second-level row is removed.
                                response?.pileFaultItemDetail = ""
                                val oldDetail = eList.firstOrNull {
                                    it.flag == "second"
                                }
                                if (oldDetail != null) {
                                    val index = eList.indexOf(oldDetail)
                                    eList.remove(oldDetail)
                                    resultAdapter.notifyItemRangeRemoved(index, 1)
                                }
                            }
                        }
                        "故障处理方式" -> {
                            response?.workOrderPracticeEntity?.faultHandleType = (mp[text] as Options).configVal
                            response?.workOrderPracticeEntity?.faultHandleTypeName = (mp[text] as Options).configName
                        }
                        "产品服务提供方" -> {
                            response?.workOrderPracticeEntity?.orderServiceProvider = (mp[text] as Options).configVal
                            response?.workOrderPracticeEntity?.orderServiceProviderName = (mp[text] as Options).configName
                        }
                        "售后结论" -> {
                            response?.workOrderPracticeEntity?.practiceResult = (mp[text] as Options).configVal
                            response?.workOrderPracticeEntity?.practiceResultName = (mp[text] as Options).configName
                        }
                        "是否需要结算" -> {
                            // Only "是" and "否" change isNeedSettle, to "Y" and "N"; any other text
                            // leaves it unchanged.
                            if (text == "是") {
                                orderVerify.isNeedSettle = "Y"
                            } else if (text == "否") {
                                orderVerify.isNeedSettle = "N"
                            }
                        }
                        "收款方式" -> {
                            // The method code goes to the practice entity at status 9 and to
                            // orderVerify at 13 and 16.
                            if (orderStatus == 9) {
                                response?.workOrderPracticeEntity?.paymentMethod = (mp[text] as Options).configVal
                            } else if (orderStatus == 13 || orderStatus == 16) {
                                orderVerify.paymentMethod = (mp[text] as Options).configVal
                            }

                            // payType keeps the display text, which checkForSubmit tests.
                            payType = text

                            // "兴e付" adds a required "支付流水号" input row if it is missing; any other
                            // method removes that row.
                            if (text == "兴e付") {
                                val item = eList.firstOrNull {
                                    it.key == "支付流水号"
                                }
                                if (item == null) {
                                    val oldItem = eList.firstOrNull {
                                        it.key == "收款方式"
                                    }
                                    val pos = eList.indexOf(oldItem)
                                    val newItem = AfterSaleDetail(
                                            key = "支付流水号",
                                            value = "",
                                            actionType = ItemAction.ACTION_INPUT.value,
                                            isMust = true,
                                            editable = true
                                    )
                                    // The row is inserted at index pos - 1, above the row that
                                    // precedes "收款方式". Example: with "收款方式" at 6, the new row goes
                                    // to 5, and the old row 5 and "收款方式" move to 6 and 7.
                                    eList.add(pos - 1, newItem)
                                    resultAdapter.notifyItemInserted(pos - 1)
                                }
                            } else {
                                val item = eList.firstOrNull {
                                    it.key == "支付流水号"
                                }
                                if (item != null) {
                                    val removePos = eList.indexOf(item)
                                    eList.remove(item)
                                    resultAdapter.notifyItemRemoved(removePos)
                                }
                            }

                            // "客户拒付" and "免费" clear actualPaid and drop the "收款金额" row; other
                            // methods add that row back if missing, using the same index rule.
                            if (text == "客户拒付" || text == "免费") {
                                response?.workOrderPracticeEntity?.actualPaid = ""
                                val item = eList.firstOrNull {
                                    it.key == "收款金额"
                                }
                                if (item != null) {
                                    val removePos = eList.indexOf(item)
                                    eList.removeAt(removePos)
                                    resultAdapter.notifyItemRemoved(removePos)
                                }
                            } else {
                                val item = eList.firstOrNull {
                                    it.key == "收款金额"
                                }
                                if (item == null) {
                                    val oldItem = eList.firstOrNull {
                                        it.key == "收款方式"
                                    }
                                    val pos = eList.indexOf(oldItem)
                                    val newItem = AfterSaleDetail(
                                            key = "收款金额",
                                            value = "",
                                            actionType = ItemAction.ACTION_INPUT.value,
                                            isMust = true,
                                            editable = true
                                    )
                                    eList.add(pos - 1, newItem)
                                    resultAdapter.notifyItemInserted(pos - 1)
                                }
                            }
                        }
                        "故障修复方式" -> {
                            response?.workOrderPracticeEntity?.faultRepairType = (mp[text] as Options).configVal
                            response?.workOrderPracticeEntity?.faultRepairTypeName = (mp[text] as Options).configName

                            // repairType feeds the whole-pile check in btnSaveNext. The four pile
                            // rows are rebuilt with their current values: required for "更换整桩", and
                            // with the default required flag otherwise. Each rebuild calls
                            // getPiles, which can also request the detail while none is loaded at
                            // status 9.
                            repairType = text
                            if (text == "更换整桩") {
                                val oldDetail = pileData.firstOrNull {
                                    it.key == "维修前桩码类别"
                                }
                                if (oldDetail != null) {
                                    val newDetail = AfterSaleDetail(
                                            key = "维修前桩码类别",
                                            value = oldDetail.value,
                                            actionType = ItemAction.ACTION_OPTIONS.value,
                                            options = getPiles(),
                                            isMust = true
                                    )

                                    Collections.replaceAll(pileData, oldDetail, newDetail)
                                    pileAdapter.notifyItemChanged(pileData.indexOf(newDetail))
                                }
                                val oldDetail1 = pileData.firstOrNull {
                                    it.key == "维修后桩码类别"
                                }
                                if (oldDetail1 != null) {
                                    val newDetail = AfterSaleDetail(
                                            key = "维修后桩码类别",
                                            value = oldDetail1.value,
                                            actionType = ItemAction.ACTION_OPTIONS.value,
                                            options = getPiles(),
                                            isMust = true
                                    )

                                    Collections.replaceAll(pileData, oldDetail1, newDetail)
                                    pileAdapter.notifyItemChanged(pileData.indexOf(newDetail))
                                }
                                val oldDetail2 = pileData.firstOrNull {
                                    it.key == "维修前桩码"
                                }
                                if (oldDetail2 != null) {
                                    val newDetail = AfterSaleDetail(
                                            key = "维修前桩码",
                                            value = oldDetail2.value,
                                            actionType = ItemAction.ACTION_INPUT.value,
                                            options = getPiles(),
                                            isMust = true
                                    )

                                    Collections.replaceAll(pileData, oldDetail2, newDetail)
                                    pileAdapter.notifyItemChanged(pileData.indexOf(newDetail))
                                }
                                val oldDetail3 = pileData.firstOrNull {
                                    it.key == "维修后桩码"
                                }
                                if (oldDetail3 != null) {
                                    val newDetail = AfterSaleDetail(
                                            key = "维修后桩码",
                                            value = oldDetail3.value,
                                            actionType = ItemAction.ACTION_INTENT.value,
                                            options = getPiles(),
                                            isMust = true
                                    )

                                    Collections.replaceAll(pileData, oldDetail3, newDetail)
                                    pileAdapter.notifyItemChanged(pileData.indexOf(newDetail))
                                }
                            } else {
                                val oldDetail = pileData.firstOrNull {
                                    it.key == "维修前桩码类别"
                                }
                                if (oldDetail != null) {
                                    val newDetail = AfterSaleDetail(
                                            key = "维修前桩码类别",
                                            value = oldDetail.value,
                                            actionType = ItemAction.ACTION_OPTIONS.value,
                                            options = getPiles()
                                    )

                                    Collections.replaceAll(pileData, oldDetail, newDetail)
                                    pileAdapter.notifyItemChanged(pileData.indexOf(newDetail))
                                }
                                val oldDetail1 = pileData.firstOrNull {
                                    it.key == "维修后桩码类别"
                                }
                                if (oldDetail1 != null) {
                                    val newDetail = AfterSaleDetail(
                                            key = "维修后桩码类别",
                                            value = oldDetail1.value,
                                            actionType = ItemAction.ACTION_OPTIONS.value,
                                            options = getPiles()
                                    )

                                    Collections.replaceAll(pileData, oldDetail1, newDetail)
                                    pileAdapter.notifyItemChanged(pileData.indexOf(newDetail))
                                }
                                val oldDetail2 = pileData.firstOrNull {
                                    it.key == "维修前桩码"
                                }
                                if (oldDetail2 != null) {
                                    val newDetail = AfterSaleDetail(
                                            key = "维修前桩码",
                                            value = oldDetail2.value,
                                            actionType = ItemAction.ACTION_INPUT.value,
                                            options = getPiles()
                                    )

                                    Collections.replaceAll(pileData, oldDetail2, newDetail)
                                    pileAdapter.notifyItemChanged(pileData.indexOf(newDetail))
                                }
                                val oldDetail3 = pileData.firstOrNull {
                                    it.key == "维修后桩码"
                                }
                                if (oldDetail3 != null) {
                                    val newDetail = AfterSaleDetail(
                                            key = "维修后桩码",
                                            value = oldDetail3.value,
                                            actionType = ItemAction.ACTION_INTENT.value,
                                            options = getPiles()
                                    )

                                    Collections.replaceAll(pileData, oldDetail3, newDetail)
                                    pileAdapter.notifyItemChanged(pileData.indexOf(newDetail))
                                }
                            }
                        }
                        "故障灯闪烁次数" -> response?.workOrderPracticeEntity?.faultFlashingTime = text
                        "故障责任方" -> orderVerify.faultResponsible = (mp[text] as Options).configVal
                    }
                }
            }
        }
    }

    /**
     * Maps a result row key to the config code used to fetch its options. Unknown keys give null,
     * and actionClick then does nothing.
     */
    private fun getConfigCode(type: String?): String? {
        return when (type) {
            "故障分类" -> "018"
            "故障修复方式" -> "023"
            "产品服务提供方" -> "015"
            "收款方式" -> "022"
            "售后结论" -> "024"
            "故障处理方式" -> "021"
            else -> null
        }
    }

    /**
     * Swaps currentData for newDetail in currentAdapter's list and refreshes that item.
     * currentData moves to the new copy so the next replace finds it; the old object no longer
     * equals any row once the value has changed.
     */
    internal fun replace(newDetail: AfterSaleDetail) {
        currentAdapter?.run {
            currentData?.let {
                Collections.replaceAll(data, it, newDetail)
                notifyItemChanged(data.indexOf(newDetail))
                currentData = newDetail
            }
        }
    }

    /**
     * Builds pileMap once, with "请选择" first and then one entry per pile type from
     * Config.findPiles("01"). It returns the same map on every call.
     */
    private fun getPiles(): Map<String, PileCustomType> {
        if (pileMap.isEmpty()) {
            pileMap["请选择"] = PileCustomType()
            Config.findPiles("01")?.forEach {
                // Keys read "pileName-erpCode", the same text detail() builds to show a saved
                // type. A repeated key keeps its first position and takes the later value.
                pileMap.put("${it.pileName}-${it.erpCode}", it)
            }
        }

        val orderId = orderId
        // Side effect: while no detail is loaded at status 9, each call shows the loading dialog
        // and requests it. initData relies on this to start loading.
        if (orderId != null && response == null && orderStatus == 9) {
            showLoadingDialog()
            detailPresenter.requestDetail(orderId)
        }
        return pileMap
    }

    /**
     * Fault light counts "0" to "17", each mapped to itself. mapOf keeps this order, so the list
     * shows 18 entries in ascending order.
     */
    private fun flashingTimesOfFaultLight(): Map<String, String> {
        return mapOf(
                "0" to "0", "1" to "1",
                "2" to "2", "3" to "3",
                "4" to "4", "5" to "5",
                "6" to "6", "7" to "7",
                "8" to "8", "9" to "9",
                "10" to "10", "11" to "11",
                "12" to "12", "13" to "13",
                "14" to "14", "15" to "15",
                "16" to "16", "17" to "17")
    }

    /**
     * Fetches the options under configCode and uses them by name. An empty name stores payment
     * methods and loads the detail, a row key attaches options to that row and opens the picker,
     * and "订单审核" opens the rejection dialog. Empty results do nothing beyond hiding the dialog.
     */
    private fun getConfig(configCode: String, name: String) {
        showLoadingDialog()
        val observable = MyApplication.getAppComponent().retrofit
                .create(RetrofitService::class.java)
                .globalConfig(configCode)
        NetRequest.request(observable, object : CallBackListener<MutableList<OptionsData>> {
            override fun onSuccess(data: Response<MutableList<OptionsData>>) {
                dismissLoadingDialog()
                if (data.results.isNotEmpty()) {
                    // The empty-name call comes from initView at statuses 10, 13 and 16. payMethod
                    // is keyed by configVal so detail() can look up the saved method code.
                    if (name.isEmpty()) {
                        when (orderStatus) {
                            10, 13, 16 -> {
                                payMethod = data.results[0].list.associateBy {
                                    it.configVal
                                }
                                orderId?.let {
                                    showLoadingDialog()
                                    detailPresenter.requestDetail(it)
                                }
                            }
                            else -> {

                            }
                        }
                    }
                    // Options on rows are keyed by configName because the pickers list and return
                    // names.
                    val eList = resultAdapter.data
                    val oldDetail = eList.firstOrNull {
                        it.key == name
                    }
                    oldDetail?.let { tmpOld ->
                        val newDetail = tmpOld.copy(options = data.results[0].list.associateBy {
                            it.configName
                        })

                        Collections.replaceAll(resultAdapter.data, tmpOld, newDetail)
                        resultAdapter.notifyItemChanged(resultAdapter.data.indexOf(newDetail))
                        // The picker's replace must target this copy, not the row that was clicked
                        // before the fetch.
                        currentData = newDetail
                        newDetail.options?.let {
                            showOptions(newDetail, it)
                        }
                    }
                    // The map is cached in verifyReject; the dialog callback fills the failure
                    // fields and calls verify.
                    if (name == "订单审核") {
                        verifyReject = data.results[0].list.associateBy {
                            it.configName
                        }
                        val mp = verifyReject ?: return
                        XPopup.Builder(this@ProcessingActivity).run {
                            isDestroyOnDismiss(true)
                            autoOpenSoftInput(false) //弹窗显示时不自动弹出输入法
                            asCustom(OrderVerifyDialog(this@ProcessingActivity,
                                    mutableListOf(mp), mutableListOf("审核不通过项")) { remark, selected ->
                                orderVerify.verityFailRemark = remark
                                orderVerify.verityFailType = selected.values.joinToString(",") { it.configVal ?: "" }
                                orderVerify.verityFailTypeName = selected.keys.joinToString("-")
                                verify()
                            })
                        }.show()
                    }
                }
            }

            override fun onError(errorMsg: String?) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

        })
    }

    /**
     * Sends the practice data, where saveOrNext is "01" from btnSave and "02" from btnSaveNext.
     * Both end times get the current time as yyyy-MM-dd HH:mm:ss.
     */
    private fun submit(saveOrNext: String) {
        response?.id = response?.workOrderPracticeEntity?.id
        response?.saveOrSubmit = saveOrNext
        response?.endTime = DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        response?.workOrderPracticeEntity?.endTime = DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")

        // When the pile list exists but is empty, pileInfo becomes its only entry so the typed
        // pile data is sent.
        if (response?.pileEntityList.isNullOrEmpty()) {
            response?.pileEntityList?.add(pileInfo)
        }

        showLoadingDialog()
        // Status 9 sends the whole response, status 10 only the practice entity, and other
        // statuses send nothing.
        val observable = when (orderStatus) {
            9 -> MyApplication.getAppComponent().retrofit
                    .create(RetrofitService::class.java)
                    .submitOnSale(response)
            10 -> MyApplication.getAppComponent().retrofit
                    .create(RetrofitService::class.java)
                    .submitToVerify(response?.workOrderPracticeEntity)
            else -> null
        }
        if (observable != null) {
            NetRequest.request(observable, object : CallBackListener<Any> {
                override fun onSuccess(data: Response<Any>) {
                    dismissLoadingDialog()
                    if (orderStatus == 9) {
                        if (saveOrNext == "01") {
                            ToastUtils.showShort("保存成功")
                        } else {
                            // After a status 9 submit, user value "02" moves straight to the same
                            // order at status 10. Every success then closes this screen.
                            if (userAuthority == "02") {
                                val bundle = Bundle()
                                bundle.putString("order.id", orderId)
                                bundle.putInt("order.status", 10)
                                bundle.putString("order.no", orderNo)
                                startActivity(ProcessingActivity::class.java, bundle)
                            }
                        }
                    }
                    finish()
                }

                override fun onError(errorMsg: String?) {
                    dismissLoadingDialog()
                    ToastUtils.showShort(errorMsg)
                }
            })
        }
    }

    /**
     * Review data sent by verify. detail() fills it for statuses 13 and 16, and inputs, pickers
     * and dialogs edit it; detail() sets workOrderNo at any status.
     */
    internal val orderVerify = OrderInspect()

    /**
     * Sends orderVerify as multipart form fields. Each null field is sent as an empty string, and
     * saveOrSubmit is always "02". Success closes the screen; failure shows the message and keeps
     * the screen open.
     */
    internal fun verify() {
        val builder = MultipartBody.Builder()
        builder.addFormDataPart("workOrderNo", orderVerify.workOrderNo ?: "")
        builder.addFormDataPart("isNeedSettle", orderVerify.isNeedSettle ?: "")
        builder.addFormDataPart("actualPaid", orderVerify.actualPaid ?: "")
        builder.addFormDataPart("serialNum", orderVerify.serialNum ?: "")
        builder.addFormDataPart("paymentMethod", orderVerify.paymentMethod ?: "")
        builder.addFormDataPart("payFlg", orderVerify.payFlg ?: "")
        builder.addFormDataPart("pileUseNum", orderVerify.pileUseNum ?: "")
        builder.addFormDataPart("spareUseNum", orderVerify.spareUseNum ?: "")
        builder.addFormDataPart("transactionFee", orderVerify.transactionFee ?: "")
        builder.addFormDataPart("leakageProtectionFee", orderVerify.leakageProtectionFee ?: "")
        builder.addFormDataPart("stationNum", orderVerify.stationNum ?: "")
        builder.addFormDataPart("updateNum", orderVerify.updateNum ?: "")
        builder.addFormDataPart("saveOrSubmit", "02")
        builder.addFormDataPart("verityFailRemark", orderVerify.verityFailRemark ?: "")
        builder.addFormDataPart("verifyType", orderVerify.verifyType ?: "")
        builder.addFormDataPart("verityFailType", orderVerify.verityFailType ?: "")
        builder.addFormDataPart("verityFailTypeName", orderVerify.verityFailTypeName ?: "")
        builder.addFormDataPart("verityResult", orderVerify.verityResult ?: "")
        builder.addFormDataPart("verityResultName", orderVerify.verityResultName ?: "")
        builder.addFormDataPart("faultResponsible", orderVerify.faultResponsible ?: "")
        builder.setType(MultipartBody.FORM)
        showLoadingDialog()
        val observable = MyApplication.getAppComponent().retrofit
                .create(RetrofitService::class.java)
                .verify(builder.build().parts)
        NetRequest.request(observable, object : CallBackListener<Any> {
            override fun onSuccess(data: Response<Any>) {
                dismissLoadingDialog()
                finish()
            }

            override fun onError(errorMsg: String?) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

        })
    }


    override fun success(results: BaseData<AfterSaleList>) {

    }

    /**
     * Only hides the loading dialog; the screen stays as it was.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
    }

    /**
     * Fills the screen from the loaded order. It stores the order, builds the image, pile, service
     * and result lists for the status, and copies review fields into orderVerify. It then adjusts
     * single rows from the saved data; each lookup by key does nothing when the row is absent.
     */
    override fun detail(detail: Pending) {
        dismissLoadingDialog()
        mainField.visibility = View.VISIBLE
        response = detail
        initAppBar(detail.stepName)
        piles = detail.pileEntityList
        // imagesData and pileData are first assigned here, so actions that use them must wait for
        // this call.
        imagesData = detail.createImageData(orderStatus)
        imagesAdapter.setNewData(imagesData)

        // The casts need ArrayList instances or null.
        checkedServiceItems = response?.serviceItemEntityList as ArrayList<ServiceItem>?
        chooseSpares = response?.spareEntityList as ArrayList<Spare>?

        orderVerify.workOrderNo = detail.orderNo
        // Resolves the saved method code to its name through payMethod, which stays null unless
        // getConfig loaded it first.
        response?.payMethodName = payMethod?.get(response?.workOrderPracticeEntity?.paymentMethod)?.configName
        pileData = detail.createSubmitPileData(orderStatus)
        pileAdapter.notifyDataChanged(pileData)

        serviceAdapter.notifyDataChanged(detail.createServiceAndSpares())

        // Statuses 9 and 10 get the editable result rows; others get the review rows.
        resultAdapter.notifyDataChanged(when (orderStatus) {
            10, 9 -> detail.createResult(orderStatus)
            else -> detail.createVerifyResult(orderStatus)
        })

        // Review statuses start orderVerify from the saved practice values, so verify sends those
        // values unless they are edited.
        if (orderStatus == 13 || orderStatus == 16) {
            orderVerify.workOrderNo = detail.orderNo
            orderVerify.isNeedSettle = detail.workOrderPracticeEntity?.isNeedSettle
            orderVerify.payFlg = detail.workOrderPracticeEntity?.payFlg
            orderVerify.actualPaid = detail.workOrderPracticeEntity?.actualPaid
            orderVerify.serialNum = detail.workOrderPracticeEntity?.serialNum
            orderVerify.paymentMethod = detail.workOrderPracticeEntity?.paymentMethod
            orderVerify.pileUseNum = detail.workOrderPracticeEntity?.pileUseNum
            orderVerify.spareUseNum = detail.workOrderPracticeEntity?.spareUseNum
            orderVerify.transactionFee = detail.workOrderPracticeEntity?.transactionFee
            orderVerify.leakageProtectionFee = detail.workOrderPracticeEntity?.leakageProtectionFee
            orderVerify.stationNum = detail.workOrderPracticeEntity?.stationNum
            orderVerify.updateNum = detail.workOrderPracticeEntity?.updateNum
        }

        // "客户拒付" and "免费" clear the saved paid amount.
        if (detail.payMethodName == "客户拒付" || detail.payMethodName == "免费") {
            response?.workOrderPracticeEntity?.actualPaid = ""
        }
        // payType takes the saved method's name, which is the form checkForSubmit compares.
        payType = detail.workOrderPracticeEntity?.paymentMethodName
        calBeyond()
        notifyBeyondMoney()
        notifyByChoose(if (chooseSpares.isNullOrEmpty()) "请选择" else "已选择")
        notifyByChoose(if (checkedServiceItems.isNullOrEmpty()) "请选择" else "已选择")

        // The next three blocks show the first pile entity's values on the pile rows; nothing
        // changes when there are no entities.
        val eList = detail.pileEntityList
        if (!eList.isNullOrEmpty()) {
            val oldDetail = pileData.firstOrNull {
                it.key == "维修前桩码"
            }
            if (oldDetail != null) {
                val newDetail = oldDetail.copy(value = piles?.get(0)?.pileNo)
                Collections.replaceAll(pileData, oldDetail, newDetail)
                pileAdapter.notifyItemChanged(pileData.indexOf(newDetail))
            }
        }
        if (!eList.isNullOrEmpty()) {
            val oldDetail = pileData.firstOrNull {
                it.key == "维修前桩码类别"
            }
            if (oldDetail != null && eList != null) {
                // Finds the pileMap entry whose erpCode matches. When the first entity's code is
                // empty, the predicate copies detail.pileErp onto it and matches that, so the
                // entity then carries the code. A match is shown as pileName-erpCode.
                val tmp = pileMap.values.firstOrNull {
                    val pileErp = if (eList[0].pileErp.isNullOrEmpty()) {
                        eList[0].pileErp = detail.pileErp
                        detail.pileErp
                    } else {
                        eList[0].pileErp
                    }
                    it.erpCode == pileErp
                }
                if (tmp != null) {
                    val newDetail = oldDetail.copy(value = "${tmp.pileName}-${tmp.erpCode}")
                    Collections.replaceAll(pileData, oldDetail, newDetail)
                    pileAdapter.notifyItemChanged(pileData.indexOf(newDetail))
                }
            }
        }

        if (!eList.isNullOrEmpty()) {
            // The post-repair type row is updated only when the entity already has a code; no
            // match leaves the row unchanged.
            if (!eList[0].newPileErp.isNullOrEmpty()) {
                val oldDetail = pileData.firstOrNull {
                    it.key == "维修后桩码类别"
                }
                if (oldDetail != null) {
                    val tmp = pileMap.values.firstOrNull {
                        it.erpCode == eList[0].newPileErp
                    }
                    if (tmp != null) {
                        val newDetail = oldDetail.copy(value = "${tmp.pileName}-${tmp.erpCode}")
                        Collections.replaceAll(pileData, oldDetail, newDetail)
                        pileAdapter.notifyItemChanged(pileData.indexOf(newDetail))
                    }
                }
            }
        }

        // Shows the saved fault category name, then inserts a second-level row with the saved
        // detail name right after it. That row carries no options.
        val faultType = resultAdapter.data.firstOrNull {
            it.key == "故障分类"
        }
        faultType?.run {
            val newDetail = copy(value = detail.pileFaultItemName)
            Collections.replaceAll(resultAdapter.data, this, newDetail)
            resultAdapter.notifyItemChanged(resultAdapter.data.indexOf(newDetail))
            if (!detail.pileFaultItemDetail.isNullOrEmpty()) { // 有二级故障分类
                val index = resultAdapter.data.indexOf(newDetail)
                if (index != -1) {
                    resultAdapter.data.add(index + 1, AfterSaleDetail(
                            key = "",
                            value = detail.pileFaultItemDetailName,
                            actionType = ItemAction.ACTION_OPTIONS.value,
                            flag = "second"
                    ))
                    resultAdapter.notifyItemInserted(index + 1)
                }
                response?.pileFaultItemDetail
            }
        }

        val faultType2 = resultAdapter.data.firstOrNull {
            it.key == "产品服务提供方"
        }
        // Shows the provider name saved on the practice entity.
        faultType2?.run {
            val newDetail = copy(value = response?.workOrderPracticeEntity?.orderServiceProviderName)
            Collections.replaceAll(resultAdapter.data, this, newDetail)
            resultAdapter.notifyItemChanged(resultAdapter.data.indexOf(newDetail))
        }

        // The fault handling type comes from the practice entity, and otherwise from the contact
        // entity. repairType is set here too, from the saved repair type name, and the whole-pile
        // check in btnSaveNext compares it with "更换整桩".
        if (!response?.workOrderPracticeEntity?.faultHandleType.isNullOrEmpty()) {
            repairType = response?.workOrderPracticeEntity?.faultRepairTypeName
            detail.faultHandleType = response?.workOrderPracticeEntity?.faultHandleType

            val item = resultAdapter.data.firstOrNull {
                it.key == "故障处理方式"
            }
            if (item != null) {
                val newItem = item.copy(value = response?.workOrderPracticeEntity?.faultHandleTypeName)
                Collections.replaceAll(resultAdapter.data, item, newItem)
                resultAdapter.notifyItemChanged(resultAdapter.data.indexOf(newItem))
            }
        } else if (!response?.workOrderContactEntity?.faultHandleType.isNullOrEmpty()) {
            repairType = response?.workOrderPracticeEntity?.faultRepairTypeName
            detail.faultHandleType = response?.workOrderContactEntity?.faultHandleType

            val item2 = resultAdapter.data.firstOrNull {
                it.key == "故障处理方式"
            }
            if (item2 != null) {
                val newItem = item2.copy(value = response?.workOrderContactEntity?.faultHandleTypeName)
                Collections.replaceAll(resultAdapter.data, item2, newItem)
                resultAdapter.notifyItemChanged(resultAdapter.data.indexOf(newItem))
            }
        }

        // At status 9 the fault light row gets the fixed options "0" to "17".
        if (orderStatus == 9) {// 灯闪次数
            val item = resultAdapter.data.firstOrNull {
                it.key == "故障灯闪烁次数"
            }
            if (item != null) {
                val newItem = item.copy(options = flashingTimesOfFaultLight())
                Collections.replaceAll(resultAdapter.data, item, newItem)
                resultAdapter.notifyItemChanged(resultAdapter.data.indexOf(newItem))
            }
        }
    }

    private fun showGallery(position: Int) {

    }

    /**
     * Handles the three screens opened by actionClick without checking resultCode. currentData
     * still points at the row that opened the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            120 -> {
                // The list is replaced even when null or empty, so a result without the extra
                // clears the services, and the row shows "请选择".
                checkedServiceItems = data?.getParcelableArrayListExtra("checked.services.list")
                response?.serviceItemEntityList = checkedServiceItems
                calBeyond()

                notifyByChoose(if (checkedServiceItems.isNullOrEmpty()) "请选择" else "已选择")
            }
            130 -> {
                // Only a non-empty spare list replaces the selection; otherwise the spares and the
                // row stay as before.
                val tmp = data?.getParcelableArrayListExtra<Spare>("checked.spares")
                if (!tmp.isNullOrEmpty()) {
                    chooseSpares = tmp
                    response?.spareEntityList = chooseSpares
                    calBeyond()

                    notifyByChoose(if (chooseSpares.isNullOrEmpty()) "请选择" else "已选择")
                }
            }
            150 -> {
                val fixedNo = data?.getStringExtra("new_fixed_pile_no")
                // An empty or missing pile number changes nothing.
                if (fixedNo.let {
                            it.isNullOrEmpty()
                        }) {
                    return
                }
                val oldDetail = pileData.firstOrNull {
                    it.key == "维修后桩码"
                }
                if (oldDetail != null) {
                    // The number goes to the first pile entity when one exists, and otherwise to
                    // pileInfo, and is shown on the "维修后桩码" row.
                    if (!response?.pileEntityList.isNullOrEmpty()) {
                        response?.pileEntityList?.get(0)?.newPileNo = fixedNo
                    } else {
                        pileInfo.newPileNo = fixedNo
                    }
                    val newDetail = oldDetail.copy(value = fixedNo)
                    Collections.replaceAll(pileData, oldDetail, newDetail)
                    pileAdapter.notifyItemChanged(pileData.indexOf(newDetail))
                }
            }

        }
    }
}
