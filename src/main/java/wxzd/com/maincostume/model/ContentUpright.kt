package wxzd.com.maincostume.model

/**
 * Desc: 立柱
 */
data class ContentUpright(
    val createdByName: String,
    val createdWhen: Any,
    val id: String,
    val isDel: String,
    val lastModifiedByName: String,
    val lastModifiedWhen: Any,
    val pillarCheckNum: Int,//盘点量
    val leftCheckNum: Int,
    val pillarErpCode: String,//立柱ERP码
    val pillarModelName: String,//立柱型号
    val pillarModelNo: String,
    val pillarStockNum: Int,//账面量
    val stockCheckNo: String,
    val stockCheckStatus: String,
    val stockCheckStatusName: String,
    val stockFlg: String
)
