/*
 * Product row: ERP code and name, with productNum and productSignNum held as Int.
 */
package wxzd.com.maincostume.model

data class ReturnPileBean(
    val productErp: String,
    val productName: String,
    val productNum: Int,
    val productSignNum: Int
)
