/*
 * Every field is a var with a default, so an instance can be created empty and filled later; lists
 * start null, strings empty.
 */
package wxzd.com.maincostume.model

data class ReturnFahuoPostBean(
    var details: List<Details1>? = null,
    var attaches: List<Attaches1>? = null,
    var returnNo: String="",
    var saveOrSubmit: String="",
    var deliveryType: String ="",
    var logisticsRemark: String=""
)
