/*
 * Turns one after-sale work order, held as a PauseDetail, into the lists of label/value rows that
 * the detail screens show for each workflow step, along with the pile, service-and-spares, image
 * and result sections. dataCreator picks a builder by step number. Steps 5 to 10 reuse the step 4
 * rows, drop the trailing remarks row, then append their own rows and a new remarks row, so the
 * step 4 layout must keep the remarks row last. Display names for fault handling, pile models and
 * appointment periods come from Config lookups. The pile lookup is cached in a companion map that
 * every instance shares, while the other two lookups are rebuilt on each call. Every row uses
 * ACTION_NORMAL except the remarks rows, which use ACTION_INTENT.
 */
package wxzd.com.maincostume.model

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.utils.DateUtils

/**
 * Holds one work order's data. The var fields can be reassigned after construction, and the
 * builders below read whatever values the fields hold at call time, so a list reflects edits made
 * before it was built. Nested entities (contact, practice, piles, attachments, contact records)
 * are nullable, and the builders read them with safe calls or null/empty checks.
 */
data class PauseDetail(
    var id: String?,
    var saveOrSubmit: String?,
    val custProvince: String,
    val custCity: String,
    val workOrderContactEntity: WorkOrderContact?,
    val workOrderPracticeEntity: WorkOrderPractice?,
    val pileEntityList: List<PileInfo>?,
    val attachEntityList: List<AttachEntityList>?,
    val workOrderContactRecordEntityList: List<WorkOrderContactRecordEntityList>?,
    val orderNo: String,
    val custName: String,
    val custConnectMobile: String,
    val custDistrict: String,
    val custAddress: String,
    val orderPriorityLevelName: String,
    val orderServiceTypeName: String,
    val orderServiceItemName: String,
    val pileErp: String,
    var spareEntityList: List<Spare>?,
    var serviceItemEntityList: List<ServiceItem>?,
    val pileFaultItemName: String?,
    var staffContactResult: String? = null,
    var staffContactCustTime: String? = "",
    var staffContactCustDetail: String? = "",
    val comeFlg: String = "Y",
    var pileFaultItem: String? = "",
    var pileFaultItemDetail: String? = "",
    val pileFaultItemDetailName: String? = "",
    var pickingListNo: String? = "",
    val staffContactNoVisitReason: String? = "",
    val address: String?,
    val createdByName: String?,
    val createdWhen: String?,
    val custGpsLat: Double,
    val custGpsLon: Double,
    val faultHandleType: String?,
    val faultHandleTypeName: String?,
    var stepMatrix: Int,
    val isDel: String?,
    val kefuName: String?,
    val kefuReceiveTime: String?,
    val lastModifiedByName: String?,
    val lastModifiedWhen: String?,
    var practiceSupplierName: String?,
    var practiceSupplierNeddDelivery: String?,
    var practiceSupplierNo: String?,
    var practiceSupplierPriceNo: String?,
    val practiceSupplierStockNo: String?,
    var problemPoint: String?,
    var problemPointName: String?,
    var rejectRemark: String?,
    val responsibleUserName: String?,
    val staffContactResultName: String?,
    val supplierAppointVisitDate: String?,
    var supplierAppointVisitEndtime: String?,
    var supplierAppointVisitPart: String?,
    var supplierAppointVisitPartName: String?,
    val supplierContactCustDetail: String?,
    val supplierContactCustTime: String?,
    val supplierContactNoVisitReason: String?,
    val supplierContactResult: String?,
    val supplierContactResultName: String?,
    val supplierReceiveName: String?,
    val supplierReceiveTime: String?,
    val appointTime: String?,
    val supplierNo: String?,
    var leaderUserName: String?,
    var leaderUserNo: String?,
    var coordinationUserNos: String?,
    var signType: String?,
    var payMethodName: String?,
    var pileFaultType: String?,
    var pileFaultTypeName: String?,
    var pileCurrentStatusName: String?,
    var signFlg: String?,
    var orderType: String?,
    var orderTypeDetail: String?,
    var orderTypeDetailName: String?,
    var practiceSupplierStockName: String?,
    var orderTypeName: String?,
    var orderSourceName: String?,
    var orderUserFeedback: String?,
    var orderProblemAnalysis: String?,
    var orderSolution: String?,
    var orderServiceProvider: String?,
    var orderServiceProviderName: String
) {

    // Joins the fault item name and the fault detail name with a single space. Only the step 2
    // fault description row uses it.
    private fun faultDesc(): String {
        return pileFaultItemName + " " + pileFaultItemDetailName
    }

    // Maps a workflow step to its row layout. For example, step 4 gives the 16 check-in rows, and
    // steps 7, 8, 9 and 10 all give the same confirm layout. Step 1 and any number outside 2 to 10
    // return null, so callers must handle a missing layout.
    fun dataCreator(step: Int): List<AfterSaleDetail>? {
        return when (step) {
            2 -> createCustomerServiceSign()
            3 -> createCustomerServiceContact()
            4 -> createServiceSignData()
            5 -> createServiceContactData()
            6 -> createDispatchData()
            7 -> createConfirmData()
            8 -> createConfirmData()
            9 -> createConfirmData()
            10 -> createConfirmData()
            else -> null
        }
    }

    /**
     * 售后工单草签
     */
    private fun createCustomerServiceSign(): List<AfterSaleDetail> {
        // Builds the 18 read-only draft rows. Unlike the later steps, the pile row here shows the
        // raw pileErp code and does not look up a pile name.
        val list: MutableList<AfterSaleDetail> = mutableListOf()
        // The address row joins city, district and street with no separator and leaves out the
        // province. The work order type row likewise joins the type name directly to the detail
        // name.
        list.addAll(
            listOf(
                AfterSaleDetail(
                    "订单号",
                    orderNo,
                    ItemAction.ACTION_NORMAL.value
                ), AfterSaleDetail(
                    "客户姓名",
                    custName,
                    ItemAction.ACTION_NORMAL.value
                ), AfterSaleDetail(
                    "客户手机号",
                    custConnectMobile,
                    ItemAction.ACTION_NORMAL.value
                ), AfterSaleDetail(
                    "售后地址",
                    custCity + custDistrict + custAddress,
                    ItemAction.ACTION_NORMAL.value
                ), AfterSaleDetail(
                    "工单类型",
                    orderTypeName + orderTypeDetailName,
                    ItemAction.ACTION_NORMAL.value
                ) , AfterSaleDetail(
                    "订单来源",
                    orderSourceName,
                    ItemAction.ACTION_NORMAL.value,
                    null,
                    false,
                    ""
                ) , AfterSaleDetail(
                    "优先级",
                    orderPriorityLevelName,
                    ItemAction.ACTION_NORMAL.value
                ), AfterSaleDetail(
                    // 服务类别
                    "服务类型",
                    orderServiceTypeName,
                    ItemAction.ACTION_NORMAL.value
                ), AfterSaleDetail(
                    // 服务内容
                    "服务内容",
                    orderServiceItemName,
                    ItemAction.ACTION_NORMAL.value
                ), AfterSaleDetail(
                    // 售后桩号
                    "售后桩",
                    pileErp,
                    ItemAction.ACTION_NORMAL.value
                ), AfterSaleDetail(
                    "故障描述",
                    faultDesc(),
                    ItemAction.ACTION_NORMAL.value
                ) , AfterSaleDetail(
                    "当前充电桩状态",
                    pileCurrentStatusName,
                    ItemAction.ACTION_NORMAL.value
                ) , AfterSaleDetail(
                    "产品服务提供方",
                    orderServiceProviderName,
                    ItemAction.ACTION_NORMAL.value
                ) , AfterSaleDetail(
                    "损坏方式",
                    pileFaultTypeName,
                    ItemAction.ACTION_NORMAL.value
                ) , AfterSaleDetail(
                    "用户反馈",
                    orderUserFeedback,
                    ItemAction.ACTION_NORMAL.value
                ) , AfterSaleDetail(
                    "问题分析",
                    orderProblemAnalysis,
                    ItemAction.ACTION_NORMAL.value
                ) , AfterSaleDetail(
                    "解决方案",
                    orderSolution,
                    ItemAction.ACTION_NORMAL.value
                ) , AfterSaleDetail(
                    // 订单备注
                    "订单备注",
                    "查看详情",
                    ItemAction.ACTION_INTENT.value
                )
            )
        )
        return list
    }

    /**
     * 服务联系
     */
    private fun createCustomerServiceContact(): List<AfterSaleDetail> {
        // Builds the 16 contact-step rows. The contact time, contact content, fault handling,
        // fault category, conclusion and service provider rows are marked editable. The fault
        // handling value searches the fault config for an entry whose configVal equals
        // pileFaultItem and shows its configName, so it is null when nothing matches or the config
        // is absent. The conclusion is the "visit needed" text only when comeFlg is exactly "Y".
        // The pile row shows the name of the first cached pile whose erpCode equals pileErp. The
        // spare row shows "已选择" only when spareEntityList holds at least one item.
        return mutableListOf(
            AfterSaleDetail(
                "订单号",
                orderNo,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "客户姓名",
                custName,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "客户手机号",
                custConnectMobile,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "售后地址",
                custCity + custDistrict + custAddress,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 优先级
                "优先级",
                orderPriorityLevelName,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 服务类别
                "服务类型",
                orderServiceTypeName,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 服务内容
                "服务内容",
                orderServiceItemName,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 联系客户时间
                "联系客户时间",
                workOrderContactEntity?.staffContactCustTime,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ), AfterSaleDetail(
                "联系客户内容",
                workOrderContactEntity?.staffContactCustDetail,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ), AfterSaleDetail(
                // 客服故障描述
                "故障处理方式",
                getFaultDesc().values.firstOrNull { it.configVal == this.pileFaultItem }?.configName,
                ItemAction.ACTION_NORMAL.value , editable = true
            ),
            AfterSaleDetail(
                "故障分类",
                pileFaultItemDetailName,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),
            AfterSaleDetail(
                "处理结论",
                if (this.comeFlg == "Y") "需要上门" else "不需要上门"
                ,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),
            AfterSaleDetail(
                "产品服务提供方",
                orderServiceProviderName,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),
            AfterSaleDetail(
                // 售后桩
                "售后桩",
                getPiles().values.firstOrNull { it.erpCode == this.pileErp }?.pileName,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 备件类型
                "备件类型",
                if (spareEntityList.isNullOrEmpty()) "请选择" else "已选择",
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 订单备注
                "订单备注",
                "查看详情",
                ItemAction.ACTION_INTENT.value
            )
        )

    }

    /**
     * 签到
     */
    private fun createServiceSignData(): List<AfterSaleDetail> {
        // Builds the 16 check-in rows that later steps extend. They are all read-only, the spare
        // row is fixed to "已选择", a receiving warehouse row is added, and the fault handling row
        // shows pileFaultItemName directly and does not use the config lookup. The remarks row
        // must stay last, because createServiceContactData, createDispatchData and
        // createConfirmData each remove the last element on the assumption that it is this row.
        return mutableListOf(
            AfterSaleDetail(
                "订单号",
                orderNo,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "客户姓名",
                custName,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "客户手机号",
                custConnectMobile,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "售后地址",
                custCity + custDistrict + custAddress,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 优先级
                "优先级",
                orderPriorityLevelName,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 服务类别
                "服务类型",
                orderServiceTypeName,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 服务内容
                "服务内容",
                orderServiceItemName,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 联系客户时间
                "联系客户时间",
                workOrderContactEntity?.staffContactCustTime,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "联系客户内容",
                workOrderContactEntity?.staffContactCustDetail,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 客服故障描述
                "故障处理方式",
                pileFaultItemName,
                ItemAction.ACTION_NORMAL.value
            ),
            AfterSaleDetail(
                "故障分类",
                pileFaultItemDetailName,
                ItemAction.ACTION_NORMAL.value
            ),
            AfterSaleDetail(
                "处理结论",
                if (comeFlg == "Y") "需要上门" else "不需要上门",
                ItemAction.ACTION_NORMAL.value
            ),
            AfterSaleDetail(
                // 售后桩
                "售后桩",
                getPiles().values.firstOrNull { it.erpCode == this.pileErp }?.pileName,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 备件类型
                "备件类型",
                "已选择",
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 收货仓库
                "收货仓库",
                practiceSupplierStockName,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                // 订单备注
                "订单备注",
                "查看详情",
                ItemAction.ACTION_INTENT.value
            )
        )

    }

    /**
     * 服务联系
     */
    private fun createServiceContactData(): List<AfterSaleDetail> {
        // Copies the step 4 rows without their trailing remarks row and appends the appointment
        // and contact record rows after them, so the step 4 order stays the prefix.
        val list = createServiceSignData().toMutableList()
        // The step 4 list always has 16 rows, so this removes only the remarks row and leaves 15.
        // Adding four rows below brings the total to 19.
        list.removeAt(list.lastIndex)
        // The flag holds the name of the field that this row's edit writes back to, which here is
        // the appointment date.
        list.add(
            AfterSaleDetail(
                // 预约日期
                "预约时间",
                getAppointment(),
                ItemAction.ACTION_NORMAL.value,
                flag = "supplierAppointVisitDate"
            )
        )
        // The options are the appointment period config keyed by configName. The options are null
        // when that config cannot be found, and the flag names the period field.
        list.add(
            AfterSaleDetail(
                "预约时间段",
                workOrderContactEntity?.supplierAppointVisitPartName,
                ItemAction.ACTION_NORMAL.value,
                options = getPeriod(),
                flag = "supplierAppointVisitPart"
            )
        )
        // The record row reads "请添加" when workOrderContactRecordEntityList is null or empty and
        // "已添加" otherwise.
        list.add(
            AfterSaleDetail(
                "添加联系记录",
                if (workOrderContactRecordEntityList.isNullOrEmpty()) "请添加" else "已添加",
                ItemAction.ACTION_NORMAL.value
            )
        )
        // The remarks row is added again at the end so that it stays the last row, as in step 4.
        list.add(
            AfterSaleDetail(
                // 订单备注
                "订单备注",
                "查看详情",
                ItemAction.ACTION_INTENT.value
            )
        )

        // Returns 19 rows: 15 from step 4, then the date, period, contact-record and remarks rows.
        return list
    }

    /**
     * 供应商派工
     */
    private fun createDispatchData(): List<AfterSaleDetail> {
        // Starts from the 16 step 4 rows, removes the remarks row to leave 15, and appends six
        // rows, giving 21.
        val list = createServiceSignData().toMutableList()
        list.removeAt(list.lastIndex)
        // Unlike step 5, the appointment rows here carry no flag or options, and the
        // contact-record row below is fixed to "已添加".
        list.add(
            AfterSaleDetail(
                // 预约日期
                "预约时间",
                // 预约日期
                getAppointment(),
                ItemAction.ACTION_NORMAL.value
            )
        )
        list.add(
            AfterSaleDetail(
                "预约时间段",
                workOrderContactEntity?.supplierAppointVisitPartName,
                ItemAction.ACTION_NORMAL.value
            )
        )
        list.add(
            AfterSaleDetail(
                "添加联系记录",
                "已添加",
                ItemAction.ACTION_NORMAL.value
            )
        )
        // The construction leader comes from this record's own leaderUserName field. The confirm
        // layout reads the same name from workOrderPracticeEntity instead.
        list.add(
            AfterSaleDetail(
                "施工负责人",
                leaderUserName,
                ItemAction.ACTION_NORMAL.value
            )
        )
        // The shown value stays empty. Here flag carries coordinationUserNos rather than a field
        // name.
        list.add(
            AfterSaleDetail(
                "施工人员",
                "",
                ItemAction.ACTION_NORMAL.value,
                flag = coordinationUserNos
            )
        )
        // The remarks row closes the list so that it is still the final row.
        list.add(
            AfterSaleDetail(
                // 订单备注
                "订单备注",
                "查看详情",
                ItemAction.ACTION_INTENT.value
            )
        )
        // Returns 21 rows.
        return list
    }

    /**
     * 第7 8 9 10步数据初始化
     */
    private fun createConfirmData(): List<AfterSaleDetail> {
        // Used for steps 7 to 10. It starts from the 15 step 4 rows that remain after the remarks
        // row is removed and appends six rows, giving 21, in the same order as the dispatch
        // layout.
        val list = createServiceSignData().toMutableList()
        list.removeAt(list.lastIndex)
        list.add(
            AfterSaleDetail(
                // 预约日期
                "预约时间",
                // 预约日期
                getAppointment(),
                ItemAction.ACTION_NORMAL.value
            )
        )
        list.add(
            AfterSaleDetail(
                "预约时间段",
                workOrderContactEntity?.supplierAppointVisitPartName,
                ItemAction.ACTION_NORMAL.value
            )
        )
        list.add(
            AfterSaleDetail(
                // 添加联系记录
                "添加联系记录",
                "已添加",
                ItemAction.ACTION_NORMAL.value
            )
        )
        // The leader name here is read from the practice entity, so the value is null when
        // workOrderPracticeEntity is null.
        list.add(
            AfterSaleDetail(
                // 施工负责人
                "施工负责人",
                workOrderPracticeEntity?.leaderUserName,
                ItemAction.ACTION_NORMAL.value
            )
        )
        // Same as the dispatch layout: the value is empty and flag carries coordinationUserNos.
        list.add(
            AfterSaleDetail(
                "施工人员",
                "",
                ItemAction.ACTION_NORMAL.value,
                flag = coordinationUserNos
            )
        )
        // The remarks row is re-added last.
        list.add(
            AfterSaleDetail(
                // 订单备注
                "订单备注",
                "查看详情",
                ItemAction.ACTION_INTENT.value
            )
        )
        // Returns 21 rows, the same labels as dispatch but with a different source for the leader
        // value.
        return list
    }

    /**
     * 维修前后的桩信息
     */
    fun createSubmitPileData(): MutableList<AfterSaleDetail> {
        // Builds eight before/after pile rows. When pileEntityList is null or empty every value is
        // empty; otherwise only element 0 is read. The "before" model name is looked up from
        // this.pileErp, while the "after" model name is looked up from element 0's newPileErp.
        // Both use the shared pile cache and give null when no erpCode matches.
        return mutableListOf(
            AfterSaleDetail(
                "维修前桩码类别",
                if (pileEntityList.isNullOrEmpty()) "" else getPiles().values.firstOrNull { it.erpCode == this.pileErp }?.pileName,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "维修前桩码",
                if (pileEntityList.isNullOrEmpty()) "" else pileEntityList[0].pileNo,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "维修后桩码类别",
                if (pileEntityList.isNullOrEmpty()) "" else getPiles().values.firstOrNull { it.erpCode == pileEntityList[0].newPileErp }?.pileName,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "维修后桩码",
                if (pileEntityList.isNullOrEmpty()) "" else pileEntityList[0].newPileNo,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "维修前IMEI",
                if (pileEntityList.isNullOrEmpty()) "" else pileEntityList[0].pileImei,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "维修后IMEI",
                if (pileEntityList.isNullOrEmpty()) "" else pileEntityList[0].newPileImei,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "维修前物联网卡",
                if (pileEntityList.isNullOrEmpty()) "" else pileEntityList[0].iotCard,
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "维修后物联网卡",
                if (pileEntityList.isNullOrEmpty()) "" else pileEntityList[0].newIotCard,
                ItemAction.ACTION_NORMAL.value
            )
        )
    }

    /**
     *  添加服务项目和备件
     */
    fun createServiceAndSpares(): MutableList<AfterSaleDetail> {
        // Builds three rows. The service and spare rows read "请选择" for a null or empty list and
        // "已选择" otherwise. The expected overage row always starts with an empty value.
        return mutableListOf(
            AfterSaleDetail(
                "服务项目",
                if (serviceItemEntityList.isNullOrEmpty()) "请选择" else "已选择",
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "备件",
                if (spareEntityList.isNullOrEmpty()) "请选择" else "已选择",
                ItemAction.ACTION_NORMAL.value
            ), AfterSaleDetail(
                "预计超出总额",
                "",
                ItemAction.ACTION_NORMAL.value
            )
        )
    }

    // Builds eight photo groups, each paired with the attachType code whose attachments it
    // collects. Six groups pass true as the third argument; the "08" and "10" groups omit it and
    // take that parameter's default.
    fun createImageData(): List<ChooseImages> {

        // Keeps the attachments whose attachType equals the given code and turns each file path
        // into an Image after a fixed prefix. A null attachment list is treated as having no
        // matches.
        fun findImages(detail: PauseDetail, type: String): MutableList<Image> {
            val images = detail.attachEntityList?.filter { it.attachType == type }
                ?.map { Image("https://service.example/" + it.attachFilePath) }?.toMutableList()
                ?: mutableListOf()

            // 没有图片时放一张占位图
            if (images.isEmpty()) {
                // Adds a drawable placeholder when nothing matched, so every group returned has at
                // least one image.
                images.add(Image(@Suppress("SpellCheckingInspection") "", R.drawable.ps_image_placeholder))
            }

            return images

        }

        // The first group names its list argument as images, after the positional required flag,
        // while groups 03, 05, 06, 07 and 09 pass it positionally.
        return mutableListOf(
            // title, attachType , required , imageList
            ChooseImages("维修前照片", "02", true, images = findImages(this, "02")),
            ChooseImages("维修后照片", "03", true, findImages(this, "03")),
            ChooseImages("纸质售后单", "05", true, findImages(this, "05")),
            ChooseImages("维修前桩码", "06", true, findImages(this, "06")),
            ChooseImages("维修后桩码", "07", true, findImages(this, "07")),
            ChooseImages("收费凭证", "08", images = findImages(this, "08")),
            ChooseImages("充电桩通电照片", "09", true, findImages(this, "09")),
            ChooseImages("其他", "10", images = findImages(this, "10"))
        )
    }

    // Builds 12 result rows. The first 11 are editable and the remarks row is last. Most values
    // come from workOrderPracticeEntity through safe calls and are null when it is absent. The
    // fault handling value comes from workOrderContactEntity, while the fault category uses this
    // record's pileFaultItemName and the payment method uses its payMethodName.
    fun createResult(): MutableList<AfterSaleDetail> {
        return mutableListOf(
            AfterSaleDetail(
                "故障分类",
                pileFaultItemName,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),
            AfterSaleDetail(
                "故障处理方式",
                workOrderContactEntity?.faultHandleTypeName,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),
            AfterSaleDetail(
                "产品服务提供方",
                orderServiceProviderName,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),
            AfterSaleDetail(
                "充电桩标签生产日期",
                workOrderPracticeEntity?.pileProduceTime,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),
            AfterSaleDetail(
                "售后结论",
                workOrderPracticeEntity?.practiceResultName,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),
            AfterSaleDetail(
                "收款金额",
                workOrderPracticeEntity?.actualPaid,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),
            AfterSaleDetail(
                "支付流水号",
                workOrderPracticeEntity?.serialNum,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),
            AfterSaleDetail(
                "收款方式",
                payMethodName,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),
            AfterSaleDetail(
                "故障灯闪烁次数",
                workOrderPracticeEntity?.faultFlashingTime,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),
            AfterSaleDetail(
                "故障修复方式",
                workOrderPracticeEntity?.faultRepairTypeName,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),
            AfterSaleDetail(
                "故障描述",
                workOrderPracticeEntity?.faultDescription,
                ItemAction.ACTION_NORMAL.value,
                editable = true
            ),

            AfterSaleDetail(
                // 订单备注
                "订单备注",
                "查看详情",
                ItemAction.ACTION_INTENT.value
            )
        )

    }

    // Returns "" when the contact entity is null or its visit date is null or empty. Otherwise it
    // passes the date to DateUtils.string2string with "yyyy-MM-dd" given for both patterns.
    private fun getAppointment(): String {
        return if (workOrderContactEntity?.supplierAppointVisitDate.isNullOrEmpty()) "" else
            DateUtils.string2string(
                workOrderContactEntity?.supplierAppointVisitDate,
                "yyyy-MM-dd",
                "yyyy-MM-dd"
            )
    }

    /**
     * key: 配置名称
     */
    private fun getFaultDesc(): Map<String, Options> {

        // A new map is built on every call, so config changes are seen on the next lookup, and no
        // cache is kept here.
        val cache = mutableMapOf<String, Options>()

        // When Config has no entry for this code, or the entry has no list, the map stays empty
        // and fault handling lookups give null.
        val list = Config.findConfig("021")?.list

        list?.forEach {
            // Entries are keyed by configName, so a later option with the same name replaces an
            // earlier one. Callers search values by configVal and do not use the keys.
            cache[it.configName] = it
        }

        return cache
    }

    /**
     * key: 桩名称
     */
    private fun getPiles(): Map<String, PileCustomType> {

        // The cache fills only while it is empty. Because the "请选择" entry is put in first, the map
        // is non-empty after the first call even if findPiles returns null, so the pile config is
        // read at most once for the life of the class.
        if (pilesMap.isEmpty()) {
            // The placeholder entry holds a default PileCustomType and, since the map is a
            // LinkedHashMap, it stays first in iteration order.
            pilesMap["请选择"] = PileCustomType()
            Config.findPiles("01")?.forEach {
                // Piles are keyed by name: a null name is stored with orEmpty() applied, and a
                // repeated name replaces the earlier pile at the same position.
                pilesMap[it.pileName.orEmpty()] = it
            }
        }

        return pilesMap
    }

    companion object {
        /**
         * A single map shared by every PauseDetail instance, filled lazily by getPiles and never
         * cleared in this class.
         */
        private val pilesMap: LinkedHashMap<String, PileCustomType> = linkedMapOf()
    }

    private fun getPeriod(): Map<String, Options>? {

        // Maps each period option by its configName. With associateBy, the last option wins when
        // two share a name, and the result is null when the config or its list is missing.
        return Config.findConfig("201")?.list?.associateBy({ it.configName }, { it })
    }

}
