/*
 * Holds one pile record as a flat set of read-only text values, with no behavior beyond what a
 * Kotlin data class generates.
 */
package wxzd.com.maincostume.model

/**
 * Equality, hashCode and copy use all 26 properties, so two records with the same id but any other
 * differing field are unequal; every property is a non-null String with no default, so callers
 * must supply each one.
 */
data class PileEntity(
    val aftersaleDeliveryFlag: String,
    val checkFlag: String,
    val corpNo: String,
    val createdByName: String,
    val createdWhen: String,
    val deliverySource: String,
    val deliverySourceName: String,
    val elecType: String,
    val elecTypeName: String,
    val erpCheckType: String,
    val erpCheckTypeName: String,
    val erpCode: String,
    val id: String,
    val internetType: String,
    val internetTypeName: String,
    val isDel: String,
    val lastModifiedByName: String,
    val lastModifiedWhen: String,
    val pileModelName: String,
    val pileName: String,
    val pileNo: String,
    val pilePower: String,
    val pilePowerName: String,
    val pileStatus: String,
    val pileType: String,
    val pileTypeName: String
)
