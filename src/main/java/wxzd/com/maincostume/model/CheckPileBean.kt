/*
 * Immutable value of five non-null strings; data-class equality compares all five.
 */
package wxzd.com.maincostume.model

data class CheckPileBean(
    val result: String,
    val recordStockName: String,
    val adjustStockName: String,
    val stockCheckPileDetailId: String,
    val pileErp: String
)
