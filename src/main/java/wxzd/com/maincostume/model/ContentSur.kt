package wxzd.com.maincostume.model

/**
 * All properties are declared non-null; as a data class, equals and hashCode compare every field,
 * leftDay included.
 */
data class ContentSur(
    val batchNo: String,//批次号
    val createdWhen: String,
    val expireStatus: String,//过期状态
    val expireWhen: String,//过期时间
    val lastModifiedByName: String,
    val leftDay: Int,//剩余天数
    val orderNo: String,
    val ownerTypeName: String,//权属类型
    val pileCode: String,//条据码
    val pileCustCode: String,//桩客户编号
    val pileErpCode: String,//桩ERP编码
    val pileName: String,//桩名
    val pileStatus: String,//桩状态
    val pileStatusName: String,//桩状态名称
    val province: String,//桩使用区域
    val stockName: String,//仓库名称
    val stockNo: String,//仓库编号
    val supplierName: String//供方名称（权属供应商）
)
