/*
 * Non-null attachment type and paths paired with a serviceNo value.
 */
package wxzd.com.maincostume.model

data class Attaches2(
    val attachType: String,
    val attachPath: String,
    val zipAttachPath: String,
    val serviceNo: String
)
