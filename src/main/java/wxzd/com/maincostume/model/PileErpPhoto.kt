package wxzd.com.maincostume.model

/**
 * All fields, including flags and times, are nullable strings, so callers must parse them and
 * handle null.
 */
data class PileErpPhoto(
    val attachDisp: String?,//附件显示
    val attachNo: String?,//附件编号
    val attachPath: String?,//附件路径
    val attachType: String?,//附件类型
    val createdByName: String?,//创建人
    val createdWhen: String?,//创建时间
    val fileName: String?,//文件名字
    val id: String?,//id
    val isDel: String?,//是否删除
    val lastModifiedByName: String?,//最后修改人
    val lastModifiedWhen: String?,//最后修改时间
    val orderNo: String?,//订单号
    val orderType: String?,//订单类型
    val orderTypeName: String?,//订单类型名称
    val pushFlg: String?,//是否推送
    val zipAttachPath:String?//压缩文件
)
