/*
 * Pairs a product ERP code with productSignNum, which is held here as a String.
 */
package wxzd.com.maincostume.model

data class SignProducts(
    val productErp: String,
    val productSignNum: String
)
