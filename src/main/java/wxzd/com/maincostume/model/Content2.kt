/*
 * Carries one flat, read-only record that pairs outgoing and incoming stock and supplier details
 * with product data, exception-sign handling fields and two integer counts; it has no behaviour
 * beyond what a data class generates.
 */
package wxzd.com.maincostume.model

/**
 * All 30 properties are non-nullable vals, so every value must be supplied when an instance is
 * built, and equals, hashCode and copy take all of them into account.
 */
data class Content2(
    val createdByName: String,
    val createdWhen: String,
    val exceptionSignFlg: String,
    val exceptionSignHandelDate: String,
    val exceptionSignHandelPerson: String,
    val exceptionSignHandelRemark: String,
    val exceptionSignHandelType: String,
    val exceptionSignHandelTypeName: String,
    val inDate: String,
    val inPerson: String,
    val inStockName: String,
    val inStockNo: String,
    val inSupplierName: String,
    val inSupplierNo: String,
    val lastModifiedByName: String,
    val lastModifiedWhen: String,
    val loseCompensation: String,
    val outDate: String,
    val outPerson: String,
    val outStockName: String,
    val outStockNo: String,
    val outSupplierName: String,
    val outSupplierNo: String,
    val productCode: String,
    val productModelName: String,
    val productModelNo: String,
    val productErp: String,
    val productName: String,
    val productNum: Int,
    val productSignNum: Int
)
