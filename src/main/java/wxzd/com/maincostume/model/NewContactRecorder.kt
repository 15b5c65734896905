package wxzd.com.maincostume.model

/**
 * Every field is nullable, so callers must handle a missing value for each.
 */
data class NewContactRecorder(
        val nextContactTime: String?,//下次联系时间  预定时间
        val contactStatus: String?,//邀约状态
        val orderNo: String?,//订单编号
        val remark: String?,//联系纪录
        val stepMatrixEdit: String?,//步骤权限
        val attachList: List<ContactRecorderImg>?//初始化纪录图片信息
)
