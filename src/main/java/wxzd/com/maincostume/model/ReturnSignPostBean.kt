/*
 * Groups a return number and product type with a list of SignProducts.
 */
package wxzd.com.maincostume.model

data class ReturnSignPostBean(
    val products: List<SignProducts>,
    val returnNo: String,
    val productType: String
)
