/*
 * Handles a pick from a fault dialog built from fetched faults: tvOptions shows the picked text
 * and assign, if present, receives the fault at that index.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.TextView
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Fault

/**
 * @ClassName FaultOptionPickedFromFetch
 */
class FaultOptionPickedFromFetch(
    private val optionsView: View,
    private val assign: ((Fault) -> Unit)?,
    private val faults: List<Fault>
) : (Int, String) -> Unit {
    /**
     * index must follow the order of the labels shown in the dialog.
     */
    override fun invoke(index: Int, content: String) {
        optionsView.findViewById<TextView>(R.id.tvOptions).text = content
        // An index outside faults throws.
        assign?.invoke(faults.toMutableList()[index])
    }

}
