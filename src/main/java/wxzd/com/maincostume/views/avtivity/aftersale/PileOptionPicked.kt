/*
 * Handles a pile type pick by showing it in tvOptions and passing its erpCode to assign with a
 * null second argument.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.TextView
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.PileCustomType

/**
 * @ClassName PileOptionPicked
 */
class PileOptionPicked(
    private val optionsView: View,
    private val assign: ((String, String?) -> Unit)?
) : (PileCustomType) -> Unit {
    override fun invoke(pileType: PileCustomType) {
        // The fixed text shows only when both fields are null or empty; pileName A with erpCode B
        // shows A-B, and an empty pileName alone shows -B.
        optionsView.findViewById<TextView>(R.id.tvOptions).text =
            if (pileType.pileName.isNullOrEmpty() && pileType.erpCode.isNullOrEmpty()) "请选择" else "${pileType.pileName}-${pileType.erpCode}"
        assign?.invoke(pileType.erpCode, null)
    }
}
