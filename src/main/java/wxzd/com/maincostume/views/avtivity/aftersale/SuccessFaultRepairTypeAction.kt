/*
 * Records the chosen repair type on the practice entity and matches the screen to it. The type
 * controls whether the before and after repair sections, and their required-field star markers,
 * are shown. Codes "01" and "03" hide them all, while "02" shows them all. Any other code leaves
 * the views as they already were.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.TextView
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.OrderDetail

internal class SuccessFaultRepairTypeAction(private val detail: OrderDetail, private val activity: ProcessingActivityNew) : (String, String?) -> Unit {
    override fun invoke(faultRepairType: String, desc: String?) {
        detail.workOrderPracticeEntity.faultRepairType = faultRepairType
        // The code is saved before the when, so it is stored even when no branch matches.
        when (faultRepairType) {
            "01", "03" -> {
                // Hiding the whole sections and their stars together keeps no required marker
                // visible for a type that skips those fields.
                activity.findViewById<View>(R.id.repairBefore).visibility = View.GONE
                activity.findViewById<View>(R.id.repairAfter).visibility = View.GONE
                activity.findViewById<View>(R.id.beforePileType).findViewById<TextView>(R.id.tvStar).visibility = View.GONE
                activity.findViewById<View>(R.id.afterPileType).findViewById<TextView>(R.id.tvStar).visibility = View.GONE
                // Inside repairBefore the marker's id is tvStarInput, while repairAfter uses
                // tvStar. Each lookup is scoped to its parent, so the shared tvStar id finds the
                // right child.
                activity.findViewById<View>(R.id.repairBefore).findViewById<TextView>(R.id.tvStarInput).visibility = View.GONE
                activity.findViewById<View>(R.id.repairAfter).findViewById<TextView>(R.id.tvStar).visibility = View.GONE
            }
            "02" -> {
                // These lines mirror the "01"/"03" branch one for one, so both lists must change
                // together.
                activity.findViewById<View>(R.id.repairBefore).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.repairAfter).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.beforePileType).findViewById<TextView>(R.id.tvStar).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.afterPileType).findViewById<TextView>(R.id.tvStar).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.repairBefore).findViewById<TextView>(R.id.tvStarInput).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.repairAfter).findViewById<TextView>(R.id.tvStar).visibility = View.VISIBLE
            }
        }
    }
}
