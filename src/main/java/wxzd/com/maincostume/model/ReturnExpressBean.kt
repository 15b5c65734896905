/*
 * Immutable record of one express shipment linked to a returnNo: courier code and name, tracking
 * number, status code with display name, and audit fields.
 */
package wxzd.com.maincostume.model

data class ReturnExpressBean(
    val createdByName: String,
    val createdWhen: String,
    val expressCompanyCode: String,
    val expressCompanyName: String,
    val expressNo: String,
    val expressStatus: String,
    val expressStatusName: String,
    val inContactPhone: String,
    val isDel: String,
    val lastModifiedByName: String,
    val lastModifiedWhen: String,
    val returnNo: String
)
