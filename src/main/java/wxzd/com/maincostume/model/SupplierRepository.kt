/*
 * Holds one supplier repository record as a data class, so equality, hash code, toString and copy
 * are generated from every constructor field.
 */
package wxzd.com.maincostume.model

/**
 * Only repertoryName is non-null; every other field is String?, so readers must handle null, and
 * isDel and the When timestamps stay as unparsed text.
 */
data class SupplierRepository(
    val address: String?,
    val area: String?,
    val city: String?,
    val createdByName: String?,
    val createdWhen: String?,
    val id: String?,
    val isDel: String?,
    val lastModifiedByName: String?,
    val lastModifiedWhen: String?,
    val province: String?,
    val repertoryName: String,
    val repertoryReceiver: String?,
    val repertoryReceiverPhone: String?,
    val repertoryStatus: String?,
    val repertoryStatusName: String?,
    val stationName: String?,
    val stationNo: String?,
    val supplierName: String?,
    val supplierNo: String?,
    val supplierRepertoryNo: String?
)
