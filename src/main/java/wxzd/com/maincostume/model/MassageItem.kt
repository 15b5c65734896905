package wxzd.com.maincostume.model

import java.io.Serializable

/**
 * Serializable, so the detail screen gets it whole under the extra "data".
 */
data class MassageItem(
    val orderNo: String?,
    val messageType: String?,
    val messageTime: String?,
    val orderMessage: String?
) : Serializable
