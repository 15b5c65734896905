/*
 * Shows an after-sale work order that is waiting to be submitted for review, and sends it for
 * review. When the order detail arrives, success fills every form field from it. The fields cover
 * pile codes and IMEIs, IoT cards, service items, spares, fault options, payment and remarks. The
 * second action button calls submitToInspect, which copies pile and contact data into
 * orderDetail's practice entity and posts the whole object. The edit state of several fields and
 * the IoT-card flow depend on firstOrElse, which subclasses may override.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.content.Intent
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.luck.picture.lib.utils.ToastUtils

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.Image
import wxzd.com.maincostume.model.OrderDetail
import wxzd.com.maincostume.model.PileInfo
import wxzd.com.maincostume.model.ServiceItemEntity
import wxzd.com.maincostume.model.SpareEntity
import wxzd.com.maincostume.utils.DateUtils
import wxzd.com.maincostume.utils.dp
import wxzd.com.maincostume.utils.setOnNoMultiClick

/**
 * Declared open so that subclasses can override firstOrElse and reuse the same form with other
 * editing rules.
 */
open class PendingSubmitActivity : ProcessingActivityNew() {

    /**
     * The buttons shown depend on userAuthority: "02" gets button slots 0 and 2, "01" gets only
     * slot 2, and any other value gets no slots set here.
     */
    override fun setButton() {
        if (userAuthority == "02") {
            setButtonVisibility(mapOf(0 to "更多", 2 to "提交审核"))
        } else if (userAuthority == "01") {
            setButtonVisibility(mapOf(2 to "提交审核"))
        }

        // Clicks are matched against the id of the btn_2 view, so only the submit button in slot 2
        // leads to submitToInspect; other ids are ignored.
        setClickListener { id ->
            if (id == findViewById<Button>(R.id.btn_2).id) {
                submitToInspect()
            }
        }
    }

