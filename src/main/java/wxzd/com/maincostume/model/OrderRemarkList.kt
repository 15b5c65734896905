/*
 * Holds one order remark with its step, time and creator; every field is nullable.
 */
package wxzd.com.maincostume.model

data class OrderRemarkList(
        val id: String?,
        val orderNo: String?,
        val remarkContents: String?,
        val stepName: String?,
        val remarkCreatedTime: String?,
        val createdByName: String?
)
