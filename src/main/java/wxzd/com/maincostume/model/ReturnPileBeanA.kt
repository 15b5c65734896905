package wxzd.com.maincostume.model

/**
 * A row of the signing list; productType is the goods code ("02" 立柱), productSignNum is edited
 * on screen.
 */
data class ReturnPileBeanA(
    val productErp: String,
    val productName: String,
    val productNum: Int,
    val productType: String,
    var productSignNum: Int
)
