/*
 * Shows a pending after-sale work order at the customer-contact step and lets the user save,
 * submit or review it. The order arrives through detail(), which stores the Pending, builds the
 * form rows in dataSource and sets the bottom buttons. Row picks run through notifyRelative, which
 * adds, removes or resets related rows and then writes the chosen value into the Pending field
 * named by the row's flag. Save and submit send the Pending to customerContact with saveOrSubmit
 * "02" or "01". At status 12 the approve and reject buttons instead send the shared orderVerify to
 * notdoorverifyfirst. The button actions do nothing while pending is still null.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.widget.Toast
import com.luck.picture.lib.utils.ToastUtils
import com.lxj.xpopup.XPopup
import java.util.Collections
import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.AfterSaleDetail
import wxzd.com.maincostume.model.ItemAction
import wxzd.com.maincostume.model.OnsiteService
import wxzd.com.maincostume.model.Options
import wxzd.com.maincostume.model.OptionsData
import wxzd.com.maincostume.model.OrderInspect
import wxzd.com.maincostume.model.Pending
import wxzd.com.maincostume.model.PileCustomType
import wxzd.com.maincostume.model.Spare
import wxzd.com.maincostume.model.Supplier
import wxzd.com.maincostume.utils.HttpBody
import wxzd.com.maincostume.widget.BottomSearchDialog
import wxzd.com.maincostume.widget.OrderVerifyDialog

class PendingCustomerServiceContactActivity : PendingActivity() {
    /**
     * Reject options keyed by configName. getConfig fills this on the first reject tap, and later
     * taps reuse it; while it is null or empty, each reject tap fetches the options again.
     */
    private var verifyReject: Map<String, Options>? = null
    /**
     * True when the chosen fault category has a sub-list, or when the loaded order already has a
     * pileFaultItemDetail; submit then also requires pileFaultItemDetail.
     */
    private var hasSecond = false
    private var pending: Pending? = null
    /**
     * Sent to EditSpareActivity and replaced by what it returns; reset to null when a different
     * pile is chosen.
     */
    private var spares: ArrayList<Spare>? = null

    /**
     * ERP code of the selected pile, passed to EditSpareActivity as "pile.no"; taken from the
     * loaded order or from a later pile pick.
     */
    private var selectPileNo: String? = null
    /**
     * Filled from findSupplier for the customer's province and city; stays null until that
     * response arrives and if it fails.
     */
    private var suppliers: MutableList<Supplier>? = null
    override fun initView() {
        super.initView()
        // These buttons are set before the order loads; for status 3, detail() may replace them
        // based on comeFlg. At status 12, only userAuthority "02" gets buttons from here.
        when (orderStatus) {
            3 -> {
                setButtonVisibility(mapOf(0 to getString(R.string.more), 2 to getString(R.string.save), 3 to "派单服务商"))
            }
            12 -> {
                if (userAuthority == "02") {
                    setButtonVisibility(mapOf(2 to "审核通过", 3 to "审核不通过"))
                }
            }
        }
        // click handler keyed by the clicked button's view id
        setButtonField {
            when (it) {
                // Saves with saveOrSubmit "02"; submit() runs the same required-field checks as a
                // full submit.
                2131230882 -> {
                    pending?.run {
                        saveOrSubmit = "02"
                        submit(this)
                    }
                }
                // The action depends on the status: at 3 it submits with "01", at 12 it approves.
                // Any other status does nothing.
                2131230884 -> {
                    pending?.run {
                        when (orderStatus) {
                            3 -> { //提交
                                saveOrSubmit = "01"
                                submit(this)
                            }
                            12 -> {
                                orderVerify = OrderInspect()
                                orderVerify.verifyType = "01"
                                orderVerify.verityResult = "01"
                                orderVerify.verityResultName = "通过"
                                verify()
                            }
                        }
                    }
                }
                2131230888 -> {
                    // The type and result are written to the shared orderVerify before the dialog
                    // opens, so they stay set even if the dialog is dismissed; the fail fields are
                    // filled only when the dialog callback runs.
                    if (orderStatus == 12) {//审核不通过
                        orderVerify.verifyType = "01"
                        orderVerify.verityResult = "02"
                        orderVerify.verityResultName = "不通过"
                        // The first reject has no options yet, so getConfig loads them and opens
                        // the same dialog itself on success.
                        if (verifyReject == null || verifyReject!!.isEmpty()) {
                            getConfig()
                        } else {
                            verifyReject?.run {
                                XPopup.Builder(this@PendingCustomerServiceContactActivity)
                                    .isDestroyOnDismiss(true)
                                    .autoOpenSoftInput(false)
                                    .asCustom(OrderVerifyDialog(this@PendingCustomerServiceContactActivity, mutableListOf(this), mutableListOf("审核不通过项")) { remark, config ->
                                        orderVerify.verityFailType = config["审核不通过项"]?.configVal
                                        orderVerify.verityFailTypeName = config["审核不通过项"]?.configName
                                        orderVerify. verityFailRemark = remark
                                        verify()
                                    })
                                    .show()
                            }
                        }
                    }
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 120 is the request code that actionStart uses for EditSpareActivity.
            120 -> {
                // A result without "spares" keeps the previous spares and returns before the row or
                // Pending is touched.
                spares = data?.getParcelableArrayListExtra<Spare>("spares") ?: return
                // The spare row's text changes to "已选择". Collections.replaceAll swaps the row by
                // equality, and the "payload" argument asks the adapter for a partial rebind of
                // that one position.
                dataSource.firstOrNull { it.key == "备件类型" }?.run {
                    val newData = copy(value = "已选择")
                    Collections.replaceAll(dataSource, this, newData)
                    pendingAdapter.notifyItemChanged(dataSource.indexOf(newData), "payload")
                }
                // Pending's spareEntityList is set through reflection by its declared field name,
                // so renaming that field breaks this with NoSuchFieldException.
                val field = Pending::class.java.getDeclaredField("spareEntityList")
                field.isAccessible = true
                field.set(pending, spares)
            }
        }
    }

    override fun actionStart(detail: AfterSaleDetail) {
        when (detail.key) {
            "备件类型" -> {
                // Passes the pile, the status and the current spares, so the spare editor opens
                // with what is already chosen; its result comes back to onActivityResult.
                val i = Intent(this, EditSpareActivity::class.java)
                i.putExtra("pile.no", selectPileNo)
                i.putExtra("order.status", orderStatus)
                i.putParcelableArrayListExtra("spares", spares)
                startActivityForResult(i, 120)
            }

        }
    }

    override fun showOptions(detail: AfterSaleDetail, position: Int) {
        when (detail.key) {
            "售后桩" -> {
                detail.options?.run {
                    XPopup.Builder(this@PendingCustomerServiceContactActivity)
                        .isDestroyOnDismiss(true)
                        .asCustom(BottomSearchDialog(keys.toMutableList(), this@PendingCustomerServiceContactActivity) { value ->
                            val newDetail = detail.copy(value = value)
                            // No position is passed on, because notifyRelative finds rows in
                            // dataSource by key or flag.
                            notifyRelative(value, newDetail, detail)
                        })
                        .show()
                }
            }
            else -> super.showOptions(detail, position)
        }
    }

    /**
     * Runs the base handling first, then changes rows for a few keys, then turns the pick into a
     * stored value and writes it into Pending.
     */
    override fun notifyRelative(select: String, newVal: AfterSaleDetail, oldVal: AfterSaleDetail?) {
        super.notifyRelative(select, newVal, oldVal)
        when (newVal.key) {
            "故障分类" -> {
                // The selected category's configCont1 is the config code for its sub-list. The old
                // sub-choice is cleared on every category change so it cannot be submitted with a
                // different category.
                newVal.options?.get(select)?.let { option ->
                    val configCode = (option as Options).configCont1
                    pending?.pileFaultItemDetail = null
                    pending?.pileFaultItemDetailName = null
                    // A category without a sub-list removes the "second" row, if one exists, and
                    // drops the hasSecond requirement.
                    if (configCode.isNullOrEmpty()) {
                        hasSecond = false
                        dataSource.firstOrNull { it.flag == "second" }?.run {
                            val indexOf = dataSource.indexOf(this)
                            dataSource.remove(this)
                            pendingAdapter.notifyItemRemoved(indexOf)
                        }
                    } else {
                        // hasSecond is set before the request, so a failed fetch still makes
                        // submit require a sub-choice.
                        hasSecond = true
                        showLoadingDialog()
                        val flowable = MyApplication.appComponent.retrofit.create(RetrofitService::class.java).globalConfig(configCode)
                        NetRequest.request(flowable, object : CallBackListener<MutableList<OptionsData>> {
                            override fun onSuccess(response: Response<MutableList<OptionsData>>) {
                                dismissLoadingDialog()
                                dataSource.firstOrNull { it.key == "故障分类" }?.run {
                                    // Only results[0] is used, keyed by configName. The sub row
                                    // goes directly below the category row, or an existing sub row
                                    // is reset to "请选择" with the new options.
                                    val optionMap = response.results[0].list.associateBy { it.configName }
                                    val old = dataSource.firstOrNull { it.flag == "second" }
                                    if (old == null) {
                                        val afterSaleDetail = AfterSaleDetail("", "请选择", ItemAction.ACTION_OPTIONS.value, optionMap, flag = "second")
                                        // The category row sits above the inserted row, so
                                        // indexOf(this) + 1 after the add is still the new row's
                                        // position.
                                        dataSource.add(dataSource.indexOf(this) + 1, afterSaleDetail)
                                        pendingAdapter.notifyItemInserted(dataSource.indexOf(this) + 1)
                                    } else {
                                        val newDetail = old.copy(value = "请选择", options = optionMap)
                                        Collections.replaceAll(dataSource, old, newDetail)
                                        pendingAdapter.notifyItemChanged(dataSource.indexOf(newDetail), "payload")
                                    }
                                }
                            }

                            override fun onError(errorMsg: String?) {
                                dismissLoadingDialog()
                                ToastUtils.showToast(this@PendingCustomerServiceContactActivity, errorMsg)
                            }
                        })
                    }
                }
            }
            "处理结论" -> {
                // index is -1 when newVal is not in dataSource. The "需要上门" branch checks for this,
                // but the "不需要上门" branch would then insert at 0.
                val index = dataSource.indexOf(newVal)
                when (select) {
                    "需要上门" -> {
                        // A visit is needed, so the dispatch button replaces submit, and the
                        // no-visit reason row is removed if it sits directly below.
                        setButtonVisibility(mapOf(0 to getString(R.string.more), 2 to getString(R.string.save), 3 to "派单服务商"))
                        if (index != -1) {
                            if (dataSource[index + 1].key == "处理描述") {
                                dataSource.removeAt(index + 1)
                                pendingAdapter.notifyItemRemoved(index + 1)
                            }
                        }
                    }
                    "不需要上门" -> {
                        // No visit is needed, so submit replaces dispatch. The reason row is added
                        // once, and its flag sends its text into staffContactNoVisitReason through
                        // the flag write below.
                        setButtonVisibility(mapOf(0 to getString(R.string.more), 1 to getString(R.string.submit), 2 to getString(R.string.save)))
                        val old = dataSource.firstOrNull { it.key == "处理描述" }
                        if (old == null) {
                            val afterSaleDetail = AfterSaleDetail("处理描述", "请输入不需要上门原因", ItemAction.ACTION_INPUT.value, flag = "staffContactNoVisitReason")
                            dataSource.add(index + 1, afterSaleDetail)
                            pendingAdapter.notifyItemInserted(index + 1)
                        }
                    }
                }
            }
            "售后桩" -> {
                // Spares belong to a pile, so choosing a real pile clears them and resets the
                // spare row. selectPileNo changes only when a spare row exists.
                val oldSparData = dataSource.firstOrNull { it.key == "备件类型" }
                if (oldSparData != null && newVal.value != "请选择") {
                    spares = null
                    val newDetail = oldSparData.copy(value = "请选择")
                    Collections.replaceAll(dataSource, oldSparData, newDetail)
                    pendingAdapter.notifyItemChanged(dataSource.indexOf(newDetail), "payload")
                    selectPileNo = (newVal.options?.get(select) as PileCustomType).erpCode
                }
            }
        }


        Log.d("zd==", "(newVal.options: ${newVal.options}")
        // The stored value depends on the key: configVal for config-backed rows, the OnsiteService
        // code for the conclusion, the erpCode for the pile, and the raw text otherwise. For
        // example, picking "需要上门" stores that option's code, not the label.
        val value = when (newVal.key) {
            "产品服务提供方", "故障处理方式", "故障分类" -> (newVal.options?.get(select) as Options).configVal
            "处理结论" -> {
                (newVal.options?.get(select) as OnsiteService).code
            }
            "售后桩" -> {
                (newVal.options?.get(select) as PileCustomType).erpCode
            }
            else -> select
        }
        // The sub-category value and name are set directly here. The flag write below also looks
        // for a Pending field named "second".
        if (newVal.flag == "second") {
            pending?.pileFaultItemDetail = (newVal.options?.get(select) as Options).configVal
            pending?.pileFaultItemDetailName = (newVal.options!![select] as Options).configName
        }
        // write the value into the Pending field named by the item's flag
        val flag = newVal.flag
        // The field is found by the flag name. Its type must accept value, and for most keys value
        // is a String.
        if (!flag.isNullOrEmpty()) {
            try {
                val field = Pending::class.java.getDeclaredField(flag)
                field.isAccessible = true
                field.set(pending, value)
            } catch (e: NoSuchFieldException) {
                // flags that are not Pending fields are ignored
            }
        }
    }

    /**
     * Called with the loaded order. It replaces dataSource completely, and only status 3 passes
     * true to createContactData.
     */
    override fun detail(detail: Pending) {
        dismissLoadingDialog()
        this.pending = detail
        initAppBar(detail.stepName)
        // Seeds spares from the order, so the first open of the spare editor shows the saved
        // spares.
        spares = detail.spareEntityList as ArrayList<Spare>?
        dataSource = detail.createContactData(orderStatus == 3)
        hasSecond = !detail.pileFaultItemDetail.isNullOrEmpty()
        pendingAdapter.notifyAll(dataSource)
        // Copies the contact time and detail up from the nested entity so submit's required checks
        // see them; this.pending is the same object as detail.
        this.pending?.staffContactCustTime = detail.workOrderContactEntity?.staffContactCustTime
        this.pending?.staffContactCustDetail = detail.workOrderContactEntity?.staffContactCustDetail

        if (orderStatus == 3) {
            // A comeFlg of "Y", null or empty shows the dispatch button; any other non-empty value
            // shows submit.
            if (detail.comeFlg == "Y") {
                setButtonVisibility(mapOf(0 to getString(R.string.more), 2 to getString(R.string.save), 3 to "派单服务商"))
            } else {
                if (!detail.comeFlg.isNullOrEmpty()) {
                    setButtonVisibility(mapOf(0 to getString(R.string.more), 1 to getString(R.string.submit), 2 to getString(R.string.save)))
                } else {
                    setButtonVisibility(mapOf(0 to getString(R.string.more), 2 to getString(R.string.save), 3 to "派单服务商"))
                }
            }
        }

        if (!detail.pileErp.isNullOrEmpty()){
            selectPileNo = detail.pileErp
        }

        // The supplier list loads in the background without the loading dialog, and only a failure
        // is reported to the user.
        HttpBody().apply {
            addParams("province", detail.custProvince)
            addParams("city", detail.custCity)
        }.run {
            val flowable = MyApplication.appComponent.retrofit.create(RetrofitService::class.java).findSupplier(build())
            NetRequest.request(flowable, object : CallBackListener<List<Supplier>> {
                override fun onSuccess(data: Response<List<Supplier>>) {
                    suppliers = data.results as MutableList<Supplier>?
                }

                override fun onError(errorMsg: String) {
                    ToastUtils.showToast(this@PendingCustomerServiceContactActivity, errorMsg)
                }
            })
        }
    }

    /**
     * Fills empty contact fields from workOrderContactEntity, checks the required fields, and then
     * posts the whole Pending.
     */
    private fun submit(pending: Pending) {
        pending.run {
            // id is always overwritten with the contact entity's id, and becomes null when that
            // entity is null.
            id = workOrderContactEntity?.id
            if (staffContactNoVisitReason.isNullOrEmpty())
                staffContactNoVisitReason = workOrderContactEntity?.staffContactNoVisitReason
            if (faultHandleType.isNullOrEmpty())
                faultHandleType = workOrderContactEntity?.faultHandleType
            if (staffContactCustTime.isNullOrEmpty())
                staffContactCustTime= workOrderContactEntity?.staffContactCustTime
            if (staffContactCustDetail.isNullOrEmpty())
                staffContactCustDetail= workOrderContactEntity?.staffContactCustDetail

            // The contact time, contact detail and fault item are required, and the fault detail
            // is required only when hasSecond is true.
            if (staffContactCustTime.isNullOrEmpty() || staffContactCustDetail.isNullOrEmpty() || pileFaultItem.isNullOrEmpty() || (hasSecond && pileFaultItemDetail.isNullOrEmpty())) {
                Toast.makeText(this@PendingCustomerServiceContactActivity, "请填写必填项", Toast.LENGTH_SHORT).show()
                return
            }
            // comeFlg and orderServiceProvider are also required and show the same toast; nothing
            // is sent until every check passes.
            if (comeFlg.isNullOrEmpty() || orderServiceProvider.isNullOrEmpty()) {
                Toast.makeText(this@PendingCustomerServiceContactActivity, "请填写必填项", Toast.LENGTH_SHORT).show()
                return
            }
            showLoadingDialog()
            val flowable = MyApplication.appComponent.retrofit
                .create(RetrofitService::class.java)
                .customerContact(this)
            NetRequest.request(flowable, object : CallBackListener<Pending> {
                override fun onSuccess(data: Response<Pending?>) {
                    dismissLoadingDialog()
                    ToastUtils.showToast(this@PendingCustomerServiceContactActivity, "提交成功")
                    // After a success toast, the screen closes 500 ms later.
                    Handler().postDelayed({
                        finish()
                    }, 500)
                }

                override fun onError(errorMsg: String) {
                    dismissLoadingDialog()
                    Toast.makeText(this@PendingCustomerServiceContactActivity, errorMsg, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Shared across taps. An approve starts from a fresh object, so no reject reason from an
     * earlier attempt is sent with it.
     */
    private var orderVerify = OrderInspect()

    /**
     * Loads the reject options for config code "301", caches them in verifyReject and opens the
     * reject dialog. If the results are empty, no dialog opens and the cache stays null.
     */
    private fun getConfig(configCode: String = "301", name: String = "订单审核") {
        showLoadingDialog()
        val service = MyApplication.appComponent.retrofit.create(RetrofitService::class.java)
        val flowable = service.globalConfig(configCode)
        NetRequest.request(flowable, object : CallBackListener<MutableList<OptionsData>> {
            override fun onSuccess(data: Response<MutableList<OptionsData>>) {
                dismissLoadingDialog()
                if (data.results.isNotEmpty()) {
                    data.run {
                        verifyReject = results[0].list.associateBy { it.configName }
                        verifyReject?.run {
                            XPopup.Builder(this@PendingCustomerServiceContactActivity)
                                .isDestroyOnDismiss(true)
                                .autoOpenSoftInput(false)
                                .asCustom(OrderVerifyDialog(this@PendingCustomerServiceContactActivity, mutableListOf(this), mutableListOf("审核不通过项")) { remark, config ->
                                    orderVerify.verityFailType = config["审核不通过项"]?.configVal
                                    orderVerify.verityFailTypeName = config["审核不通过项"]?.configName
                                    orderVerify. verityFailRemark = remark
                                    verify()
                                })
                                .show()
                        }
                    }
                }

            }

            override fun onError(errorMsg: String?) {
                dismissLoadingDialog()
                ToastUtils.showToast(this@PendingCustomerServiceContactActivity, errorMsg)
            }
        })
    }

    /**
     * Stamps the order number onto orderVerify and posts it. Success closes the screen; on failure
     * the screen stays open and orderVerify keeps its fields for another try.
     */
    internal fun verify() {
        orderVerify.run {
            workOrderNo = pending?.orderNo
        }
        showLoadingDialog()
        val flowable = MyApplication.appComponent.retrofit
            .create(RetrofitService::class.java)
            .notdoorverifyfirst(orderVerify)
        NetRequest.request(flowable, object : CallBackListener<Any> {
            override fun onSuccess(data: Response<Any?>) {
                dismissLoadingDialog()
                finish()
            }

            override fun onError(errorMsg: String?) {
                dismissLoadingDialog()
                ToastUtils.showToast(this@PendingCustomerServiceContactActivity, errorMsg)
            }
        })

    }


}
