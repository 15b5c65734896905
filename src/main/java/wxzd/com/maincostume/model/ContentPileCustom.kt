/*
 * Immutable value for one pile stock-check record: text identifiers, audit fields, stock and
 * supplier codes, status strings, and integer counts.
 */
package wxzd.com.maincostume.model

/**
 * Being a data class, equality compares all fields, audit timestamps included.
 */
data class ContentPileCustom(
    val createdByName: String,
    val createdWhen: String,
    val erpCode: String,
    val id: String,
    val inventoryFlg: String,
    val isDel: String,
    val lastModifiedByName: String,
    val lastModifiedWhen: String,
    val pileCheckNum: Int,
    val pileModelName: String,
    val pileName: String,
    val pileStockNum: Int,
    val pileType: String,
    val stockCheckPeriod: Int,
    val stockCheckSettingId: String,
    val stockCheckStatus: String,
    val stockCheckStatusName: String,
    val stockName: String,
    val stockNo: String,
    val supplierName: String,
    val supplierNo: String,
    val leftCheckNum: Int  // 剩余的要盘的堆料数量
)