    /**
     * Changes orderDetail in place before sending it, so after a failed request the screen's
     * detail object already carries the submit flags and end time.
     */
    private fun submitToInspect() {
        // The fields below are set only when orderDetail is non-null.
        orderDetail?.apply {
            id = workOrderPracticeEntity.id
            // The submit marker "02" is written both on the detail itself and on its practice
            // entity.
            saveOrSubmit = "02"
            workOrderPracticeEntity.saveOrSubmit = "02"
            workOrderPracticeEntity.isNeedSettle = "Y"

            workOrderPracticeEntity.stepMatrix = stepMatrix
            workOrderPracticeEntity.sendworkUserName = sendworkUserName
            workOrderPracticeEntity.sendworkUserNo = sendworkUserNo

            // The end time is the device clock at the moment of submission, formatted to the
            // second.
            workOrderPracticeEntity.endTime = DateUtils.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            workOrderPracticeEntity.pileEntityList = pileEntityList
            supplierAppointVisitPart = workOrderContactEntity.supplierAppointVisitPart
            supplierAppointVisitPartName = workOrderContactEntity.supplierAppointVisitPartName
        }
        val observable = MyApplication.appComponent.getRetrofit().create(RetrofitService::class.java)
            .submitToVerifyNew(orderDetail)
        // Both callbacks close the loading dialog. An error shows the message and leaves the
        // screen open, while success closes the activity.
        NetRequest.request(observable, object : CallBackListener<Any> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showToast(this@PendingSubmitActivity, errorMsg)
            }

            override fun onSuccess(data: Response<Any>) {
                dismissLoadingDialog()
                finish()
            }
        })
    }

    override fun success(detail: OrderDetail) {
        // Makes sure there is at least one PileInfo, so every pileEntityList?.get(0) below has an
        // element to read.
        if (detail?.pileEntityList.isNullOrEmpty()) {
            detail.pileEntityList = mutableListOf(PileInfo())
        }
        // Attachments are turned into repair images and handed to the adapter before any other
        // field is filled.
        this.repairImages = this.repairImages(detail.attachEntityList)
        imagesAdapter.setNewData(repairImages)

        // calculateBeyond runs after the service items and spares are assigned, so totalBeyond,
        // shown at the beyond_total field, reflects these lists.
        checkedServiceItems = detail.serviceItemEntityList as ArrayList<ServiceItemEntity>?
        spares = detail.spareEntityList as ArrayList<SpareEntity>?
        calculateBeyond()
        // The two pile-type option fields are filled inside the findPiles callback, so they are
        // set whenever that callback delivers pileData, not in the order of this method.
        Config.findPiles("01") { pileData ->
            setOptions(
                findViewById(R.id.beforePileType),
                "维修前桩码类别",
                getPileType(
                    detail.pileErp,
                    pileData.values.toMutableList(),
                    detail.pileEntityList,
                ),
                "request.piles",
                false,
                false
            )
            // Unlike the before-repair field, the after-repair pile type is worked out without
            // pileErp.
            setOptions(
                findViewById(R.id.afterPileType),
                "维修后桩码类别",
                getPileType1(
                    pileData.values.toMutableList(),
                    detail.pileEntityList
                ),
                "request.piles",
                false,
                false
            )
        }

        // The pile code, IMEI and IoT card fields all read the first pile entry. The after-repair
        // pile code opens a picker with request key "pile.code" instead of free text.
        setTextInput(
            this.findViewById(R.id.repairBefore),
            "维修前桩码",
            detail.pileEntityList?.get(0)?.pileNo
        )
        actionStartWithResult(
            this.findViewById(R.id.repairAfter),
            "维修后桩码",
            mutableListOf(detail.pileEntityList?.get(0)?.newPileNo),
            "pile.code"
        )

        setTextInput(
            this.findViewById(R.id.beforeIme),
            "维修前IMEI",
            detail.pileEntityList?.get(0)?.pileImei
        )
        setTextInput(
            this.findViewById(R.id.afterIme),
            "维修后IMEI",
            detail.pileEntityList?.get(0)?.newPileImei
        )

        // IoT cards become tap-through fields only when firstOrElse is true and faultRepairType is
        // "04" or "05". Otherwise they are ordinary text inputs, set in the else branch.
        if (firstOrElse() &&
            (detail.workOrderPracticeEntity?.faultRepairType == "04" || detail.workOrderPracticeEntity?.faultRepairType == "05")
        ) {
            // The editable text box is hidden and replaced by the read-only enabledInput view
            // below, and the star marker is shown.
            this.findViewById<View>(R.id.beforeCard).findViewById<EditText>(R.id.etInputContent).visibility = View.GONE
            this.findViewById<View>(R.id.beforeCard).findViewById<TextView>(R.id.tvStarInput).visibility = View.VISIBLE
            this.findViewById<View>(R.id.beforeCard).findViewById<TextView>(R.id.tvInputName).text = "维修前物联网卡"

            // Four photo lists are built from attachments by attachType ("02", "06", "03", "07"),
            // each path prefixed with a fixed host. A null attachment list gives empty lists.
            val beforePhotos = detail.attachEntityList?.filter { it.attachType == "02" }
                ?.map { Image("https://service.evcharge.example/${it.attachFilePath}", id = it.id) }?.toMutableList()
                ?: mutableListOf()
            val beforePilePhotos = detail.attachEntityList?.filter { it.attachType == "06" }
                ?.map { Image("https://service.evcharge.example/${it.attachFilePath}", id = it.id) }?.toMutableList()
                ?: mutableListOf()
            val afterPhotos = detail.attachEntityList?.filter { it.attachType == "03" }
                ?.map { Image("https://service.evcharge.example/${it.attachFilePath}", id = it.id) }?.toMutableList()
                ?: mutableListOf()
            val afterPilePhotos = detail.attachEntityList?.filter { it.attachType == "07" }
                ?.map { Image("https://service.evcharge.example/${it.attachFilePath}", id = it.id) }?.toMutableList()
                ?: mutableListOf()

            // Shows the current IoT card with a right arrow. setOnNoMultiClick wraps the tap
            // handler, which opens ModifyIotCardActivity.
            this.findViewById<View>(R.id.beforeCard).findViewById<TextView>(R.id.enabledInput).apply {
                text = detail.pileEntityList?.get(0)?.iotCard
                visibility = View.VISIBLE
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0)
            }.setOnNoMultiClick {
                onMultiClick {
                    // If an audit of type "560" exists, its IMEI and card replace the pile's own
                    // values. For example, when the audit holds a new card, that card is shown to
                    // the edit screen instead of pileEntityList[0].iotCard.
                    val audit =
                        detail.workOrderIotCardAudit?.find { it.auditType == "560" }
                    val imei = if (audit == null) {
                        detail.pileEntityList?.get(0)?.pileImei
                    } else {
                        audit.imeiCode
                    }
                    val iccid = if (audit == null) {
                        detail.pileEntityList?.get(0)?.iotCard
                    } else {
                        audit.iotCard
                    }
                    // The IotCard extra carries from "0000" and the original pile code, so
                    // ModifyIotCardActivity receives this before-repair context.
                    startActivity(
                        Intent(this@PendingSubmitActivity, ModifyIotCardActivity::class.java).putExtra(
                            "iot.card",
                            IotCard(
                                orderNo = detail.orderNo,
                                imei = imei,
                                iotCard = iccid,
                                from = "0000",
                                modifyIotCard = audit,
                                pileCode = detail.pileEntityList?.get(0)?.pileNo,
                                beforePhotos = beforePhotos,
                                afterPhotos = beforePilePhotos
                            )
                        )
                    )
                }
            }

            // The after-repair card mirrors the before-repair one, using audit type "561", the new
            // IMEI, card and pile code, and from "0001".
            this.findViewById<View>(R.id.afterCard).findViewById<EditText>(R.id.etInputContent).visibility = View.GONE
            this.findViewById<View>(R.id.afterCard).findViewById<TextView>(R.id.tvStarInput).visibility = View.VISIBLE
            this.findViewById<View>(R.id.afterCard).findViewById<TextView>(R.id.tvInputName).text = "维修后物联网卡"

            this.findViewById<View>(R.id.afterCard).findViewById<TextView>(R.id.enabledInput).apply {
                text = detail.pileEntityList?.get(0)?.newIotCard
                visibility = View.VISIBLE
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0)
            }.setOnNoMultiClick {
                onMultiClick {
                    val audit =
                        detail.workOrderIotCardAudit?.find { it.auditType == "561" }
                    val imei = if (audit == null) {
                        detail.pileEntityList?.get(0)?.newPileImei
                    } else {
                        audit.imeiCode
                    }
                    val iccid = if (audit == null) {
                        detail.pileEntityList?.get(0)?.newIotCard
                    } else {
                        audit.iotCard
                    }
                    startActivity(
                        Intent(this@PendingSubmitActivity, ModifyIotCardActivity::class.java).putExtra(
                            "iot.card",
                            IotCard(
                                orderNo = detail.orderNo,
                                imei = imei,
                                iotCard = iccid,
                                from = "0001",
                                modifyIotCard = audit,
                                pileCode = detail.pileEntityList?.get(0)?.newPileNo,
                                beforePhotos = afterPhotos,
                                afterPhotos = afterPilePhotos
                            )
                        )
                    )
                }
            }
        } else {
            setTextInput(
                this.findViewById(R.id.beforeCard),
                "维修前物联网卡",
                detail.pileEntityList?.get(0)?.iotCard
            )

            setTextInput(
                this.findViewById(R.id.afterCard),
                "维修后物联网卡",
                detail.pileEntityList?.get(0)?.newIotCard
            )
        }

        // Service items and spares open pickers keyed by request codes, with the current lists
        // preselected.
        actionStartWithResult(this.findViewById(R.id.serviceItem), "服务项目", checkedServiceItems, "service.launcher")
        actionStartWithResult(this.findViewById(R.id.selectSpares), "备件", spares, "processing.spares")
        // stripTrailingZeros with toPlainString drops padding without scientific notation: 120.50
        // shows as "120.5", and 100.00 shows as "100" rather than "1E+2".
        setNormal(this.findViewById(R.id.beyond_total), "预计超出总额", "${totalBeyond.stripTrailingZeros().toPlainString()}")
        // The fault type starts editable only when firstOrElse is true.
        setOptions(this.findViewById(R.id.fault_type), "故障分类", detail.pileFaultItemName, "018", isOld, firstOrElse())
        setTextInput(this.findViewById(R.id.fault_remark), "故障备注", detail.pileFaultItemRemark)
        // The three fault-issue fields are registered together by IssueType, and firstOrElse is
        // passed for both flags.
        optionsIssue(
            mapOf(
                IssueType.FIRST to findViewById(R.id.gu_zhang_1),
                IssueType.SECOND to findViewById(R.id.gu_zhang_2),
                IssueType.DESC to findViewById(R.id.gu_zhang_miao_shu)
            ), firstOrElse(), firstOrElse()
        )

        // The fault handling type name falls back to the contact entity when the practice entity's
        // name is null or empty.
        val name = if (detail.workOrderPracticeEntity.faultHandleTypeName.isNullOrEmpty()) {
            detail.workOrderContactEntity?.faultHandleTypeName
        } else {
            detail.workOrderPracticeEntity.faultHandleTypeName
        }
        setOptions(
            this.findViewById(R.id.fault_handle_type),
            "故障处理方式",
            name,
            "021"
        )
        setOptions(this.findViewById(R.id.service_provider), "产品服务提供方", detail.orderServiceProviderName, "015")
        // The production time is parsed with seconds and reformatted to a date only, so the time
        // part is dropped.
        setOptions(
            this.findViewById(R.id.pile_create_date),
            "故障桩标签生产日期",
            DateUtils.string2string(detail.workOrderPracticeEntity.pileProduceTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"),
            "100999"
        )

        setOptions(this.findViewById(R.id.handle_conclusion), "售后结论", detail.workOrderPracticeEntity.practiceResultName, "024")

        // The selection callback writes the chosen value straight back into faultFlashingTime, so
        // it travels with the next submission.
        setOptions(
            this.findViewById(R.id.light_count),
            "故障灯闪烁次数",
            detail.workOrderPracticeEntity?.faultFlashingTime,
            "flash.times",
            false,
            firstOrElse()
        ) { c, _ ->
            detail.workOrderPracticeEntity.faultFlashingTime = c
        }

        setOptions(this.findViewById(R.id.payment), "收款方式", detail.workOrderPracticeEntity?.paymentMethodName, "022")
        // setPayField receives the payment method code, while the options field above shows its
        // name.
        setPayField(detail.workOrderPracticeEntity.paymentMethod)
        setNumberInput(this.findViewById(R.id.payment_amount), "收款金额", detail.workOrderPracticeEntity.actualPaid)
        // The payment serial number input is limited to 8 characters by a LengthFilter.
        setNumberInput(this.findViewById(R.id.payment_number), "支付流水号", detail.workOrderPracticeEntity.serialNum, InputFilter.LengthFilter(8))

        setOptions(
            this.findViewById(R.id.fault_repair_type),
            "故障修复方式",
            detail.workOrderPracticeEntity?.faultRepairTypeName,
            "023",
            false,
            firstOrElse()
        )

        // The fault description reuses the single-line text input but is enlarged to at least
        // 80dp, aligned top-left and given a boxed background.
        this.findViewById<View>(R.id.fault_desc).apply {
            setTextInput(this, "故障描述", detail.workOrderPracticeEntity?.faultDescription)
            findViewById<EditText>(R.id.etInputContent).apply {
                minHeight = dp(80)
                gravity = Gravity.START or Gravity.TOP
                setBackgroundResource(R.drawable.dialog_edit_shape)
                setPadding(dp(4), dp(4), 0, 0)
            }
        }

        // Order remarks start with an empty list. The label's text view, looked up in
        // actionStartMap by its title, is then replaced with "查看详情".
        actionStartWithResult(this.findViewById(R.id.order_remark), "订单备注", mutableListOf<String>(), "order_remark_list")
        actionStartMap["订单备注"]?.text = "查看详情"
    }

    /**
     * Defaults to false, which keeps fault type, flash count, repair type and issue fields in
     * their non-editable mode and the IoT cards as plain inputs.
     */
    protected open fun firstOrElse(): Boolean = false
}
