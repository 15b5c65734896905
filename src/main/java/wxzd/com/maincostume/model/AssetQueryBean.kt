/*
 * Holds one queried pile record as plain values: codes paired with display names, creation and
 * modification stamps, and prices and lists typed only as Any.
 */
package wxzd.com.maincostume.model

/**
 * As a data class, equality, hashing and copy cover every constructor field, including isSelect,
 * the only var. Changing isSelect therefore changes the hash code, so an instance stored as a
 * hash-set element or map key would stop being found.
 */
data class AssetQueryBean(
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
    val instructionFilePath: String,
    val internetType: String,
    val internetTypeName: String,
    val isDel: String,
    val lastModifiedByName: String,
    val lastModifiedWhen: String,
    val orgId: String,
    val pathList: List<Any>,
    val pileAttachEntityList: List<Any>,
    val pileCategory: String,
    val pileCategoryList: List<Any>,
    val pileCategoryName: String,
    val pileCost: Any,
    val pileMaterialPicPath: String,
    val pileModelName: String,
    val pileName: String,
    val pileNo: String,
    val pilePower: String,
    val pilePowerName: String,
    val pileShortName: String,
    val pileStatus: String,
    val pileType: String,
    val pileTypeName: String,
    val purchaseUnitPrice: Any,
    val remark: String,
    val soldUnitPrice: Any,
    val statusName: String,
    var isSelect:Boolean
)
