/*
 * Mutable data holder: nullable attachment list plus three strings defaulting to empty.
 */
package wxzd.com.maincostume.model

data class ReturnPileFiles(
    var attaches: List<Attaches1>? = null,
    var productErp: String="",
    var returnNo: String="",
    var productCode: String=""
)
