/*
 * One status and time entry; last is a var, so it can change after construction.
 */
package wxzd.com.maincostume.model

data class ReturnExpressItemBean(
    val status: String,
    val time: String,
    var last: Boolean
)
