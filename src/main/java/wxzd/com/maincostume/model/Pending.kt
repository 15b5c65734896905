/*
 * Holds one after-sale work order as nullable, mutable fields and turns it into the row lists the
 * step screens display. Each create* builder starts from fixed rows, or from the builder for the
 * earlier step, and appends its own, so the contact rows reappear read-only in the sign, dispatch
 * and confirm lists. Rows are AfterSaleDetail values made by row(). Option rows take their choices
 * from Config by code, and the pile picker map is rebuilt from Config on every call. Photos come
 * back separately, grouped by attach type in ChooseImages.
 */
package wxzd.com.maincostume.model

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.model.ItemAction.*
import wxzd.com.maincostume.utils.DateUtils

/**
 * 售后工单 as the step screens load, edit and post it back: PauseDetail's fields plus the sign and
 * practice ones the screens fill in. The create* builders turn it into display rows. They take the
 * order status: a row the user fills at that status gets its action, its options and, in flag, the
 * name of the field the choice is written to. At any other status the same row is plain text.
 */
data class Pending(
    var id: String?,
    var saveOrSubmit: String?,
    var stepName: String?,
    var stepMatrix: String?,
    var custProvince: String?,
    var custCity: String?,
    var workOrderContactEntity: WorkOrderContact?,
    var workOrderPracticeEntity: WorkOrderPractice?,
    var pileEntityList: MutableList<PileInfo>?,
    var attachEntityList: List<AttachEntityList>?,
    var workOrderContactRecordEntityList: List<WorkOrderContactRecordEntityList>?,
    var orderNo: String,
    var custName: String?,
    var custConnectMobile: String?,
    var custDistrict: String?,
    var custAddress: String?,
    var orderPriorityLevelName: String?,
    var orderServiceTypeName: String?,
    var orderServiceItemName: String?,
    var pileErp: String?,
    var spareEntityList: List<Spare>?,
    var serviceItemEntityList: List<ServiceItem>?,
    var pileFaultItemName: String?,
    var staffContactResult: String?,
    var staffContactCustTime: String?,
    var staffContactCustDetail: String?,
    var comeFlg: String?,
    var pileFaultItem: String?,
    var pileFaultItemDetail: String?,
    var pileFaultItemDetailName: String?,
    var pickingListNo: String?,
    var staffContactNoVisitReason: String?,
    var address: String?,
    var createdByName: String?,
    var createdWhen: String?,
    var custGpsLat: String?,
    var custGpsLon: String?,
    var faultHandleType: String?,
    var faultHandleTypeName: String?,
    var isDel: String?,
    var kefuName: String?,
    var kefuReceiveTime: String?,
    var lastModifiedByName: String?,
    var lastModifiedWhen: String?,
    var practiceSupplierName: String?,
    var practiceSupplierNeddDelivery: String?,
    var practiceSupplierNo: String?,
    var practiceSupplierPriceNo: String?,
    var practiceSupplierStockNo: String?,
    var practiceSupplierStockName: String?,
    var problemPoint: String?,
    var problemPointName: String?,
    var rejectRemark: String?,
    var responsibleUserName: String?,
    var staffContactResultName: String?,
    var supplierAppointVisitDate: String?,
    var supplierAppointVisitEndtime: String?,
    var supplierAppointVisitPart: String?,
    var supplierAppointVisitPartName: String?,
    var supplierContactCustDetail: String?,
    var supplierContactCustTime: String?,
    var supplierContactNoVisitReason: String?,
    var supplierContactResult: String?,
    var supplierContactResultName: String?,
    var supplierReceiveName: String?,
    var supplierReceiveTime: String?,
    var appointTime: String?,
    var supplierNo: String?,
    var leaderUserName: String?,
    var leaderUserNo: String?,
    var coordinationUserNos: String?,
    var sendworkTime: String?,
    var sendworkUserName: String?,
    var signType: String?,
    var signFlg: String?,
    var practiceGpsLat: String?,
    var practiceGpsLon: String?,
    var startTime: String?,
    var endTime: String?,
    var payMethodName: String?,
    var paymentMethod: String?,
    var actualPaid: String?,
    var serialNum: String?,
    var pileProduceTime: String?,
    var practiceResult: String?,
    var faultFlashingTime: String?,
    var faultRepairType: String?,
    var faultDescription: String?,
    var pileFaultType: String?,
    var pileFaultTypeName: String?,
    var pileCurrentStatusName: String?,
    var orderType: String?,
    var orderTypeDetail: String?,
    var orderTypeDetailName: String?,
    var orderTypeName: String?,
    var orderSourceName: String?,
    var orderUserFeedback: String?,
    var orderProblemAnalysis: String?,
    var orderSolution: String?,
    var orderServiceProvider: String?,
    var orderServiceProviderName: String?
) {

    // Every row goes through here. The ItemAction is stored as its value, and options and flag
    // default to null, so a plain row has neither choices nor a target field.
    private fun row(key: String, value: String?, action: ItemAction = ACTION_NORMAL, options: Map<String, Any>? = null, flag: String? = null) =
        AfterSaleDetail(key, value, action.value, options, flag = flag)

    // The action when the row is filled in at this status, else plain text.
    private fun act(edit: Boolean, action: ItemAction) = if (edit) action else ACTION_NORMAL

    // Maps the options of a config code by configName, so a picked label finds its Options; the
    // result is null when Config has no such code or list. If two options share a name,
    // associateBy keeps the later one.
    private fun config(code: String): Map<String, Options>? = Config.findConfig(code)?.list?.associateBy { it.configName }

    // "请选择" comes first, then the piles of config "01" by name.
    private fun piles(): Map<String, PileCustomType> = linkedMapOf("请选择" to PileCustomType()).apply {
        // linkedMapOf keeps insertion order, so "请选择" stays first and the piles follow in Config's
        // order. A repeated pile name replaces the earlier entry in its place, and a null pileName
        // becomes an empty key. When Config returns null, only the "请选择" entry remains.
        Config.findPiles("01")?.forEach { put(it.pileName.orEmpty(), it) }
    }

    // Scans the freshly built map in order and returns the name of the first pile whose erpCode
    // equals erp, so with duplicate codes the earliest pile wins. No match gives a null row value.
    private fun pileName(erp: String?) = piles().values.firstOrNull { it.erpCode == erp }?.pileName

    // Null and empty lists both give "请选择", and a list with any element gives "已选择".
    private fun chosen(list: List<Any>?) = if (list.isNullOrEmpty()) "请选择" else "已选择"

    // The seven order rows that every contact-based list starts with. Only the phone row has an
    // action, MAKE_CALL. The address joins city, district and address with nulls dropped: city
    // "A", district null and address "B" give "AB".
    private fun head() = mutableListOf(
        row("订单号", orderNo),
        row("客户姓名", custName),
        row("客户手机号", custConnectMobile, MAKE_CALL),
        row("售后地址", custCity.orEmpty() + custDistrict.orEmpty() + custAddress.orEmpty()),
        row("优先级", orderPriorityLevelName),
        row("服务类型", orderServiceTypeName),
        row("服务内容", orderServiceItemName)
    )

    /**
     * 服务联系 (status 3). Editable, the choices go to staffContactCustTime/Detail,
     * faultHandleType, pileFaultItem, comeFlg, orderServiceProvider and pileErp.
     */
    fun createContactData(editable: Boolean): MutableList<AfterSaleDetail> = head().apply {
        // Contact fields come from the nested contact entity; when it is null, those rows are
        // empty rather than failing.
        val contact = workOrderContactEntity
        add(row("联系客户时间", contact?.staffContactCustTime, act(editable, ACTION_DATE_ALL), flag = "staffContactCustTime"))
        add(row("联系客户内容", contact?.staffContactCustDetail, act(editable, ACTION_INPUT), flag = "staffContactCustDetail"))
        // Prefers the contact entity's handling name and falls back to the order's own, so the row
        // shows a value if either one holds it.
        add(row("故障处理方式", contact?.faultHandleTypeName ?: faultHandleTypeName, act(editable, ACTION_OPTIONS), config("021"), "faultHandleType"))
        add(row("故障分类", pileFaultItemName, act(editable, ACTION_OPTIONS), config("018"), "pileFaultItem"))
        // Added only when a detail name exists, so the list grows by one row. The row has empty
        // key text and carries flag "second" instead of a field name.
        if (!pileFaultItemDetailName.isNullOrEmpty()) add(row("", pileFaultItemDetailName, act(editable, ACTION_OPTIONS), flag = "second"))
        // The two on-site choices, mapped from display name to code.
        val onsite = listOf(OnsiteService("需要上门", "Y"), OnsiteService("不需要上门", "N"))
        // Shows the name whose code equals comeFlg: "N" shows 不需要上门, and any other value, null
        // included, shows nothing.
        add(row("处理结论", onsite.firstOrNull { it.code == comeFlg }?.name, act(editable, ACTION_OPTIONS), onsite.associateBy { it.name }, "comeFlg"))
        // Unlike the rows around it, this option row has no options map attached.
        add(row("产品服务提供方", orderServiceProviderName, act(editable, ACTION_OPTIONS), flag = "orderServiceProvider"))
        // Shows the name that matches pileErp and offers the piles map, whose first entry is
        // "请选择".
        add(row("售后桩", pileName(pileErp), act(editable, ACTION_OPTIONS), piles(), "pileErp"))
        // Always opens its picker, whatever editable is, and its value only tells whether any
        // spares were chosen.
        add(row("备件类型", chosen(spareEntityList), ACTION_INTENT))
    }

    /**
     * 签到 (status 4): the contact result read-only, and the receiving warehouse to choose.
     */
    fun createServiceSignData(status: Int): MutableList<AfterSaleDetail> = createContactData(false).apply {
        // Reuses the contact rows with editing off, so they are read-only at every status. Only
        // the warehouse row can be edited, at status 4, and it has no options or flag.
        add(row("收货仓库", practiceSupplierStockName, act(status == 4, ACTION_OPTIONS)))
    }

    /**
     * 供应商派工 (status 6): the leader and the workers are chosen here; flag carries the workers'
     * numbers.
     */
    fun createDispatchData(status: Int): MutableList<AfterSaleDetail> = createServiceSignData(status).apply {
        // Everything before this is the sign list for the same status, so at status 6 the
        // warehouse row is read-only. The appointment row shows an empty string when no visit date
        // is set.
        add(row("预约时间", appointment()))
        add(row("预约时间段", workOrderContactEntity?.supplierAppointVisitPartName))
        // Always opens the contact-record screen; the value only says whether any records exist.
        add(row("添加联系记录", if (workOrderContactRecordEntityList.isNullOrEmpty()) "请添加" else "已添加", ACTION_INTENT))
        // At status 6 the name comes from the order itself; at any other status it comes from the
        // practice entity, and a null entity leaves the row empty.
        add(row("施工负责人", if (status == 6) leaderUserName else workOrderPracticeEntity?.leaderUserName, act(status == 6, ACTION_OPTIONS)))
        // The value here is always empty, so the row text shows no names even when
        // coordinationUserNos is set.
        add(row("施工人员", "", act(status == 6, ACTION_OPTIONS), flag = coordinationUserNos))
    }

    /**
     * 第7 8 9 10步: the dispatch rows, all read-only.
     */
    fun createConfirmData(status: Int): MutableList<AfterSaleDetail> = createDispatchData(status)

    /**
     * 维修前后的桩信息, from the first pile entry; editable at status 9.
     */
    fun createSubmitPileData(status: Int): MutableList<AfterSaleDetail> {
        // Only the first pile entry is used. A null or empty list makes every row's value null,
        // while the actions still follow the status.
        val pile = pileEntityList?.firstOrNull()
        // Status 9 alone makes these eight rows editable.
        val edit = status == 9
        // The after-repair category looks up the pile's newPileErp, and the after-repair code row
        // uses ACTION_INTENT rather than input. Both category rows offer the full piles map,
        // starting with "请选择".
        return mutableListOf(
            row("维修前桩码类别", pile?.let { pileName(pileErp) }, act(edit, ACTION_OPTIONS), piles()),
            row("维修前桩码", pile?.pileNo, act(edit, ACTION_INPUT)),
            row("维修后桩码类别", pile?.let { pileName(it.newPileErp) }, act(edit, ACTION_OPTIONS), piles()),
            row("维修后桩码", pile?.newPileNo, act(edit, ACTION_INTENT)),
            row("维修前IMEI", pile?.pileImei, act(edit, ACTION_INPUT)),
            row("维修后IMEI", pile?.newPileImei, act(edit, ACTION_INPUT)),
            row("维修前物联网卡", pile?.iotCard, act(edit, ACTION_INPUT)),
            row("维修后物联网卡", pile?.newIotCard, act(edit, ACTION_INPUT))
        )
    }

    /**
     * 添加服务项目和备件; both open their picker.
     */
    fun createServiceAndSpares(): MutableList<AfterSaleDetail> = mutableListOf(
        row("服务项目", chosen(serviceItemEntityList), ACTION_INTENT),
        row("备件", chosen(spareEntityList), ACTION_INTENT),
        row("预计超出总额", "")
    )

    /**
     * The photos by attach type. Shown read-only, an empty group gets a placeholder picture; at
     * status 9, where pictures are added, it stays empty.
     */
    fun createImageData(status: Int): MutableList<ChooseImages> {
        // Filters attachments by type and builds each image URL by putting the fixed host prefix
        // before the stored attachFilePath.
        fun images(type: String): MutableList<Image> {
            val images = attachEntityList.orEmpty().filter { it.attachType == type }
                .map { Image("https://service.example/" + it.attachFilePath) }.toMutableList()
            // An empty group gets one Image with an empty path and the placeholder drawable: type
            // "08" with no attachments gives that single image at status 5 and an empty list at
            // status 9.
            if (images.isEmpty() && status != 9) images.add(Image("", R.drawable.ps_image_placeholder))
            return images
        }
        // Eight groups in a fixed order, each tagged with its attach type code. All groups except
        // 收费凭证 and 其他 pass true as the third argument.
        return mutableListOf(
            ChooseImages("维修前照片", "02", true, images("02")),
            ChooseImages("维修后照片", "03", true, images("03")),
            ChooseImages("纸质售后单", "05", true, images("05")),
            ChooseImages("维修前桩码", "06", true, images("06")),
            ChooseImages("维修后桩码", "07", true, images("07")),
            ChooseImages("收费凭证", "08", images = images("08")),
            ChooseImages("充电桩通电照片", "09", true, images("09")),
            ChooseImages("其他", "10", images = images("10"))
        )
    }

    /**
     * 售后结论, filled in at status 9. Option rows without options load them by config code.
     */
    fun createResult(status: Int): MutableList<AfterSaleDetail> {
        // These option rows carry no options map and no flag. Fault and provider names come from
        // the order, and practice values come from the practice entity, which are null when it is
        // missing.
        val practice = workOrderPracticeEntity
        // Only status 9 can edit; at status 10, for example, the same eleven rows appear as plain
        // text.
        val edit = status == 9
        return mutableListOf(
            row("故障分类", pileFaultItemName, act(edit, ACTION_OPTIONS)),
            row("故障处理方式", workOrderContactEntity?.faultHandleTypeName, act(edit, ACTION_OPTIONS)),
            row("产品服务提供方", orderServiceProviderName, act(edit, ACTION_OPTIONS)),
            row("充电桩标签生产日期", practice?.pileProduceTime, act(edit, YEAR_MONTH_DAY)),
            row("售后结论", practice?.practiceResultName, act(edit, ACTION_OPTIONS)),
            row("收款金额", practice?.actualPaid, act(edit, ACTION_INPUT)),
            row("支付流水号", practice?.serialNum, act(edit, ACTION_INPUT)),
            row("收款方式", payMethodName, act(edit, ACTION_OPTIONS)),
            row("故障灯闪烁次数", practice?.faultFlashingTime, act(edit, ACTION_OPTIONS)),
            row("故障修复方式", practice?.faultRepairTypeName, act(edit, ACTION_OPTIONS)),
            row("故障描述", practice?.faultDescription, act(edit, ACTION_REMARK))
        )
    }

    /**
     * 核销 (statuses 13 and 16): settlement and usage, as the practice entity holds them.
     */
    fun createVerifyResult(status: Int): MutableList<AfterSaleDetail> {
        // All but one of the ten rows read the practice entity, so with the entity null every
        // value shows nothing.
        val practice = workOrderPracticeEntity
        val edit = status == 13 || status == 16
        // Turns the stored Y or N into 是 or 否 for display; any other value, null included, shows
        // nothing. The row's options map the labels back, so choosing 是 yields "Y".
        val settle = when (practice?.isNeedSettle) { "Y" -> "是"; "N" -> "否"; else -> null }
        return mutableListOf(
            row("是否需要结算", settle, act(edit, ACTION_OPTIONS), mapOf("是" to "Y", "否" to "N")),
            row("收款方式", practice?.paymentMethodName, act(edit, ACTION_OPTIONS)),
            row("收款金额", practice?.actualPaid, act(edit, ACTION_INPUT)),
            row("支付流水号", practice?.serialNum, act(edit, ACTION_INPUT)),
            row("异动费", practice?.transactionFee, act(edit, ACTION_INPUT)),
            row("使用整桩数量", practice?.pileUseNum, act(edit, ACTION_INPUT)),
            row("使用备件数量", practice?.spareUseNum, act(edit, ACTION_INPUT)),
            row("空开漏保费", practice?.leakageProtectionFee, act(edit, ACTION_INPUT)),
            row("站点数", practice?.stationNum, act(edit, ACTION_INPUT)),
            row("升级数", practice?.updateNum, act(edit, ACTION_INPUT))
        )
    }

    // Gives an empty string rather than null when no visit date is set.
    private fun appointment(): String {
        val date = workOrderContactEntity?.supplierAppointVisitDate
        // Otherwise the date goes through DateUtils.string2string, with "yyyy-MM-dd" as both the
        // input and the output pattern.
        return if (date.isNullOrEmpty()) "" else DateUtils.string2string(date, "yyyy-MM-dd", "yyyy-MM-dd")
    }
}
