/*
 * Shows the customer-contact step of an after-sale work order and sends the staff's entries back
 * to the server. When the order detail arrives, success binds each row of the contact container to
 * a field of the WorkOrderContact it keeps, and runs a three-level fault picker whose choices
 * build a slash-joined fault code in shared fields. The chosen handling conclusion decides which
 * buttons show, whether the no-visit reason and repair type rows are shown or editable, and where
 * the screen goes after a submit. saveOrSubmit checks required fields on submit, fills gaps from
 * the loaded order, posts the contact and closes the screen. success must run before either button
 * is used, because the contact and the visit flag are set there.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.SelectSparesAdapter
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.OrderDetail
import wxzd.com.maincostume.model.WorkOrderContact
import wxzd.com.maincostume.utils.formatSubscribeDate

/**
 * Uses state and helpers it does not declare: the loaded orderDetail, the fault fields f1, f2 and
 * f3 with their names, faultCode and faultName, and row binders such as setOptions, setTextInput
 * and setFaultOptions. Those binders take a row, a label, a current value and an optional callback
 * that receives the user's choice.
 */
class ServiceContactActivity : PendingActivity() {

    /**
     * Built in initView and filled in success with the order's spare list. The false argument is
     * passed to the adapter's constructor.
     */
    private lateinit var selectSparesAdapter: SelectSparesAdapter
    /**
     * Holds the handling-conclusion code ("Y", "N" or empty) and is written only by updateButton.
     * The submit callback reads it to pick the next screen, so reading it before success runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var homeServiceFlg: String
    /**
     * Null until success assigns the order's contact entity. Every later write uses a safe call,
     * so a button press before the detail loads changes nothing, and saveOrSubmit would post a
     * null body.
     */
    private var contact: WorkOrderContact? = null
    /**
     * Starts false. In saveOrSubmit it decides whether an empty pileFaultItemDetail is copied from
     * the loaded order.
     */
    private var hasSecondFault: Boolean = false

    /**
     * Builds the base views first, then attaches the spare-parts adapter before any data arrives,
     * so success only has to swap in the list.
     */
    override fun initView() {
        super.initView()
        selectSparesAdapter = SelectSparesAdapter(false)
        findViewById<RecyclerView>(R.id.rvSelectSpares).adapter = selectSparesAdapter

        setClickListener(onClick = {
            when (it) {
                // Saving a draft ("01") on an old order needs only a valid fault. New orders save
                // with no fault check, and saveOrSubmit skips every field check for "01".
                R.id.btn3 -> if (!isOld || isFaultValid()) saveOrSubmit("01")
                // && binds tighter than ||, so this reads !isOld || (isFaultValid() &&
                // isFaultRemarkValid()). New orders skip the fault checks, but every submit still
                // needs isIssuesValid().
                R.id.btn4 -> if (!isOld || isFaultValid() && isFaultRemarkValid()) {
                    if (isIssuesValid())saveOrSubmit("02")
                }
            }
        })
    }

