/*
 * Holds one stock delivery's detail: pile, pillar and spare allocation lists plus receiving-center
 * contact and address, pile model, type, quantity and expected date.
 */
package wxzd.com.maincostume.model

/**
 * Only the three lists must be passed; every other field defaults to an empty string or zero and
 * can be reassigned.
 */
data class WarehousingDetail(
    val pileAllocateDetail: List<PileAllocateDetail>,//桩调拨明细列表
    val pillarAllocateDetail: List<PillarAllocateDetail>,//柱子调拨明细列表
    val spareAllocateDetail: List<SpareAllocateDetail>,//配件调拨明细列表
    var stockDeliveryNo: String = "",//出库单号
    var inContactPerson: String = "",//入库中心-联系人-收件人
    var inContactPhone: String = "",//入库中心-联系电话
    var inProvince: String = "",//入库中心-所在省
    var inCity: String = "",
    var inArea: String = "",
    var inAddress: String = "",//入库中心-详细地址
    var pileModelName: String = "",//桩型号
    var pileName: String = "",//桩名称
    var pileErp: String = "",//桩Erp代码
    var stockDeliveryType: String = "",//出库单类别
    var pileApplyNum: Int = 0,//桩申请数量
    var expectDeliveryDate: String = "" //期望交期
)
