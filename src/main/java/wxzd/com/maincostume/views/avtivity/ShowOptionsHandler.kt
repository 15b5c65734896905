/*
 * Runs when a label is picked from a pile type list. The row is replaced with a copy holding that
 * label, and the label's ERP code goes to the first pile entity of the loaded response, or to
 * pileInfo when that list is null or empty.
 */
package wxzd.com.maincostume.views.avtivity

import wxzd.com.maincostume.model.AfterSaleDetail
import wxzd.com.maincostume.model.PileCustomType

/** Stores the chosen pile type and its ERP code on the pile info. */
internal class ShowOptionsHandler(
        private val old: AfterSaleDetail,
        private val activity: ProcessingActivity,
        private val options: Map<String, Any>
) : (String) -> Unit {
    override fun invoke(it: String) {
        val option = old.copy(value = it)
        activity.replace(option)
        val pileType = options[it] as PileCustomType
        // Any key other than "维修前桩码类别" is written as the post-repair code.
        if (option.key == "维修前桩码类别") {
            val pileEntityBox = activity.response?.pileEntityList
            if (pileEntityBox.isNullOrEmpty()) {
                activity.pileInfo.pileErp = pileType.erpCode
            } else {
                activity.response?.pileEntityList?.get(0)?.pileErp = pileType.erpCode
            }
        } else {
            val pileEntityBox = activity.response?.pileEntityList
            if (pileEntityBox.isNullOrEmpty()) {
                activity.pileInfo.newPileErp = pileType.erpCode
            } else {
                activity.response?.pileEntityList?.get(0)?.newPileErp = pileType.erpCode
            }
        }
    }
}
