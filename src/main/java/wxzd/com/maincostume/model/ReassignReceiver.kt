package wxzd.com.maincostume.model

/**
 * <pre>
 *     desc   : 转借接收人
 * </pre>
 */
data class ReassignReceiver(
    val userNo: String,
    val userName: String
)
