/*
 * Holds one transfer record as an immutable value: the item moved, its out and in sides, exception
 * handling, sign status, attachments and audit names and times.
 */
package wxzd.com.maincostume.model

/**
 * Every field is non-nullable and all except loseCompensation and attaches are String, so flags
 * and dates stay text; equality and copy compare all fields.
 */
data class Content(
    val attaches: List<AttachesBean>,
    val createdByName: String,
    val createdWhen: String,
    val currentUserSupplierNo: String,
    val exceptionFlg: String,//是否申请异常
    val exceptionHandelDate: String,
    val exceptionHandelPerson: String,
    val exceptionHandelRemark: String,
    val exceptionHandelType: String,
    val exceptionHandelTypeName: String,
    val id: String,
    val inDate: String,//接收日期
    val inPerson: String,
    val inStockName: String,
    val inSupplierName: String,
    val isDel: String,
    val lastModifiedByName: String,
    val lastModifiedWhen: String,
    val loseCompensation: Int,
    val outDate: String,
    val outPerson: String,
    val outStockName: String,
    val outSupplierName: String,
    val pileCode: String,
    val pileErp: String,
    val pileName: String,
    val signFlg: String,
    val stockName: String,
    val stockNo: String,
    val supplierName: String,
    val supplierNo: String,
    val transferNo: String
)
