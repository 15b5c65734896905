/*
 * Records a customer-service contact on an after-sale work order, then saves it or submits it.
 * When the base class delivers the order through success, the customer address is copied into a
 * WorkOrderContact and the supplier list is requested. Each row of the form container is then
 * bound to a picker or text input whose callbacks write back into contact or into the fault fields
 * f1 to f3. The fault category is a three-level cascade; picking a level clears the deeper levels
 * and rebuilds faultCode and faultName as slash-joined paths. The bt3 button saves with "01" and
 * bt4 submits with "02" after its checks, opening a supplier dialog first when homeServiceFlg is
 * "Y". success must run before bt4 is pressed, because homeServiceFlg is lateinit and is set only
 * by updateButton.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import java.util.Calendar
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
import wxzd.com.maincostume.model.Supplier
import wxzd.com.maincostume.model.WorkOrderContact
import wxzd.com.maincostume.utils.HttpBody
import wxzd.com.maincostume.widget.DispatchOrderServiceDialog

class CustomerServiceContactActivity : PendingActivity() {

    /**
     * The contact being edited, taken from the loaded order in success; it stays null until then.
     * Every form callback writes through ?. on it, so edits made before loading are dropped, and
     * submitData sends whatever it holds.
     */
    var contact: WorkOrderContact? = null

    /**
     * Mirrors the last flag passed to updateButton, either from the order at load or from the
     * conclusion picker. The bt4 handler reads it to choose between the supplier dialog and a
     * direct submit; reading it before success has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var homeServiceFlg: String

    /**
     * Created in initView. Its own delete callback refers back to it, which is why it is a
     * lateinit field and not a local.
     */
    private lateinit var selectSparesAdapter: SelectSparesAdapter

    /**
     * Filled asynchronously by getSuppliers. It stays null while the request is pending or after
     * it fails, and in that state bt4 on a home-service order shows a toast and stops.
     */
    private var suppliers: List<Supplier>? = null

    /**
     * When true, canSubmit also requires the second fault-type row to be chosen.
     */
    private var hasSecondFault: Boolean = false

    /**
     * Starts as the order's electricBusinessFlg and is replaced by the deliverySource of a pile
     * picked later; submitData copies it into contact.electricBusinessFlg.
     */
    var isFromOnline: String? = null

    override fun findView(): Int {
        return R.layout.activity_contact_service_customer
    }

    /**
     * A single click listener dispatches on view id; only bt3 and bt4 are handled here.
     */
    override fun setListener() {
        setClickListener {
            when (it) {
                R.id.bt3 -> {
                    // Saving sends flag "01" and submitting sends "02". Saving still needs a valid
                    // fault when isOld holds, but skips the required-field check.
                    if (isOld && !isFaultValid()) {
                        return@setClickListener
                    }
                    submitData("01")
                }
                R.id.bt4 -> {
                    // canSubmit returns true when a required field is still unfilled, so a true
                    // result blocks the submit.
                    if (canSubmit()) {
                        ToastUtils.showShort("请填写必填项")
                        return@setClickListener
                    }

                    // A repair type is required only when the visit conclusion is "N". Its picker
                    // is enabled only for orders whose comeFlg was "N" at load, as set in success.
                    if (contact?.comeFlg == "N") {
                        if (contact?.faultRepairType.isNullOrEmpty()) {
                            ToastUtils.showShort("请选择故障修复方式")
                            return@setClickListener
                        }
                    }

                    // isOld orders must also pass the fault and fault-remark checks. No toast is
                    // shown here; the handler just returns.
                    if (isOld && (!isFaultValid() || !isFaultRemarkValid())) {
                        return@setClickListener
                    }

                    // 故障分类及故障描述
                    if (!isIssuesValid()) {
                        return@setClickListener
                    }

                    // 处理结论-上门 -> 派单服务商， else -> 提交
                    if (homeServiceFlg == "Y") {
                        if (suppliers.isNullOrEmpty()) {
                            ToastUtils.showShort("无法获取服务商列表")
                            return@setClickListener
                        }
                        // Only the count of the current spares list is handed to the dialog.
                        val spares = this.spares
                        // The dialog gets the contact, the supplier list and a submit callback;
                        // submission then happens from inside the dialog. isDestroyOnDismiss means
                        // each click builds a fresh dialog.
                        val dialog =
                            DispatchOrderServiceDialog(
                                this.contact,
                                suppliers!!,
                                this,
                                spares?.size ?: 0,
                                submit = {
                                    submitData("02")
                                })
                        XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(dialog).show()
                    } else {
                        submitData("02")
                    }
                }
            }
        }
    }

    override fun initView() {
        // The base setup runs first, before the spares list is wired.
        super.initView()
        // The delete callback edits the shared spares list and resets the spare-type label once
        // the list is empty.
        selectSparesAdapter = SelectSparesAdapter(
            onDelClickListener = { delete ->
                val spares = this.spares
                if (!spares.isNullOrEmpty()) {
                    // The list from spares is edited in place, and only the removed position
                    // is reported to the adapter instead of resetting all its data.
                    val indexOf = spares.indexOf(delete)
                    spares.removeAt(indexOf)
                    selectSparesAdapter.notifyItemRemoved(indexOf)

                }
                if (this.spares.isNullOrEmpty()) {
                    (actionStartMap["备件类型"] as TextView?)?.text = "请选择"
                }
            }
        )
        // The selected-spares list is bound to this adapter; the observer below keeps it in step
        // with spares.
        val rvSelectSpares: RecyclerView = findViewById(R.id.rvSelectSpares)
        rvSelectSpares.adapter = selectSparesAdapter
        // Every change of selectSpares reloads the adapter from spares, not from the emitted
        // value.
        pendingViewModel.selectSpares.observe(this) {
            selectSparesAdapter.setNewData(this.spares)
        }
    }

    /**
     * Checks the required fields in a fixed order, and each check runs only if every earlier one
     * passed. A picker counts as empty while its label still reads "请选择". For example, an unset
     * contact date returns true at once, without reading the other rows. The no-visit reason is
     * checked only when the conclusion label reads "不需要上门", and the service provider is checked
     * last.
     */
    private fun canSubmit(): Boolean {
        var unReadyToSubmit =
            findViewById<View>(R.id.contact_date).findViewById<TextView>(R.id.tvOptions).text.toString() == "请选择"
        if (!unReadyToSubmit) {
            unReadyToSubmit =
                findViewById<View>(R.id.contact_content).findViewById<EditText>(R.id.etInputContent).text.toString()
                    .isEmpty()

            if (!unReadyToSubmit) {
                unReadyToSubmit =
                    findViewById<View>(R.id.fault_handle_type).findViewById<TextView>(R.id.tvOptions).text.toString() == "请选择"
                if (!unReadyToSubmit) {
                    unReadyToSubmit =
                        findViewById<View>(R.id.fault_type).findViewById<TextView>(R.id.tvOptions).text.toString() == "请选择"
                    if (!unReadyToSubmit) {
                        if (hasSecondFault) {
                            unReadyToSubmit =
                                findViewById<View>(R.id.fault_type_second).findViewById<TextView>(R.id.tvOptions).text.toString() == "请选择"
                        }
                        if (!unReadyToSubmit) {
                            unReadyToSubmit =
                                findViewById<View>(R.id.handle_conclusion).findViewById<TextView>(R.id.tvOptions).text.toString() == "请选择"
                            if (!unReadyToSubmit) {
                                // When the conclusion is the no-visit label, the reason text must
                                // be non-blank after trimming; otherwise the reason row is not
                                // checked at all.
                                val isNoReason =
                                    findViewById<View>(R.id.handle_conclusion).findViewById<TextView>(R.id.tvOptions).text.toString() == "不需要上门"
                                if (isNoReason) {
                                    unReadyToSubmit =
                                        findViewById<View>(R.id.notReason)
                                            .findViewById<EditText>(R.id.etInputContent)?.text?.toString()?.trim()
                                            .isNullOrEmpty()
                                }

                                if (!unReadyToSubmit) {
                                    unReadyToSubmit =
                                        findViewById<View>(R.id.service_provider).findViewById<TextView>(R.id.tvOptions).text.toString() == "请选择"
                                }
                            }
                        }
                    }
                }
            }
        }
        return unReadyToSubmit
    }

    /**
     * Called with the loaded order. updateButton runs first with the order's comeFlg, so
     * homeServiceFlg is set before any row is bound.
     */
    override fun success(detail: OrderDetail) {
        this.isFromOnline = detail.electricBusinessFlg

        updateButton(detail.comeFlg)

        val contactEntity = detail.workOrderContactEntity
        this.contact = contactEntity
        // The repair type is stored on the practice entity of the order, so it is copied onto the
        // contact; the bt4 check for comeFlg "N" reads it from there.
        contactEntity.faultRepairType = detail.workOrderPracticeEntity.faultRepairType

        contactEntity.custProvince = detail.custProvince
        contactEntity.custCity = detail.custCity
        contactEntity.custDistrict = detail.custDistrict
        contactEntity.custAddress = detail.custAddress
        contactEntity.custGpsLat = detail.custGpsLat
        contactEntity.custGpsLon = detail.custGpsLon
        contactEntity.electricBusinessFlg = detail.electricBusinessFlg

        // The contact's own comeFlg and fault items win; the order's values fill in only when the
        // contact's are null or empty.
        if (this.contact?.comeFlg.isNullOrEmpty()) {
            this.contact?.comeFlg = detail.comeFlg
        }
        // This request runs in the background; suppliers stays null until the reply arrives.
        this.getSuppliers(detail.custProvince, detail.custCity)

        if (this.contact?.pileFaultItem.isNullOrEmpty()) {
            this.contact?.pileFaultItem = detail.pileFaultItem
        }
        if (this.contact?.pileFaultItemDetail.isNullOrEmpty()) {
            this.contact?.pileFaultItemDetail = detail.pileFaultItemDetail
        }

        // Each child of the container is matched against the row ids. View.findViewById returns
        // the view itself when its own id matches, so a branch is taken only when the child
        // carries that id. Children that match no id are left untouched.
        val view = findViewById<LinearLayout>(R.id.customerServiceContactContainer)
        for (index in 0 until view.childCount) {
            val child = view.getChildAt(index)
            when (child) {
                child.findViewById<View>(R.id.contact_date) -> {
                    // Keeps today's date and time of day, so the date picker cannot go earlier
                    // than today.
                    val calendar = Calendar.getInstance()
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))

                    val endCalendar = Calendar.getInstance()
                    // The upper bound is December 31 of the current year plus 100; a current year
                    // Y gives an end date of December 31 of Y+100.
                    endCalendar.set(endCalendar.get(Calendar.YEAR) + 100, Calendar.DECEMBER, 31)

                    startYear = calendar
                    endYear = endCalendar

                    // The chosen value is stored in staffContactCustTime, and the row starts from
                    // the value saved on the contact.
                    setOptions(child,
                        "联系客户时间",
                        contactEntity.staffContactCustTime,
                        "100888",
                        assign = { value, _ ->
                            this.contact?.staffContactCustTime = value
                        })
                }
                child.findViewById<View>(R.id.contact_content) -> {
                    setTextInput(child,
                        "联系客户内容",
                        contactEntity.staffContactCustDetail
                    ) {
                        this.contact?.staffContactCustDetail = it
                    }
                }
                child.findViewById<View>(R.id.fault_handle_type) -> {
                    // The row shows faultHandleTypeName, but the picker writes the picked value
                    // into faultHandleType.
                    setOptions(child,
                        "故障处理方式",
                        contactEntity.faultHandleTypeName,
                        "021",
                        assign = { value, _ ->
                            this.contact?.faultHandleType = value
                        })
                }
                // 故障分类
                // 一级
                child.findViewById<View>(R.id.fault_type) -> {
                    // The first level is editable only for isOld orders, and the row starts from
                    // the restored f1Name.
                    setFaultOptions(child,
                        "故障分类",
                        f1Name,
                        enabled = isOld,
                        assign = { first ->
                            if (first != null) {
                                f1 = first.value
                                f1Name = first.label
                                // A new first level clears the third-level label and the deeper
                                // codes, so no stale second or third value is joined into the new
                                // path.
                                findViewById<View>(R.id.fault_desc_3).findViewById<TextView>(R.id.tvOptions).text = "请选择"
                                f2 = ""
                                f2Name = ""
                                f3 = ""
                                f3Name = ""

                                // faultCode, f1/f2/f3
                                faultCode = f1
                                faultName = f1Name

                                var remarkStar = false
                                if (isOld) {
                                    // The remark star is computed only for isOld orders, from
                                    // the levels of the current path.
                                    remarkStar = faultCode?.split("/")?.hasFaultRemark() ?: false
                                }
                                showFaultRemarkStar(remarkStar)

                                // 二级
                                val f2List = first.children
                                // If the chosen first level has children, a fresh second-level
                                // picker is bound; if not, both deeper rows are hidden and hasF2
                                // and hasF3 are cleared.
                                if (!f2List.isNullOrEmpty()) {
                                    hasF2 = true

                                    // The second-level row is looked up on the activity, not
                                    // through child, because child here is the first-level row.
                                    setFaultOptions(findViewById<View>(R.id.fault_desc_2),
                                        "",
                                        "请选择",
                                        f2List,
                                        enabled = isOld,
                                        assign = { second ->
                                            if (second != null) {
                                                f2 = second.value
                                                f2Name = second.label
                                                f3 = ""
                                                f3Name = ""

                                                // faultCode, f1/f2/f3
                                                faultCode = f1 + "/" + f2
                                                faultName = f1Name + "/" + f2Name

                                                var remarkStar = false
                                                if (isOld) {
                                                    remarkStar = faultCode?.split("/")?.hasFaultRemark() ?: false
                                                }
                                                showFaultRemarkStar(remarkStar)

                                                // 三级
                                                val f3List = second.children
                                                // The third level follows the same rule: it is shown
                                                // only when the chosen second level has children,
                                                // and hidden with hasF3 cleared when it has none.
                                                if (!f3List.isNullOrEmpty()) {
                                                    hasF3 = true

                                                    setFaultOptions(findViewById<View>(R.id.fault_desc_3),
                                                        "",
                                                        "请选择",
                                                        f3List,
                                                        enabled = isOld,
                                                        assign = { third ->
                                                            f3 = third?.value
                                                            f3Name = third?.label

                                                            // faultCode, f1/f2/f3
                                                            faultCode = f1 + "/" + f2 + "/" + f3
                                                            faultName = f1Name + "/" + f2Name + "/" + f3Name

                                                            var remarkStar = false
                                                            if (isOld) {
                                                                remarkStar = faultCode?.split("/")?.hasFaultRemark() ?: false
                                                            }
                                                            showFaultRemarkStar(remarkStar)
                                                        }
                                                    )
                                                    findViewById<View>(R.id.fault_desc_3).visibility = View.VISIBLE
                                                } else {
                                                    hasF3 = false
                                                    findViewById<View>(R.id.fault_desc_3).visibility = View.GONE
                                                }
                                            }
                                        }
                                    )
                                    findViewById<View>(R.id.fault_desc_2).visibility = View.VISIBLE
                                } else {
                                    hasF2 = false
                                    hasF3 = false
                                    findViewById<View>(R.id.fault_desc_2).visibility = View.GONE
                                    findViewById<View>(R.id.fault_desc_3).visibility = View.GONE
                                }

                            }
                        }
                    )
                }
                // 二级
                child.findViewById<View>(R.id.fault_desc_2) -> {
                    // On load, the second level is restored only when f2Name is not null. Entries
                    // of the first-level fault config are filtered with secondExists(f1Name), and
                    // the children of the first match become the options.
                    if (f2Name != null) {
                        findViewById<View>(R.id.fault_desc_2).visibility = View.VISIBLE

                        Config.fetchFaultConfig(Config.FaultKey.FAULT_1) { list ->
                            if (list == null) {
                                return@fetchFaultConfig
                            }

                            val filter = list.filter { it.secondExists(f1Name!!) }
                            // The row was already made visible above. If the config is null or
                            // nothing matches, it stays visible with no options bound.
                            if (filter.isNullOrEmpty()) return@fetchFaultConfig

                            // Here child is the fault_desc_2 row itself. Its picker starts from
                            // the restored f2Name and repeats the same cascade as a live pick.
                            setFaultOptions(child,
                                "",
                                f2Name,
                                filter[0].children!!,
                                enabled = isOld,
                                assign = { second ->
                                    if (second != null) {
                                        f2 = second.value
                                        f2Name = second.label
                                        f3 = ""
                                        f3Name = ""

                                        // faultCode, f1/f2/f3
                                        faultCode = f1 + "/" + f2
                                        faultName = f1Name + "/" + f2Name

                                        var remarkStar = false
                                        if (isOld) {
                                            remarkStar = faultCode?.split("/")?.hasFaultRemark() ?: false
                                        }
                                        showFaultRemarkStar(remarkStar)

                                        // 三级
                                        val f3List = second.children
                                        if (!f3List.isNullOrEmpty()) {
                                            hasF3 = true

                                            setFaultOptions(findViewById<View>(R.id.fault_desc_3),
                                                "",
                                                "请选择",
                                                f3List,
                                                enabled = isOld,
                                                assign = { third ->
                                                    f3 = third?.value
                                                    f3Name = third?.label

                                                    // faultCode, f1/f2/f3
                                                    faultCode = f1 + "/" + f2 + "/" + f3
                                                    faultName = f1Name + "/" + f2Name + "/" + f3Name

                                                    var remarkStar = false
                                                    if (isOld) {
                                                        remarkStar = faultCode?.split("/")?.hasFaultRemark() ?: false
                                                    }
                                                    showFaultRemarkStar(remarkStar)
                                                }
                                            )
                                            findViewById<View>(R.id.fault_desc_3).visibility = View.VISIBLE
                                        } else {
                                            hasF3 = false
                                            findViewById<View>(R.id.fault_desc_3).visibility = View.GONE
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
                // 三级
                child.findViewById<View>(R.id.fault_desc_3) -> {
                    // The third level is restored the same way: entries are filtered with
                    // thirdExists(f2Name) and the first match supplies the options.
                    if (f3Name != null) {
                        findViewById<View>(R.id.fault_desc_3).visibility = View.VISIBLE

                        Config.fetchFaultConfig(Config.FaultKey.FAULT_1) { list ->
                            if (list == null) {
                                return@fetchFaultConfig
                            }
                            val filter = list.filter { it.thirdExists(f2Name!!) }
                            if (filter.isNullOrEmpty()) return@fetchFaultConfig
                            setFaultOptions(child,
                                "",
                                f3Name,
                                filter[0].children!!,
                                enabled = isOld,
                                assign = { third ->
                                    f3 = third?.value
                                    f3Name = third?.label

                                    faultCode = f1 + "/" + f2 + "/" + f3
                                    faultName = f1Name + "/" + f2Name + "/" + f3Name

                                    var remarkStar = false
                                    if (isOld) {
                                        remarkStar = faultCode?.split("/")?.hasFaultRemark() ?: false
                                    }
                                    showFaultRemarkStar(remarkStar)
                                }
                            )
                        }
                    }
                }
                // 故障备注
                child.findViewById<View>(R.id.fault_remark) -> {
                    // contactEntity is the same object as contact, so a remark edit updates the
                    // contact and also pileFaultRemark, which the remark check reads.
                    setTextInput(findViewById<View>(R.id.fault_remark), "故障备注", detail.pileFaultItemRemark, enabled = isOld) {
                        contactEntity.pileFaultItemRemark = it
                        this.pileFaultRemark = it
                    }

                    // The star is set once at load from the restored faultCode; later picks
                    // recompute it in their callbacks.
                    var remarkStar = false
                    if (isOld) {
                        remarkStar = faultCode?.split("/")?.hasFaultRemark() ?: false
                    }
                    showFaultRemarkStar(remarkStar)
                }
                // 处理结论
                child.findViewById<View>(R.id.handle_conclusion) -> {
                    // For orderType "06" the conclusion is fixed to the no-visit label and the
                    // picker is disabled. Otherwise its label comes from setHomeServiceByFlag with
                    // the order's comeFlg.
                    setOptions(child,
                        "处理结论",
                        if (detail.orderType == "06") "不需要上门" else setHomeServiceByFlag(detail.comeFlg),
                        "100777",
                        enabled = (detail.orderType != "06"),
                        assign = { value, _ ->
                            this.contact?.comeFlg = value

                            (starMap["故障修复方式"] as TextView?)?.visibility = if (value == "N") View.VISIBLE else View.GONE

                            updateButton(value)

                            if (value == "Y") {
                                // With "Y" the no-visit reason row is hidden, but a reason already
                                // typed stays on contact.
                                findViewById<View>(R.id.notReason).visibility = View.GONE
                            } else {
                                // For any other value, the reason input is bound again to the
                                // contact's current reason and then shown.
                                setTextInput(findViewById<View>(R.id.notReason),
                                    "不需要上门原因",
                                    contactEntity.staffContactNoVisitReason
                                ) {
                                    this.contact?.staffContactNoVisitReason = it
                                }
                                findViewById<View>(R.id.notReason).visibility = View.VISIBLE
                            }
                        })
                }

                // 不需要上门原因
                child.findViewById<View>(R.id.notReason) -> {
                    // At load the reason row is shown only for orderType "06" or comeFlg "N";
                    // otherwise it keeps the visibility set in the layout.
                    if (detail.orderType == "06" || detail.comeFlg == "N") {
                        child.visibility = View.VISIBLE
                        setTextInput(child,
                            "不需要上门原因",
                            contactEntity.staffContactNoVisitReason
                        ) {
                            this.contact?.staffContactNoVisitReason = it
                        }
                    }
                }

                // 产品服务提供方
                child.findViewById<View>(R.id.service_provider) -> {
                    // The provider picked here is stored on contact.orderServiceProvider, which is
                    // sent with the contact in submitData.
                    setOptions(child,
                        "产品服务提供方",
                        detail.orderServiceProviderName,
                        "015",
                        assign = { value, _ ->
                            this.contact?.orderServiceProvider = value
                        })
                }

                // 故障修复方式
                child.findViewById<View>(R.id.fault_repair_type) -> {
                    // The fifth argument is true only when the order's comeFlg was "N" at load.
                    setOptions(child,
                        "故障修复方式",
                        detail.workOrderPracticeEntity.faultRepairTypeName,
                        "023",
                        detail.comeFlg == "N",
                        assign = { value, _ ->
                            this.contact?.faultRepairType = value
                        })
                }

                // 来自线上，无需处理
                child.findViewById<View>(R.id.is_from_online) -> {
                }

                // 售后桩
                child.findViewById<View>(R.id.pile) -> {
                    // Piles are fetched by the key "01". The starting label is the name of the
                    // pile whose erpCode equals the order's pileErp, or null when none matches.
                    Config.findPiles("01") { results ->
                        val obj = results.values.firstOrNull { it.erpCode == detail.pileErp }
                        val initValue = obj?.pileName
                        setOptions(child,
                            "售后桩",
                            initValue,
                            "request.piles",
                            false,
                            assign = { value, _ ->
                                this.contact?.pileErp = value
                                this.selectPileErp = value

                                val find = results.values.firstOrNull { it.erpCode == value }
                                if (find != null) {
                                    // Picking a pile overrides isFromOnline only when the picked
                                    // value matches a pile's erpCode; otherwise the previous flag
                                    // stays.
                                    isFromOnline = find.deliverySource
                                }
                            })
                    }
                }

                child.findViewById<View>(R.id.spares_type) -> {
                    // Opens the spare selection for the "备件类型" row from the current spares list.
                    actionStartWithResult(child,
                        "备件类型",
                        spares,
                        "spares.launcher",
                        false
                    )
                }
            }
        }

        // Binds the two issue levels and the description view. submitData later reads their ids,
        // names and description through issueViewModel.
        optionsIssue(
            mapOf(
                IssueType.FIRST to findViewById<View>(R.id.gu_zhang_1),
                IssueType.SECOND to findViewById<View>(R.id.gu_zhang_2),
                IssueType.DESC to findViewById<View>(R.id.gu_zhang_miao_shu),
            )
        )
    }

    /**
     * Asks the supplier endpoint for the customer's province and city with afterSaleFlg "Y". On
     * success suppliers is replaced with the results; on error a toast is shown and suppliers
     * keeps its old value.
     */
    private fun getSuppliers(province: String?, city: String?) {
        val httpBody = HttpBody()
        httpBody.addParams("province", province)
        httpBody.addParams("city", city)
        httpBody.addParams("afterSaleFlg", "Y")
        val observable =
            MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                .findSupplier(httpBody.build())
        NetRequest.request(observable, object : CallBackListener<List<Supplier>> {
            override fun onError(errorMsg: String) {
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<List<Supplier>>) {
                suppliers = data.results
            }
        })
    }

    /**
     * Stores the flag and picks the button labels. For orderType "06", or a flag that is non-empty
     * and not "Y", the submit labels are used; otherwise the third key gets "派单服务商". For example,
     * flag "N" takes the second branch, while flag "" takes the third, the same as "Y". With ""
     * the bt4 handler still submits directly, because only "Y" opens the dialog.
     */
    private fun updateButton(flag: String) {
        homeServiceFlg = flag
        val orderDetail = this.orderDetail
        if (orderDetail?.orderType == "06") {
            setButtonVisibility(
                mapOf(
                    0 to getString(R.string.submit),
                    2 to getString(R.string.save),
                    3 to getString(R.string.submit)
                )
            )
        } else if (flag.isNotEmpty() && flag != "Y") {
            setButtonVisibility(
                mapOf(
                    0 to getString(R.string.submit),
                    2 to getString(R.string.save),
                    3 to getString(R.string.submit)
                )
            )
        } else {
            setButtonVisibility(
                mapOf(
                    0 to getString(R.string.more),
                    2 to getString(R.string.save),
                    3 to "派单服务商"
                )
            )
        }
    }

    /**
     * Keeps only spares that have a type name and a use count other than empty or "0"; a spare
     * with count "0" is dropped and one with count "2" is kept. The current fault path, the save
     * flag, the spares and the issue view model's data are copied into contact before it is
     * posted.
     */
    fun submitData(submitFlag: String) {
        val selectSpares = spares?.filter {
            !it.spareTypeName.isNullOrEmpty() && !it.useCount.isNullOrEmpty() && it.useCount != "0"
        }
        contact?.let {
            it.pileFaultItem = faultCode
            it.pileFaultItemName = faultName
            it.saveOrSubmit = submitFlag
            it.spareEntityList = selectSpares?.toMutableList()
            // The picked pile, held in selectPileErp, is used only when the contact has no pileErp
            // of its own.
            if (it.pileErp.isNullOrEmpty()) {
                it.pileErp = this.selectPileErp
            }
            it.electricBusinessFlg = isFromOnline
            it.newPileFaultItem = issueViewModel.ids()
            it.newPileFaultItemName = issueViewModel.names()
            it.newPileFaultItemRemark = issueViewModel.desc()
        }
        // The loading dialog is shown before the request and dismissed on both success and error.
        showLoadingDialog()
        val observable =
            MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                .customerServiceContact(this.contact)
        NetRequest.request(observable, object : CallBackListener<Pending> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                Toast.makeText(this@CustomerServiceContactActivity, errorMsg, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(data: Response<Pending>) {
                dismissLoadingDialog()
                ToastUtils.showShort("提交成功")
                // The screen closes 500 ms after the success toast, on the main looper.
                Handler().postDelayed({ finish() }, 500)
            }
        })
    }

}
