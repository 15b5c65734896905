package wxzd.com.maincostume.model

/**
 * Every primary-constructor property takes part in the generated equals, hashCode, copy and
 * toString, and many are var, so changing one after the object is put in a hash-based set or map
 * changes its hash and it can no longer be found. Flags, codes, times and coordinates are all held
 * as String and nothing here parses or checks them, so each reader must handle a missing or
 * malformed value itself. Defaults are not uniform: the complain* and several pileFaultItem fields
 * start as an empty string, staffContactResult starts as null, and comeFlg is non-null with
 * default "Y", so "not set" has to be tested differently per field. The list fields are nullable,
 * so an absent list and an empty list are separate states.
 */
data class OrderDetail(
    var id: String?,
    var saveOrSubmit: String?,
    var isNewFlg: String?,//是否新订单
    var endTime: String?,//服务时间
    val custProvince: String,//客户省
    val custCity: String,//客户城市
    val workOrderContactEntity: WorkOrderContact,//联系信息
    val workOrderPracticeEntity: WorkOrderPractice,//工单详情
    var pileEntityList: List<PileInfo>?,//桩信息
    val attachEntityList: List<AttachEntityList>?,//照片
    val workOrderIotCardAudit: List<ModifyIotCard>?,//桩号
    val workOrderContactRecordEntityList: List<WorkOrderContactRecordEntityList>?,//拨打电话的历史记录信息
    var practiceGpsLat: String,//当前坐标纬度
    var isZdApp: String?,//是否是终端app的工单
    var practiceGpsLon: String,//当前坐标经度
    var orderNo: String,//工单编号
    val custName: String,//客户名称
    val custConnectName: String,//客户联系人
    val custConnectMobile: String,//客户联系方式 电话号码
    val faultResponsibleName: String?,//故障归属
    val custDistrict: String,//客户区
    val custAddress: String,//客户地址
    val orderPriorityLevelName: String,//工单优先级
    val orderServiceTypeName: String,//工单服务类型
    val orderServiceItemName: String,//工单服务项目
    val pileErp: String,//桩ERP
    val pileCode: String?,//桩号code
    val installMfrName: String?,//安装厂家名称
    val installSupplierName: String?,//主服务商名称
    val installSupplierNo: String?,//主服务商编号
    var complainObject: String?="",//投诉对象编码
    var complainObjectName: String?="",//投诉对象名称
    var complainType: String?="",//投诉类型编码
    var complainTypeName: String?="",//投诉类型名称
    var complainGroup: String?="",//投诉责任小组编码
    var complainGroupName: String?="",//投诉责任小组名称
    val installFinishDate: String?,//计划安装时间
    val pileImei: String?,//IMEI
    val baseRemark: String?,//工单备注
    val installOrderNo: String?,//安装单号
    var spareEntityList: List<Spare>?,//领料记录
    var serviceItemEntityList: List<ServiceItem>?,//完工记录
    var staffContactResult: String? = null,//保存联系情况  可以回访   Y  不可回访  N
    var staffContactCustTime: String? = "" ,//保存可约时时间
    var staffContactCustDetail: String? = "",//保存未完成原因
    var comeFlg: String = "Y",//是否需要上门  可以上门 Y 不可以上门 N
    var pileFaultItem: String? = "",//桩是否正常 正常 Y 不正常 N
    var pileFaultItemName: String?,//桩是否正常名字
    var pileFaultItemDetail: String? = "",//桩故障检测项编码 10 故障处理；20 非故障处理
    var pileFaultItemDetailName: String? = "",//桩故障检测项名称
    var pileFaultItemRemark: String? = "",//排查结论
    var newPileFaultItem: String? = "",//帖子是否需要整改 需要整改 Y 不需要 N
    var newPileFaultItemName: String? = "",//帖子是否需要整改名字
    var newPileFaultItemRemark: String? = "",//整改对象
    var pickingListNo: String? = "",//领料单号
    var staffContactNoVisitReason: String? = "",//未完成原因编码
    val address: String?,//地址
    val createdByName: String?,//创建人
    val createdWhen: String?,//创建时间
    var custGpsLat: String?,//客户位置纬度
    var custGpsLon: String?,//客户位置经度
    var startTime: String?,//上门倒计时开始计时时间
    var faultHandleType: String?,
    var faultHandleTypeName: String?,
    var stepMatrix: String,
    var stepName: String,
    val isDel: String?,//是否删除
    val kefuName: String?,//客服名称
    val kefuReceiveTime: String?,//客服接单时间
    val lastModifiedByName: String?,//最后操作人
    val lastModifiedWhen: String?,//最后操作时间
    var practiceSupplierName: String?,//工单服务商
    var practiceSupplierNeddDelivery: String?,//是否需要发货
    var practiceSupplierNo: String?,//工单服务商编码
    var practiceSupplierPriceNo: String?,//计价或者价格编码
    var practiceSupplierStockName: String?,//仓库名称或者服务商名称
    var practiceSupplierStockNo: String?,//仓库或者服务商编码
    var problemPoint: String?,//主服务商问题点
    var problemPointName: String?,//主服务商问题点名
    var rejectRemark: String?,//返回理由
    val responsibleUserName: String?,//工单受理责任人
    val staffContactResultName: String?,//十天回访记录
    var supplierAppointVisitDate: String?,//预约上门日期
    var supplierAppointVisitEndtime: String?,
    var supplierAppointVisitPart: String?,//预约上门时间
    var supplierAppointVisitPartName: String?,//预约上门时间
    val supplierContactCustDetail: String?,//供应商联系情况
    val supplierContactCustTime: String?,//供应商联系时间
    val supplierContactNoVisitReason: String?,//未能上门原因 10 客户取消；20 非服务时间；30 无配件
    val supplierContactResult: String?,//联系结果 10 可上门；20 不可上门
    val supplierContactResultName: String?,//联系情况
    val supplierReceiveName: String?,//接单人
    val supplierReceiveTime: String?,//接单时间
    val appointTime: String?,//预约时间
    val supplierNo: String?,//供应商编号
    var sendworkTime: String?,
    var sendworkUserName: String?,
    var sendworkUserNo: String?,
    var leaderUserName: String?,//负责人名称
    var leaderUserNo: String?,//负责人编码
    var coordinationUserNos: String?,
    var coordinationUserNames: String?,
    var signType: String?,//签到类型编码
    var payMethodName: String?,//支付方式名
    var pileFaultType: String?,//桩故障类型
    var pileFaultTypeName: String?,//桩故障类型名
    var pileCurrentStatusName: String?,//当前状态名
    var signFlg: String?,//是否离开上一个客户，去下一个客户的位置 离开Y 没离开N  标志
    var gpsLon: String?,
    var gpsLat: String?,
    var pileProduceTime: String?,//详情的生产时间
    var paymentMethod: String?,//支付方式编号
    var actualPaid: String?,//实收款
    var serialNum: String?,//条码号
    var orderType: String?,//故障类型/施工单号
    var faultDescription: String?,//故障说明/施工单备注
    var orderTypeDetail: String?,//故障类型/施工单时间
    var orderTypeDetailName: String?,
    var faultRepairType: String?,//故障报修方式
    var orderTypeName: String?,//工单类型名称
    var faultFlashingTime: String?,//故障闪灯时间
    var orderSourceName: String?,//工单来源 名称
    var orderUserFeedback: String?,//客户反馈
    var orderProblemAnalysis: String?,//问题分析
    var orderSolution: String?,//解决方案
    var orderServiceProvider: String?,//服务商/提供对象的编码
    var orderServiceProviderName: String,//服务商/提供对象的名称
    var practiceResult: String?,//一线回访编码
    var practiceResultName: String?,//一线回访名
    var signTime: String?,//回访时间
    var signUserName: String?,
    var signUserNo: String?,
    var electricBusinessFlg:String?,//电商
    var isNeedReply:String?,//是否需要回复
)
