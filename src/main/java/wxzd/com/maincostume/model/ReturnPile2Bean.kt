/*
 * Value holding a pile's ERP code, name and model name, all non-null Strings.
 */
package wxzd.com.maincostume.model

data class ReturnPile2Bean(
    val pileErpCode: String,
    val pileName: String,
    val pileModelName: String
)
