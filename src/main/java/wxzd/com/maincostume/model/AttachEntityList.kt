/*
 * Holds one attachment record's fields as strings, all nullable so any may be absent, with
 * equality, copy and toString supplied by the data class.
 */
package wxzd.com.maincostume.model

data class AttachEntityList(
    val attachFileName: String?,//上传文件名
    val attachFilePath: String?,//服务文件路径
    val attachNo: String?,//附件编号
    val attachSort: String?,
    val attachType: String?,
    val attachTypeName: String?,
    val corpNo: String?,
    val createdByName: String?,
    val createdWhen: String?,
    val fileName: String?,
    val id: String?,
    val isDel: String?,
    val lastModifiedByName:String?,
    val lastModifiedWhen: String?,
    val orderNo: String?,
    val zipAttachFilePath: String?
)
