package wxzd.com.maincostume.model

/**
 * Like ReturnPileFiles without productErp; attaches null, strings empty by default.
 */
data class ReturnPileFiles2(
    var attaches: List<Attaches1>? = null,

    var returnNo: String="",
    var productCode: String=""
)
