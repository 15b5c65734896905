/*
 * Holds one record's fields as nullable strings plus an optional list of ContactRecorderImg
 * entries, with no logic of its own.
 */
package wxzd.com.maincostume.model

/**
 * Every property may be null, so readers must handle missing values; equals and hashCode compare
 * all seventeen properties.
 */
data class ContactRecorders(
    val contactDisp: String?,
    val contactStatus: String?,
    val contactStatusName: String?,
    val corpNo: String?,
    val createdByName: String?,
    val createdWhen: String?,
    val id: String?,
    val isDel: String?,
    val lastFlg: String?,
    val lastModifiedByName: String?,
    val lastModifiedWhen: String?,
    val nextContactTime: String?,
    val orderNo: String?,
    val pushFlg: String?,
    val remark: String?,
    val attachList: List<ContactRecorderImg>?,
    val stepMatrixEdit: String?
)
