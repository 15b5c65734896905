/*
 * Immutable pile check result; every field is a required, non-null String.
 */
package wxzd.com.maincostume.model

data class PileWearhousing(
    val checkResult: String,
    val pileCode: String,
    val pileErpCode: String,
    val pileOriginalCode: String,
    val stockNo: String
)
