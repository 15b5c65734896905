/*
 * Holds four supplier pile counts, kept as nullable strings, for totals, deliveries, and stock in
 * and out.
 */
package wxzd.com.maincostume.model

data class PreviewCountBean(
    val supplierPileTotalNum: String?,
    val supplierDeliveryNum: String?,
    val supplierPileInStockNum: String?,
    val supplierPileOutStockNum: String?
)
