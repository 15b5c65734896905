/*
 * Holds metadata for one uploaded attachment as a data class whose sixteen fields are all nullable
 * String values, so each needs a null check.
 */
package wxzd.com.maincostume.model

/**
 * attachSort is text, so sorting by it compares characters rather than numbers, putting "10"
 * before "9".
 */
data class UploadImage(
    val attachFileName: String?,
    val attachFilePath: String?,
    val attachNo: String?,
    val attachSort: String?,
    val attachType: String?,
    val attachTypeName: String?,
    val corpNo: String?,
    val createdByName: String?,
    val createdWhen: String?,
    val fileName: String?,
    val id: String?,
    val isDel: String?,
    val lastModifiedByName: String?,
    val lastModifiedWhen: String?,
    val orderNo: String?,
    val zipAttachFilePath: String?
)
