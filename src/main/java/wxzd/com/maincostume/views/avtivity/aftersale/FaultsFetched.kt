/*
 * Receives a fetched fault list and opens the options dialog with one entry per distinct label; a
 * null list opens nothing.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import wxzd.com.maincostume.model.Fault

/**
 * @ClassName FaultsFetched
 */
class FaultsFetched(
    private val activity: PendingActivity,
    private val optionsView: View,
    private val assign: ((Fault) -> Unit)?
) : (List<Fault>?) -> Unit {
    override fun invoke(it: List<Fault>?) {
        it?.let { faults ->
            val labelFaultMap = faults.associateBy { fault -> fault.label }

            // Labels A, B, A give entries A and B, bound to the third and second faults, since a
            // later duplicate replaces the value but keeps the first position.
            activity.showOptionsDialog(
                labelFaultMap.keys.toTypedArray(),
                FaultOptionPickedFromFetch(optionsView, assign, labelFaultMap.values.toList())
            )

        }
    }
}
