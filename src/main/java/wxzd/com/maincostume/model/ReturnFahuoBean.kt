/*
 * Immutable record of Details and Attaches lists plus returnNo, delivery type code and name, and
 * logistics remark.
 */
package wxzd.com.maincostume.model

data class ReturnFahuoBean(
    val details: List<Details>,
    val attaches: List<Attaches>,
    val returnNo: String,
    val deliveryType: String,
    val deliveryTypeName: String,
    val logisticsRemark: String
)
