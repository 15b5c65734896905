/*
 * Holds one stock delivery record, with its quantity counts, status and audit fields, as a plain
 * mutable value with no behavior.
 */
package wxzd.com.maincostume.model

/**
 * Equality, hashCode and copy use all sixteen non-null properties, none of which has a default.
 */
data class WarehousingPillar(
    var abnormalReason: String,
    var abnormalResultRemark: String,
    var abnormalResultType: String,
    var allocateNum: Int,
    var applyNum: Int,
    var createdByName: String,
    var createdWhen: String,
    var deliveryStatus: String,
    var id: String,
    var isDel: String,
    var lastModifiedByName: String,
    var lastModifiedWhen: String,
    var pillarErpCode: String,
    var pillarName: String,
    var signNum: Int,
    var stockDeliveryNo: String
)
