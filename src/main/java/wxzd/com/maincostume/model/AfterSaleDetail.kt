/*
 * Holds one key/value row of after-sale detail, with settings for how it is edited, validated and
 * acted on.
 */
package wxzd.com.maincostume.model

data class AfterSaleDetail(
    val key: String,
    val value: String?,
    val actionType: Int = ItemAction.ACTION_NORMAL.value,
    val options: Map<String, Any>? = null,
    val isMust: Boolean = false,
    var msg: String? = null,
    val flag: String? = null,
    val isNumber: Boolean = false,
    val numberLength: Int = -1,
    val editable: Boolean = false
)
