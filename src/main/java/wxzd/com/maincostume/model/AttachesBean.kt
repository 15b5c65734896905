/*
 * Non-null attachment type, paths and Name; equality compares all four.
 */
package wxzd.com.maincostume.model

data class AttachesBean(
    val attachType: String,
    val attachPath: String,
    val zipAttachPath: String,
    val Name: String,
)
