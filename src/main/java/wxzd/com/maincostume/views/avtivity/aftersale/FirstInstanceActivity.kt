/*
 * Runs the after-sale review screen for one work order, where a reviewer approves or rejects it
 * and submits the result. Each onResume reloads the order by id, and success() then copies the
 * server values into orderInspect and builds the option pickers, number and text inputs and a
 * cascading three-level fault selector. Picker callbacks write into orderInspect, or into the
 * inherited fault fields (f1..f3, faultCode, faultName, pileFaultRemark). A button click validates
 * that state, and inspect() then posts it as a multipart form. Subclasses can change the checks
 * and branches by overriding checkConditions() and firstOrElse().
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import okhttp3.MultipartBody
import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.OrderDetail
import wxzd.com.maincostume.model.OrderInspect
import wxzd.com.maincostume.widget.OrderVerifyDialog

/**
 * Open so that subclasses can override checkConditions() and firstOrElse(). In this class
 * firstOrElse() always returns true, so every firstOrElse() branch below takes its true path.
 */
open class FirstInstanceActivity : PendingSubmitActivity() {

    /**
     * One mutable record shared by every callback on this screen. setInspectInfo fills it from the
     * loaded order, the pickers overwrite single fields, and inspect() reads it to build the
     * request.
     */
    protected val orderInspect = OrderInspect()
    /**
     * The two review buttons are shown only when userAuthority is "02". The click listener is
     * still attached for every user.
     */
    override fun setButton() {
        //判断是否显示售后审核按钮
        if (userAuthority == "02") {
            setButtonVisibility(mapOf(
                1 to "审核不通过",
                2 to "审核通过"
            ))
        }

        setClickListener {
            // Set on every click, before the branch runs, so both approve and reject send it. With
            // firstOrElse() returning true here, the value is always "01".
            orderInspect.verifyType = if (firstOrElse()) "01" else "02"
            when (it) {
                // The reject branch skips checkConditions() entirely. It fetches the config for
                // code "301" and offers it as the only choice in a dialog with the single group
                // "审核不通过项". Submission happens only inside the dialog's confirm callback.
                findViewById<Button>(R.id.btn_1).id -> {
                    orderInspect.verityResult = "02"
                    orderInspect.verityResultName = "不通过"
                    Config.findConfigByCode("301") {
                        XPopup.Builder(this)
                                .isDestroyOnDismiss(true)
                                .autoOpenSoftInput(false)
                                .asCustom(OrderVerifyDialog(this@FirstInstanceActivity,
                                        mutableListOf(it),
                                        mutableListOf("审核不通过项")) { remark, map ->
                                    orderInspect.verityFailType = map["审核不通过项"]?.configVal
                                    orderInspect.verityFailTypeName = map["审核不通过项"]?.configName
                                    orderInspect.verityFailRemark = remark
                                    inspect()
                                }).show()
                    }

                }
                findViewById<Button>(R.id.btn_2).id -> {

                    // The approve path runs its checks in a fixed order: common conditions first,
                    // then the fault checks (only when isOld), then the fault-status list. The
                    // first check that fails returns and nothing is sent. The result fields set
                    // below are overwritten on the next click.
                    if (!checkConditions()) return@setClickListener
                    orderInspect.verityResult = "01"
                    orderInspect.verityResultName = "通过"
                    if (isOld) {
                        if (!isFaultValid() || !isFaultRemarkValid()) return@setClickListener
                        // 一级故障为03且二级故障为02时，必须选择是否来自App
                        if (firstOrElse()) {
                            // Example: if f1 is "03", f2 is "02" and isZdApp is null or "", the
                            // user gets a toast and the submission stops. Any other f1/f2 pair
                            // skips this check.
                            if (f1 == "03" && f2 == "02") {
                                if (orderInspect.isZdApp.isNullOrEmpty()) {
                                    ToastUtils.showShort("请选择是否来自恒远App")
                                    return@setClickListener
                                }
                            }
                        }
                    }
                    if(!isIssuesValid()) return@setClickListener
                    inspect()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, not just on first creation. After each reload, success() runs
        // setInspectInfo again, so the fields it copies go back to the server values.
        orderId?.let { getDetailById(it) }
    }

    /**
     * Returns false after showing a toast for the first missing item, and true when everything is
     * filled in. The card checks run only when firstOrElse() is true and the loaded repair type is
     * "04" or "05".
     */
    protected open fun checkConditions(): Boolean {
        if (firstOrElse()) {
            if (orderDetail?.workOrderPracticeEntity?.faultRepairType == "04"
                || orderDetail?.workOrderPracticeEntity?.faultRepairType == "05"
            ) {
                // With no audit records, both card fields are required. Otherwise each field is
                // checked against its own audit record, found by type.
                if(orderDetail?.workOrderIotCardAudit.isNullOrEmpty()) {
                    if (biaozhiwei1.isNullOrEmpty()) {
                        ToastUtils.showShort("请填写维修前物联网卡")
                        return false
                    }
                    if (biaozhiwei2.isNullOrEmpty()) {
                        ToastUtils.showShort("请填写维修后物联网卡")
                        return false
                    }
                } else {
                    // A missing "560" record defaults to true and so counts as required. A present
                    // record requires the field only when its status is "02". Example: a record of
                    // type 560 with status "01" and no 561 record means only biaozhiwei2 must be
                    // filled in.
                    val validBiaoZhiWei1 =  orderDetail?.workOrderIotCardAudit?.firstOrNull { it.auditType == "560" }
                        ?.let {  it.auditStatus == "02" } ?: true
                    if (validBiaoZhiWei1 && biaozhiwei1.isNullOrEmpty()) {
                        ToastUtils.showShort("请填写维修前物联网卡")
                        return false
                    }

                    val validBiaoZhiWei2 =   orderDetail?.workOrderIotCardAudit?.firstOrNull { it.auditType == "561" }
                        ?.let {  it.auditStatus == "02" } ?: true
                    if (validBiaoZhiWei2 && biaozhiwei2.isNullOrEmpty()) {
                        ToastUtils.showShort("请填写维修后物联网卡")
                        return false
                    }
                }
            }
        }

        // faultRepairType, transactionFee and isNeedSettle are pre-filled by setInspectInfo, so
        // they pass if the server already had them. isNeedReply is set only by its picker, so the
        // user must choose it.
        if (orderInspect.faultRepairType.isNullOrEmpty()) {
            ToastUtils.showShort("请选择故障修复方式")
            return false
        }
        if (orderInspect.transactionFee.isNullOrEmpty()) {
            ToastUtils.showShort("请输入异动费")
            return false
        }
        if (orderInspect.isNeedSettle.isNullOrEmpty()) {
            ToastUtils.showShort("请选择是否需要结算")
            return false
        }
        if (orderInspect.isNeedReply.isNullOrEmpty()) {
            ToastUtils.showShort("请选择是否需要回访")
            return false
        }
        return true
    }

    /**
     * super.success runs first, then orderInspect is seeded from the detail. Only after that are
     * the pickers bound, and their callbacks overwrite those seeded values.
     */
    override fun success(detail: OrderDetail) {
        super.success(detail)
        setInspectInfo(detail)
        orderInspect.isZdApp = detail.isZdApp

        (actionStartMap["服务项目"] as TextView?)?.text = "查看"
        (actionStartMap["备件"] as TextView?)?.text = "查看"

        detail.workOrderPracticeEntity.let { workOrderPractice ->
            //是否需要结算
            findViewById<View>(R.id.need_pay).visibility = View.VISIBLE
            // The initial label is null when the value is empty, "是" for "Y", and "否" for any
            // other non-empty value. The picker's raw value is stored as it comes.
            setOptions(findViewById(R.id.need_pay), "是否需要结算", if (workOrderPractice.isNeedSettle.isNullOrEmpty()) null else if (workOrderPractice.isNeedSettle == "Y") "是" else "否", "100666") { value, _ ->
                orderInspect.isNeedSettle = value
            }
            //异动费
            findViewById<View>(R.id.transaction_fee).visibility = View.VISIBLE
            setNumberInput(findViewById(R.id.transaction_fee), "异动费", workOrderPractice.transactionFee,
                    null, firstOrElse(), firstOrElse()) {
                // Any text the user enters replaces the value that was pre-filled from the order.
                orderInspect.transactionFee = it
            }
            //故障责任方/归责
            findViewById<View>(R.id.fault_responsible).visibility = View.VISIBLE
            setOptions(findViewById(R.id.fault_responsible), "故障责任方", detail.faultResponsibleName, "025",false) { value, _ ->
                orderInspect.faultResponsible = value
            }
            //是否需要回访
            findViewById<View>(R.id.return_visit).visibility = View.VISIBLE
            // This picker starts empty and does not read the loaded order, so isNeedReply keeps
            // whatever value it held before.
            setOptions(findViewById(R.id.return_visit), "是否需要回访", "", "100666") { value, _ ->
                orderInspect.isNeedReply = value
            }
            //故障修复方式
            setOptions(findViewById(R.id.fault_repair_type), "故障修复方式", detail.workOrderPracticeEntity.faultRepairTypeName, "023") { value, _ ->
                orderInspect.faultRepairType = value
            }

        }
        // Choosing a first level resets the levels below it and rebuilds faultCode and faultName
        // from the chosen labels and values, joined by "/". Example: choosing A, then B, then C
        // gives faultCode "A", then "A/B", then "A/B/C".
        setFaultOptions(findViewById(R.id.fault_type), "故障分类", f1Name, showStar = isOld, enabled = firstOrElse()) { value ->
            value?.let { v1 ->
                f1 = v1.value
                f1Name = v1.label
                //第一级发生变化时，清空第2、3级
                findViewById<View>(R.id.fault_desc_3).findViewById<TextView>(R.id.tvOptions).text = "请选择"
                findViewById<View>(R.id.fault_desc_3).visibility = View.GONE
                hasF3 = false
                f2 = ""
                f2Name = ""
                f3 = ""
                f3Name = ""
                faultCode = f1
                faultName = f1Name
                // The remark's required mark is recomputed from the split code parts whenever the
                // code changes. It never shows when isOld is false.
                showFaultRemarkStar(if (isOld) faultCode?.split("/")?.let { hasFaultRemark(it) } ?: false else false)
                v1.children.let { l ->
                    //l 不为null并且有数据，显示第2级
                    if (!l.isNullOrEmpty()) {
                        //显示第2级故障
                        findViewById<View>(R.id.fault_desc_2).visibility = View.VISIBLE
                        // The second-level picker is shown and bound only when the chosen first
                        // level has children. Otherwise the else branch below hides it.
                        hasF2 = true
                        //设置第2级故障选项
                        setFaultOptions(findViewById(R.id.fault_desc_2), "", "请选择", l, showStar = isOld) { vF2 ->
                            vF2?.let { vf2 ->
                                //第二级发生变化时，清空第3级
                                f2 = vf2.value
                                f2Name = vf2.label
                                f3 = ""
                                f3Name = ""
                                    // 一级故障为03且二级故障为02时，必须选择是否来自App
                                    val isZdAppCondition = isOld && firstOrElse() && f1 == "03" && f2 == "02"
                                    // Rebound after each second-level pick, so the required flag
                                    // matches the new f1/f2 pair. The elvis binds tighter than ==,
                                    // so a choice the user has already made in orderInspect takes
                                    // precedence over detail.isZdApp for the label.
                                    setOptions(findViewById(R.id.is_zhi_da_app), "是否是恒远App", if (orderInspect.isZdApp ?: detail.isZdApp == "Y") "是" else if (orderInspect.isZdApp ?: detail.isZdApp == "N") "否" else "请选择", "100666", isZdAppCondition, firstOrElse()) { value, _ ->
                                        orderInspect.isZdApp = value
                                    }
                                faultCode = "$f1/$f2"
                                faultName = "$f1Name/$f2Name"
                                showFaultRemarkStar(if (isOld) faultCode?.split("/")?.let { hasFaultRemark(it) } ?: false else false)
                                vf2.children.let { l2 ->
                                    //l2 不为null并且有数据，显示第3级
                                    if (!l2.isNullOrEmpty()) {
                                        findViewById<View>(R.id.fault_desc_3).visibility = View.VISIBLE
                                        hasF3 = true
                                        //设置第3级故障选项
                                        setFaultOptions(findViewById(R.id.fault_desc_3),
                                                "",
                                                "请选择",
                                                l2,
                                                showStar = isOld) { vF3 ->
                                            f3 = vF3?.value
                                            f3Name = vF3?.label
                                            faultCode = "$f1/$f2/$f3"
                                            faultName = "$f1Name/$f2Name/$f3Name"
                                            showFaultRemarkStar(if (isOld) faultCode?.split("/")?.let { hasFaultRemark(it) } ?: false else false)
                                        }
                                    } else {
                                        hasF3 = false
                                        //没有第3级故障，隐藏显示3级故障的View
                                        findViewById<View>(R.id.fault_desc_3).visibility = View.GONE
                                    }
                                }
                            }
                        }
                    } else {
                        hasF2 = false
                        findViewById<View>(R.id.fault_desc_2).visibility = View.GONE
                    }
                }
            }
        }
        //初始化2级故障
        f2Name?.let {
            findViewById<View>(R.id.fault_desc_2).visibility = View.VISIBLE
            Config.fetchFaultConfig(Config.FaultKey.FAULT_2) { list ->
                list?.let { l ->
                    l.find { f ->
                        f.secondExists(f1Name!!)
                    }?.let { fault ->
                        //设置第2级故障选项
                        setFaultOptions(findViewById(R.id.fault_desc_2),
                                "",
                                f2Name,
                                fault.children!!, showStar = isOld) { vF2 ->
                            vF2?.let { vf2 ->
                                f2 = vf2.value
                                f2Name = vf2.label
                                //第二级发生变化时，清空第3级
                                f3 = ""
                                f3Name = ""
                                faultCode = "$f1/$f2"
                                faultName = "$f1Name/$f2Name"
                                // Rebound after each second-level pick so the required flag uses
                                // the new f2. The label again prefers the user's pending choice
                                // over the loaded value.
                                setOptions(findViewById(R.id.is_zhi_da_app), "是否是恒远App", if (orderInspect.isZdApp ?: detail.isZdApp == "Y") "是" else if (orderInspect.isZdApp ?: detail.isZdApp == "N") "否" else "请选择", "100666", isOld && firstOrElse() && f1 == "03" && f2 == "02") { value, _ ->
                                    orderInspect.isZdApp = value
                                }
                                showFaultRemarkStar(if (isOld) faultCode?.split("/")?.let { hasFaultRemark(it) } ?: false else false)

                                vf2.children.let { l2 ->
                                    //l2 不为null并且有数据，显示第3级
                                    if (!l2.isNullOrEmpty()) {
                                        findViewById<View>(R.id.fault_desc_3).visibility = View.VISIBLE
                                        hasF3 = true
                                        //设置第3级故障选项
                                        setFaultOptions(findViewById(R.id.fault_desc_3),
                                                "",
                                                "请选择",
                                                l2,
                                                showStar = isOld) { vF3 ->
                                            f3 = vF3?.value
                                            f3Name = vF3?.label
                                            faultCode = "$f1/$f2/$f3"
                                            faultName = "$f1Name/$f2Name/$f3Name"
                                            showFaultRemarkStar(if (isOld) faultCode?.split("/")?.let { hasFaultRemark(it) } ?: false else false)
                                        }
                                    } else {
                                        hasF3 = false
                                        //没有第3级故障，隐藏显示3级故障的View
                                        findViewById<View>(R.id.fault_desc_3).visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        //初始化3级故障
        f3Name?.let {
            findViewById<View>(R.id.fault_desc_3).visibility = View.VISIBLE
            Config.fetchFaultConfig(Config.FaultKey.FAULT_2) { list ->
                list?.let { l ->
                    l.find { f ->
                        f.thirdExists(f2Name!!)
                    }?.let { fault ->
                        //设置第3级故障选项
                        setFaultOptions(findViewById(R.id.fault_desc_3),
                                "",
                                f3Name,
                                fault.children!!, showStar = isOld) { vF3 ->
                            f3 = vF3?.value
                            f3Name = vF3?.label
                            faultCode = "$f1/$f2/$f3"
                            faultName = "$f1Name/$f2Name/$f3Name"
                            showFaultRemarkStar(if (isOld) faultCode?.split("/")?.let { hasFaultRemark(it) } ?: false else false)
                        }
                    }
                }
            }
        }

        // Edits go both to the detail object and to pileFaultRemark. inspect() sends only
        // pileFaultRemark.
        setTextInput(findViewById(R.id.fault_remark),
                "故障备注",
                detail.pileFaultItemRemark,
                isOld) { v ->
            detail.pileFaultItemRemark = v
            pileFaultRemark = v
        }

        //设置故障灯闪烁次数选项
        setOptions(findViewById(R.id.light_count), "故障灯闪烁次数", detail.workOrderPracticeEntity.faultFlashingTime, "flash.times", firstOrElse(), firstOrElse()) { value, _ ->
            orderInspect.faultFlashingTime = value
        }
        //设置是否来自App选项
        findViewById<View>(R.id.is_zhi_da_app).visibility = View.VISIBLE
        // 一级故障为03且二级故障为02时，必须选择是否来自App
        val isZdAppCondition =isOld && firstOrElse() && f1 == "03" && f2 == "02"
        // The first binding uses only the loaded detail.isZdApp and the f1/f2 values as loaded.
        // The fault callbacks above rebind it later, once the user's choice exists.
        setOptions(findViewById(R.id.is_zhi_da_app), "是否是恒远App", if (detail.isZdApp == "Y") "是" else if (detail.isZdApp == "N") "否" else "请选择", "100666", isZdAppCondition, firstOrElse()) { value, _ ->
            orderInspect.isZdApp = value
        }
    }

    /**
     * Copies only these fields. isNeedReply, faultResponsible and the verify fields are left as
     * they are, so a reload in onResume keeps them.
     */
    private fun setInspectInfo(it: OrderDetail) {
        orderInspect.workOrderNo = it.orderNo
        orderInspect.isNeedSettle = it.workOrderPracticeEntity.isNeedSettle
        orderInspect.payFlg = it.workOrderPracticeEntity.payFlg
        orderInspect.actualPaid = it.workOrderPracticeEntity.actualPaid
        orderInspect.serialNum = it.workOrderPracticeEntity.serialNum
        orderInspect.paymentMethod = it.workOrderPracticeEntity.paymentMethod
        orderInspect.pileUseNum = it.workOrderPracticeEntity.pileUseNum
        orderInspect.spareUseNum = it.workOrderPracticeEntity.spareUseNum
        orderInspect.transactionFee = it.workOrderPracticeEntity.transactionFee
        orderInspect.leakageProtectionFee = it.workOrderPracticeEntity.leakageProtectionFee
        orderInspect.stationNum = it.workOrderPracticeEntity.stationNum
        orderInspect.updateNum = it.workOrderPracticeEntity.updateNum
        orderInspect.faultFlashingTime = it.workOrderPracticeEntity.faultFlashingTime
        orderInspect.faultRepairType = it.workOrderPracticeEntity.faultRepairType
        orderInspect.newPileFaultItem = it.newPileFaultItem
        orderInspect.newPileFaultItemName = it.newPileFaultItemName
        orderInspect.newPileFaultItemRemark = it.newPileFaultItemRemark
    }


    /**
     * Builds the form from orderInspect and the shared fault fields, sending every null as an
     * empty string. The fault code, name and remark come from faultCode, faultName and
     * pileFaultRemark, not from orderInspect.
     */
    fun inspect() {
        val requestBody = MultipartBody.Builder().also {
            it.addFormDataPart("workOrderNo", orderInspect.workOrderNo ?: "")
            it.addFormDataPart("isNeedSettle", orderInspect.isNeedSettle ?: "")
            it.addFormDataPart("isNeedReply", orderInspect.isNeedReply ?: "")
            it.addFormDataPart("actualPaid", orderInspect.actualPaid ?: "")
            it.addFormDataPart("serialNum", orderInspect.serialNum ?: "")
            it.addFormDataPart("paymentMethod", orderInspect.paymentMethod ?: "")
            it.addFormDataPart("payFlg", orderInspect.payFlg ?: "")
            it.addFormDataPart("pileUseNum", orderInspect.pileUseNum ?: "")
            it.addFormDataPart("spareUseNum", orderInspect.spareUseNum ?: "")
            it.addFormDataPart("transactionFee", orderInspect.transactionFee ?: "")
            it.addFormDataPart("leakageProtectionFee", orderInspect.leakageProtectionFee ?: "")
            it.addFormDataPart("stationNum", orderInspect.stationNum ?: "")
            it.addFormDataPart("updateNum", orderInspect.updateNum ?: "")
            // A constant value, the same for approve and reject.
            it.addFormDataPart("saveOrSubmit", "02")
            it.addFormDataPart("verityFailRemark", orderInspect.verityFailRemark ?: "")
            it.addFormDataPart("verifyType", orderInspect.verifyType ?: "")
            it.addFormDataPart("verityFailType", orderInspect.verityFailType ?: "")
            it.addFormDataPart("verityFailTypeName", orderInspect.verityFailTypeName ?: "")
            it.addFormDataPart("verityResult", orderInspect.verityResult ?: "")
            it.addFormDataPart("verityResultName", orderInspect.verityResultName ?: "")
            it.addFormDataPart("faultResponsible", orderInspect.faultResponsible ?: "")//故障责任方
            it.addFormDataPart("isZdApp", orderInspect.isZdApp ?: "")
            it.addFormDataPart("faultFlashingTime", orderInspect.faultFlashingTime ?: "")//故障灯闪烁次数
            it.addFormDataPart("pileFaultItem", faultCode ?: "")
            it.addFormDataPart("pileFaultItemName", faultName ?: "")
            it.addFormDataPart("pileFaultItemRemark", pileFaultRemark ?: "")
            it.addFormDataPart("faultRepairType", orderInspect.faultRepairType ?: "")//故障修复方式
            // The fault-status fields are taken from issueViewModel at send time, not from
            // orderInspect.
            it.addFormDataPart("newPileFaultItem", issueViewModel.ids())//故障编码现况
            it.addFormDataPart("newPileFaultItemName", issueViewModel.names())//故障名称现况
            it.addFormDataPart("newPileFaultItemRemark", issueViewModel.desc())//故障描述现况
            it.setType(MultipartBody.FORM)
        }.build().parts
        showLoadingDialog()
        // Only the built parts are handed to verify(), not the assembled body.
        val call = MyApplication.appComponent.retrofit.create(RetrofitService::class.java).verify(requestBody)
        NetRequest.request(call, object : CallBackListener<Any> {
            // On error the loading dialog is closed and the message is shown, but the screen stays
            // open, so the same click can be sent again.
            override fun onError(errorMsg: String?) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<Any>) {
                dismissLoadingDialog()
                // The screen closes only after the server reports success.
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        //清空全局保存的物联网卡填写记录
        biaozhiwei1 = null
        biaozhiwei2 = null
    }

    /**
     * Returning true means verifyType is "01", the card checks run, and the "from App" check can
     * apply.
     */
    override fun firstOrElse(): Boolean {
        return true
    }

}
