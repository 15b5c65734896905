/*
 * Nullable attachment fields; only attachType is mutable and can be reassigned.
 */
package wxzd.com.maincostume.model

data class Attaches1(
    var attachType: String?,
   val attachPath: String?,
    val fileName: String?,
    val zipAttachPath: String?
)
