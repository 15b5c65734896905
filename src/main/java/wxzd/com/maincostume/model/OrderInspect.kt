/*
 * Holds the fields of a work-order verification form as mutable nullable strings, mostly
 * defaulting to empty (isZdApp defaults to null), and checkAll judges whether the form is filled
 * enough to go on. checkAll picks a group of fields by verifyType and asks isPay whether
 * settlement details are complete. It fails only when settlement is incomplete and every field of
 * the chosen group is empty. Because every field is a var, the result reflects the values at the
 * moment of the call.
 */
package wxzd.com.maincostume.model

data class OrderInspect(
    var workOrderNo: String? = "",
    var isNeedSettle: String? = "",//Y-需要，N-不需要
    var actualPaid: String? = "",//实收金额，单位元
    var serialNum: String? = "",//流水号
    var paymentMethod: String? = "",//支付方式，01-现金，02-微信,03-对公转账,04-支付宝
    var payFlg: String? = "",//支付标识，Y-结算成功
    var pileUseNum: String? = "",//货物总使用量
    var spareUseNum: String? = "",//备件总使用量
    var transactionFee: String? = "",//刷卡手续费
    var leakageProtectionFee: String? = "",//漏保费用
    var stationNum: String? = "",//站点运营数量
    var updateNum: String? = "",//升级总使用量
    var saveOrSubmit: String? = "",//Y-保存草稿，N-提交
    var verityFailRemark: String? = "",//失败备注
    var noPassReason: String? = "",
    var verifyType: String? = "",//核销类型，01-报修核销，02-巡检核销
    var verityFailType: String? = "",//核销结果为失败时的失败类型，具体参照codetype：422
    var verityFailTypeName: String? = "",//核销结果为失败时的失败类型名称
    var verityResult: String? = "",//核销结果，01-通过，02-失败
    var verityResultName: String? = "",//核销结果名称
    var faultResponsible: String? = "",//故障责任判定
    var isNeedFee: String? = "",//Y-需要，N-不需要
    var notDoorFee: String? = "",//未上门费用
    var installSupplierNo: String? = "",//安装供应商编码
    var installSupplierName: String? = "",//安装供应商名称
    var complainDecision: String? = "",//投诉分拨，1-分拨投诉组
    var complainGroup: String? = "",//投诉组id
    var complainGroupName: String? = "",//投诉组名称
    var complainType: String? = "",//投诉类型，投诉报修、服务态度、投诉业务
    var complainObject: String? = "",//投诉对象，服务人员、客户或者区代
    var faultFlashingTime: String? = "",//故障时闪烁时长
    var pileFaultItem: String? = "",//故障分割集合，如：01，参照normalCode 633  01-频繁跳闸，02-无法开机，03-APP互刷失败，04-运行速度过慢，05-充电中断，06-无人值守，08-死机（无显示和通讯功能），07-其他，没选其他值为空
    var pileFaultItemRemark: String? = "",//选择其他备注信息
    var pileFaultItemName: String? = "",//故障分割集合名称
    var isNeedReply: String? = "",//投诉是否需要预约，Y-需要，N-不需要
    //以下为巡检充电桩工单及换充电桩工单需要上传的故障信息
    var faultRepairType: String? = "",//原故障处理办法：01-自行处理，02-远程处理解决，03-更换故障配件
    var isZdApp: String? = null,//是否下载造点APP，Y-下载并签到
    var newPileFaultItem: String? = "",//最新故障集合（分割）
    var newPileFaultItemName: String? = "",//最新故障集合名称（分割）
    var newPileFaultItemRemark: String? = ""//最新故障集合其它信息备注（分割）
) {
    //结算信息是否完整：需要结算时实收金额、流水号、支付方式都必须填写
    private fun isPay(inspect: OrderInspect): Boolean {
        // A null or empty settle flag counts as incomplete; with "N" or any value other than "Y",
        // the payment fields are not examined and the method returns true.
        if (inspect.isNeedSettle.isNullOrEmpty()) return false
        else {
            if (inspect.isNeedSettle == "Y") {
                // For "Y", the first empty one of actual paid, serial number and payment method
                // makes the result false.
                if (inspect.actualPaid.isNullOrEmpty()) {
                    return false
                } else if (inspect.serialNum.isNullOrEmpty()) {
                    return false
                } else if (inspect.paymentMethod.isNullOrEmpty()) {
                    return false
                }
            }
        }
        return true
    }

    fun checkAll(): Boolean {
        // Only the exact value "01" takes the payment-field branch; any other verifyType,
        // including null or empty, uses the usage-count branch.
        if (verifyType == "01") {
            if (!isPay(this)) {
                // Fails only when all five are empty; e.g. isNeedSettle "Y", actualPaid "50",
                // serialNum empty gives isPay false, but actualPaid is filled, so checkAll returns
                // true.
                if (actualPaid.isNullOrEmpty() && serialNum.isNullOrEmpty() && paymentMethod.isNullOrEmpty() && payFlg.isNullOrEmpty() && transactionFee.isNullOrEmpty())
                    return false
            }
        } else {
            if (!isPay(this)) {//支付信息
                // Same rule over seven usage and fee fields; one filled field among them is enough
                // to pass.
                if (pileUseNum.isNullOrEmpty() && spareUseNum.isNullOrEmpty() && leakageProtectionFee.isNullOrEmpty() && stationNum.isNullOrEmpty() &&
                    payFlg.isNullOrEmpty() && transactionFee.isNullOrEmpty() && updateNum.isNullOrEmpty()
                )
                    return false
            }
        }
        return true
    }
}
