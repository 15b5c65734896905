/*
 * Read-only data holder: all four fields must be passed, since none has a default.
 */
package wxzd.com.maincostume.model

data class ReturnPostBean(
    val products: List<ReturnProducts>,
    val returnNo: String,
    val productType: String,
    val saveOrSubmit: String
)