    /**
     * Runs each time an order detail is loaded. It sets the buttons first so homeServiceFlg is
     * initialised, then walks the contact container and binds each direct child by its id.
     */
    override fun success(detail: OrderDetail) {
        updateButton(detail.comeFlg)
        selectSparesAdapter.setNewData(detail.spareEntityList)
        val contact = detail.workOrderContactEntity
        this.contact = contact
        val container = findViewById<ViewGroup>(R.id.customerServiceContactContainer)
        // Only direct children of the container are visited. A row nested deeper is never bound by
        // this loop.
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            // View.findViewById returns the view itself when its own id matches. Otherwise it
            // returns a descendant or null, which never equals child. So a branch is taken only
            // when the child's own id is that row's id.
            when (child) {
                child.findViewById<View>(R.id.contact_date) -> {
                    setOptions(
                        child,
                        "联系客户时间",
                        contact.staffContactCustTime,
                        "100888"
                    )
                }
                child.findViewById<View>(R.id.contact_content) -> {
                    setTextInput(
                        child,
                        "联系客户内容",
                        contact.staffContactCustDetail
                    )
                }
                child.findViewById<View>(R.id.fault_handle_type) -> {
                    // The callback stores the chosen code in contact.faultHandleType. A submit
                    // ("02") is refused while that field is empty.
                    setOptions(
                        child,
                        "故障处理方式",
                        contact.faultHandleTypeName,
                        "021"
                    ) { faultHandleType, _ ->
                        this.contact?.faultHandleType = faultHandleType
                    }
                }
                child.findViewById<View>(R.id.fault_type) -> {
                    // Level 1 of the fault cascade. It is editable only for old orders, and
                    // picking a value rebuilds level 2 from that fault's children and clears
                    // everything below it.
                    setFaultOptions(
                        child,
                        "故障分类",
                        f1Name,
                        enabled = isOld,
                        assign = { fault ->
                            if (fault != null) {
                                // A new level-1 choice invalidates the lower levels. f2/f3 and
                                // their names are emptied, and level 3 gets its placeholder text
                                // back and is hidden until a level-2 value with children is
                                // picked.
                                f1 = fault.value
                                f1Name = fault.label
                                f2 = ""
                                f2Name = ""
                                f3 = ""
                                f3Name = ""
                                findViewById<View>(R.id.fault_desc_3).findViewById<TextView>(
                                    R.id.tvOptions
                                ).text = "请选择"
                                hasF3 = false
                                findViewById<View>(R.id.fault_desc_3).visibility = View.GONE
                                // With only level 1 chosen, the code and name are just that level.
                                // For example, f1 = "A" gives faultCode "A".
                                faultCode = f1
                                faultName = f1Name

                                // faultCode is split back into its levels to decide whether a
                                // remark is required. The star is shown only for old orders, and a
                                // null code counts as not required.
                                showFaultRemarkStar(isOld && faultCode?.split("/")?.let {
                                    hasFaultRemark(it)
                                } ?: false)

                                val children = fault.children
                                val viewGroup = findViewById<View>(R.id.fault_desc_2)
                                // Level 2 is shown and rebound only when the chosen fault has
                                // children. Otherwise it is hidden, and hasF2 records which case
                                // applies.
                                if (!children.isNullOrEmpty()) {
                                    hasF2 = true
                                    val viewGroup2 = findViewById<View>(R.id.fault_desc_2)
                                    setFaultOptions(
                                        viewGroup2,
                                        "",
                                        "请选择",
                                        children,
                                        isOld,
                                        assign = { f2Fault ->
                                            if (f2Fault != null) {
                                                f2 = f2Fault.value
                                                f2Name = f2Fault.label
                                                f3 = ""
                                                f3Name = ""
                                                // Picking level 2 extends the code. For example, f1
                                                // = "A" and f2 = "B" give faultCode "A/B", and f3 is
                                                // cleared so a stale level 3 cannot stay in the
                                                // code.
                                                faultCode = "$f1/$f2"
                                                faultName = "$f1Name/$f2Name"

                                                showFaultRemarkStar(isOld && faultCode?.split("/")?.let {
                                                    hasFaultRemark(it)
                                                } ?: false)

                                                val f2children = f2Fault.children
                                                val findViewById = findViewById<View>(R.id.fault_desc_3)
                                                if (!f2children.isNullOrEmpty()) {
                                                    hasF3 = true
                                                    val viewGroup3 = findViewById<View>(R.id.fault_desc_3)
                                                    setFaultOptions(
                                                        viewGroup3,
                                                        "",
                                                        "请选择",
                                                        f2children,
                                                        isOld,
                                                        assign = { f3Fault ->
                                                            f3 = f3Fault?.value
                                                            f3Name = f3Fault?.label

                                                            faultCode = "$f1/$f2/$f3"
                                                            faultName = "$f1Name/$f2Name/$f3Name"

                                                            showFaultRemarkStar(isOld && faultCode?.split("/")?.let {
                                                                hasFaultRemark(it)
                                                            } ?: false)
                                                        })
                                                    // Level 3 appears only if the level-2 choice has
                                                    // children. If it has none, the row is hidden and
                                                    // hasF3 is cleared.
                                                    findViewById.visibility = View.VISIBLE
                                                } else {
                                                    hasF3 = false
                                                    findViewById.visibility = View.GONE
                                                }
                                            }
                                        })
                                    viewGroup.visibility = View.VISIBLE
                                } else {
                                    hasF2 = false
                                    viewGroup.visibility = View.GONE
                                }
                            }
                        })
                }
                // Restores a level 2 saved on the order. A null f2Name leaves the row as the
                // layout had it. Otherwise the row is shown before the config loads, so it stays
                // visible even when no group matches.
                child.findViewById<View>(R.id.fault_desc_2) -> {
                    if (f2Name == null) {
                    } else {
                        findViewById<View>(R.id.fault_desc_2).visibility = View.VISIBLE
                        Config.fetchFaultConfig(Config.FaultKey.FAULT_2, "018", {
                            val firstOrNull =
                                it?.firstOrNull { it.secondExists(f1Name!!) } ?: return@fetchFaultConfig
                            setFaultOptions(
                                child,
                                "",
                                f2Name,
                                firstOrNull.children!!,
                                isOld,
                                assign = { f2Fault ->
                                    if (f2Fault != null) {
                                        f2 = f2Fault.value
                                        f2Name = f2Fault.label
                                        f3 = ""
                                        f3Name = ""
                                        faultCode = "$f1/$f2"
                                        faultName = "$f1Name/$f2Name"

                                        showFaultRemarkStar(isOld && faultCode?.split("/")?.let {
                                            hasFaultRemark(it)
                                        } ?: false)

                                        val f2children = f2Fault.children
                                        val findViewById = findViewById<View>(R.id.fault_desc_3)
                                        if (!f2children.isNullOrEmpty()) {
                                            hasF3 = true
                                            val viewGroup3 =
                                                findViewById<View>(R.id.fault_desc_3)
                                            setFaultOptions(
                                                viewGroup3,
                                                "",
                                                "请选择",
                                                f2children,
                                                isOld,
                                                assign = { f3Fault ->
                                                    f3 = f3Fault?.value
                                                    f3Name = f3Fault?.label

                                                    faultCode = "$f1/$f2/$f3"
                                                    faultName = "$f1Name/$f2Name/$f3Name"

                                                    showFaultRemarkStar(isOld && faultCode?.split(
                                                        "/"
                                                    )?.let {
                                                        hasFaultRemark(it)
                                                    } ?: false)
                                                })
                                            findViewById.visibility = View.VISIBLE
                                        } else {
                                            hasF3 = false
                                            findViewById.visibility = View.GONE
                                        }
                                    }
                                })
                        })
                    }
                }
                // Restores a saved level 3 the same way. It is skipped when f3Name is null, and it
                // matches a group through thirdExists on the saved level-2 name.
                child.findViewById<View>(R.id.fault_desc_3) -> {
                    if (f3Name == null) {
                    } else {
                        findViewById<View>(R.id.fault_desc_3).visibility = View.VISIBLE
                        Config.fetchFaultConfig(Config.FaultKey.FAULT_2, "018", {
                            val find =
                                it?.firstOrNull { it.thirdExists(f2Name!!) } ?: return@fetchFaultConfig
                            setFaultOptions(
                                child,
                                "",
                                f3Name,
                                find.children!!,
                                isOld,
                                assign = { f3Fault ->
                                    f3 = f3Fault?.value
                                    f3Name = f3Fault?.label
                                    faultCode = "$f1/$f2/$f3"
                                    faultName = "$f1Name/$f2Name/$f3Name"

                                    showFaultRemarkStar(isOld && faultCode?.split("/")?.let {
                                        hasFaultRemark(it)
                                    } ?: false)
                                })
                        })
                    }
                }
                // The remark input is editable only for old orders. The star is refreshed here so
                // a fault code restored from the order shows whether a remark is required before
                // the user changes anything.
                child.findViewById<View>(R.id.fault_remark) -> {
                    setTextInput(
                        findViewById(R.id.fault_remark),
                        "故障备注",
                        detail.pileFaultItemRemark,
                        isOld
                    ) {
                        // The local contact is the same object stored in this.contact at the top
                        // of success, so the edit reaches the posted body. pileFaultRemark keeps
                        // the same text in the shared field.
                        contact.pileFaultItemRemark = it
                        pileFaultRemark = it
                    }
                    showFaultRemarkStar(isOld && faultCode?.split("/")?.let {
                        hasFaultRemark(it)
                    } ?: false)
                }
                // The repair type can be edited only when the conclusion says no visit ("N").
                child.findViewById<View>(R.id.fault_repair_type) -> {
                    // The row is always made visible. Editing is allowed only when the order's
                    // conclusion is "N", and the callback keeps the chosen code in
                    // contact.faultRepairType.
                    child.visibility = View.VISIBLE
                    setOptions(
                        child,
                        "故障修复方式",
                        detail.workOrderPracticeEntity.faultRepairTypeName,
                        "023",
                        enabled = detail.comeFlg == "N"
                    ) { fault, _ ->
                        this.contact?.faultRepairType = fault
                    }
                }
                child.findViewById<View>(R.id.handle_conclusion) -> {
                    // Changing the conclusion re-applies its dependent rows right away instead of
                    // waiting for a reload. These are the repair type, its star, the buttons and
                    // homeServiceFlg, and the no-visit reason.
                    setOptions(child, "处理结论", setHomeServiceByFlag(detail.comeFlg), "100777") { it, _ ->
                        this.contact?.comeFlg = it
                        // The repair type row is rebound with the text it already shows, so the
                        // current choice survives while only the enabled state changes.
                        setOptions(
                            findViewById(R.id.fault_repair_type),
                            "故障修复方式",
                            findViewById<View>(R.id.fault_repair_type).findViewById<TextView>(R.id.tvOptions).text.toString(),
                            "023",
                            enabled = it == "N"
                        ) { fault, _ ->
                            this.contact?.faultRepairType = fault
                        }
                        // The repair type star is shown only for "N". This matches saveOrSubmit,
                        // which requires a repair type only when comeFlg is "N".
                        starMap["故障修复方式"]?.visibility = if (it == "N") View.VISIBLE else View.GONE
                        updateButton(it)
                        // Only "Y" hides the reason row. Any other code, including "N", binds the
                        // reason input to the contact and shows it.
                        findViewById<View>(R.id.notReason).visibility = if (it == "Y") View.GONE else {
                            setTextInput(
                                findViewById(R.id.notReason),
                                "不需要上门原因",
                                contact.staffContactNoVisitReason
                            ) {
                                this@ServiceContactActivity.contact?.staffContactNoVisitReason = it
                            }
                            View.VISIBLE
                        }
                    }
                }
                child.findViewById<View>(R.id.notReason) -> {
                    // On load, the reason row is shown and bound only when the saved conclusion is
                    // "N". For any other value it keeps its layout visibility until the conclusion
                    // is changed.
                    if (detail.comeFlg == "N") {
                        child.visibility = View.VISIBLE
                        setTextInput(
                            child,
                            "不需要上门原因",
                            contact.staffContactNoVisitReason
                        ) {
                            this@ServiceContactActivity.contact?.staffContactNoVisitReason = it
                        }
                    }
                }
                child.findViewById<View>(R.id.service_provider) -> {
                    setOptions(
                        child,
                        "产品服务提供方",
                        detail.orderServiceProviderName,
                        "015"
                    )
                }
                child.findViewById<View>(R.id.pile) -> {
                    // The pile label is looked up asynchronously. It is the first pile in the
                    // returned map whose ERP code equals the order's pileErp, and with no match
                    // the row gets a null label.
                    Config.findPiles("01") {
                        val type = it.values.find {
                            it.erpCode == detail.pileErp
                        }
                        setOptions(
                            child,
                            "售后桩",
                            type?.pileName,
                            "request.piles"
                        )
                    }
                }
                child.findViewById<View>(R.id.spares_type) -> {
                    // The spares row opens another screen for a result. When spares is null or
                    // empty, the row's value text is replaced by a no-spares label.
                    actionStartWithResult(child, "备件类型", spares, "spares.launcher")
                    if (spares.isNullOrEmpty()) {
                        findViewById<View>(R.id.spares_type).findViewById<TextView>(
                            R.id.tvOptions
                        ).text = "暂无备件"
                    }
                }
                child.findViewById<View>(R.id.repository) -> {
                    // The warehouse row is read-only. Its arrow is hidden and its label and value
                    // are written directly, with no binder or callback.
                    val view = findViewById<View>(R.id.repository)
                    view.findViewById<ImageView>(R.id.imgArrow).visibility = View.GONE
                    view.findViewById<TextView>(R.id.tvOptionsName).text = "收货仓库"
                    view.findViewById<TextView>(R.id.tvOptions).text =
                        detail.practiceSupplierStockName
                }
                // The saved visit date is formatted for display. The callback stores the raw
                // chosen value, and a submit requires it.
                child.findViewById<View>(R.id.subscribe_date) -> {
                    setOptions(
                        child,
                        "预约时间",
                        contact.supplierAppointVisitDate.formatSubscribeDate(),
                        "100999"
                    ) { it, _ ->
                        this.contact?.supplierAppointVisitDate = it
                    }
                }
                // The period code chosen here goes into supplierAppointVisitPart, which a submit
                // also requires.
                child.findViewById<View>(R.id.subscribe_period) -> {
                    setOptions(
                        child,
                        "预约时间段",
                        contact.supplierAppointVisitPartName,
                        "201"
                    ) { it, _ ->
                        this.contact?.supplierAppointVisitPart = it
                    }
                }
                child.findViewById<View>(R.id.contact_recorder) -> {
                    actionStartWithResult(
                        child,
                        "添加联系记录",
                        detail.workOrderContactRecordEntityList,
                        "contact.recorder"
                    )
                }
            }
        }

