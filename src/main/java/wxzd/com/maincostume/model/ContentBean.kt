/*
 * Immutable data class whose seven String fields are all nullable, so each read must handle null.
 */
package wxzd.com.maincostume.model

data class ContentBean(
        val expireWhen: String?,
        val orderNo: String?,
        val pileCode: String?,
        val pileErpCode: String?,
        val pileName: String?,
        val stockName: String?,
        val expireStatus: String?
)
