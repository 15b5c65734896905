/*
 * Holds one work-order contact record as nullable strings, so any field may be absent; flags and
 * timestamps stay unparsed text.
 */
package wxzd.com.maincostume.model

data class WorkOrderContactRecordEntityList(
    val contactDisp: String?,
    val contactTime: String?,
    val corpNo: String?,
    val createdByName: String?,
    val createdWhen: String?,
    val id: String?,
    val isDel: String?,
    val lastFlg: String?,
    val lastModifiedByName: String?,
    val lastModifiedWhen: String?,
    val orderNo: String?,
    val pushFlg: String?,
    val remark: String?
)