        // After the rows are bound, the three issue views are handed over keyed by IssueType.
        // Their values later reach the contact through issueViewModel in saveOrSubmit.
        optionsIssue(mapOf(
            IssueType.FIRST to findViewById<View>(R.id.gu_zhang_1),
            IssueType.SECOND to findViewById<View>(R.id.gu_zhang_2),
            IssueType.DESC to findViewById<View>(R.id.gu_zhang_miao_shu)
        ))
    }

    /**
     * saveFlag "01" saves a draft and "02" submits. The flag is copied into the contact, and both
     * paths close the screen after the server replies successfully.
     */
    private fun saveOrSubmit(saveFlag: String) {

        // Only a submit is validated. Checks run in order and stop at the first failure with a
        // toast, so the user sees one missing field at a time.
        if (saveFlag != "01") {
            if (contact?.supplierAppointVisitDate.isNullOrEmpty()) {
                ToastUtils.showShort("请添加联系时间");
                return
            }
            if (contact?.supplierAppointVisitPart.isNullOrEmpty()) {
                ToastUtils.showShort("请添加联系时间段");
                return
            }
            if (contact?.faultHandleType.isNullOrEmpty()) {
                ToastUtils.showShort("请添加故障处理方式");
                return
            }
            // The reason and repair type are demanded only when the conclusion is "N". With "Y" or
            // no conclusion they may stay empty.
            if (contact?.comeFlg.isNullOrEmpty().not() && contact?.comeFlg == "N") {
                if (contact?.staffContactNoVisitReason.isNullOrEmpty()) {
                    ToastUtils.showShort("请输入不需要上门原因");
                    return
                }
                if (contact?.faultRepairType.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择故障修复方式");
                    return
                }
            }
            if (!isIssuesValid()) {
                return
            }
        }
        // For fields the user never touched, the value from the loaded order is used, so unchanged
        // data is posted as it was loaded. The customer address and GPS lines below are always
        // overwritten from the order.
        contact?.saveOrSubmit = saveFlag
        if (contact?.comeFlg.isNullOrEmpty()) {
            contact?.comeFlg = orderDetail?.comeFlg
        }
        if (contact?.pileFaultItem.isNullOrEmpty()) {
            contact?.pileFaultItem = orderDetail?.pileFaultItem
        }
        if (hasSecondFault) {
            if (contact?.pileFaultItemDetail.isNullOrEmpty()) {
                contact?.pileFaultItemDetail = orderDetail?.pileFaultItemDetail
            }
        }
        if (contact?.orderServiceProvider.isNullOrEmpty()) {
            contact?.orderServiceProvider = orderDetail?.orderServiceProvider
        }
        if (contact?.pileErp.isNullOrEmpty()) {
            contact?.pileErp = orderDetail?.pileErp
        }
        if (contact?.practiceSupplierStockNo.isNullOrEmpty()) {
            contact?.practiceSupplierStockNo = orderDetail?.practiceSupplierStockNo
        }
        contact?.custProvince = orderDetail?.custProvince
        contact?.custCity = orderDetail?.custCity
        contact?.custDistrict = orderDetail?.custDistrict
        contact?.custAddress = orderDetail?.custAddress
        contact?.custGpsLat = orderDetail?.custGpsLat
        contact?.custGpsLon = orderDetail?.custGpsLon
        // The fault fields are always taken from the current cascade and issue picker, after any
        // fallback above.
        contact?.pileFaultItem = faultCode
        contact?.pileFaultItemName = faultName
        contact?.newPileFaultItem = issueViewModel.ids()
        contact?.newPileFaultItemName = issueViewModel.names()
        contact?.newPileFaultItemRemark = issueViewModel.desc()
        showLoadingDialog()
        // The service is created from the app-wide Retrofit instance for each call. The loading
        // dialog is closed on both error and success before anything else happens.
        val retrofit = MyApplication.getAppComponent().retrofit
        val observable = retrofit.create(RetrofitService::class.java)
            .supplierContact(contact)
        NetRequest.request(observable, object : CallBackListener<OrderDetail> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<OrderDetail>) {
                dismissLoadingDialog()
                when (saveFlag) {
                    "01" -> {
                        ToastUtils.showShort("保存成功")
                    }
                    "02" -> {
                        // The next screen follows the latest conclusion. "Y" opens
                        // DispatchActivity with status 6. Any other value, including an empty one,
                        // opens ServiceNotActivity with status 11.
                        if (homeServiceFlg == "Y") {
                            startActivity(DispatchActivity::class.java, Bundle().apply {
                                putString("after.sale.order.id", orderId)
                                putString("after.sale.order.no", orderNo)
                                putInt("after.sale.order.status", 6)
                            })
                        } else {
                            startActivity(ServiceNotActivity::class.java, Bundle().apply {
                                putString("after.sale.order.id", orderId)
                                putString("after.sale.order.no", orderNo)
                                putInt("after.sale.order.status", 11)
                            })
                        }
                    }
                }
                // Reached for both save and submit, so the screen closes after a successful draft
                // save too. On error it stays open.
                finish()
            }
        })
    }

    /**
     * Also records the conclusion in homeServiceFlg, which is why success calls it first and the
     * conclusion picker calls it on every change.
     */
    private fun updateButton(comeFlg: String) {
        this@ServiceContactActivity.homeServiceFlg = comeFlg
        when (comeFlg) {
            "", "Y" -> {
                // Empty and "Y" give the same three slots, 0, 2 and 3, for authority "01" and
                // "02". Any other authority leaves the buttons as they were. Any other conclusion,
                // such as "N", shows only slot 3, labelled for review submission.
                when (userAuthority) {
                    "02" -> setButtonVisibility(
                        mapOf(
                            0 to getString(R.string.more),
                            2 to getString(R.string.save),
                            3 to getString(R.string.save_and_next)
                        )
                    )
                    "01" -> setButtonVisibility(
                        mapOf(
                            0 to getString(R.string.more),
                            2 to getString(R.string.save),
                            3 to getString(R.string.save_and_next)
                        )
                    )
                }
            }
            else -> setButtonVisibility(mapOf(3 to "提交审核"))
        }
    }

    /**
     * Returns the layout that the base activity inflates. Every row id looked up in this class
     * must exist in it, or findViewById returns null and the typed calls throw.
     */
    override fun findView(): Int {
        return R.layout.activity_contact_service
    }
}
