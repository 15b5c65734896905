package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import wxzd.com.maincostume.model.Fault

/**
 * @ClassName IssuesFetched
 */
class IssuesFetched(
    private val activity: PendingActivity,
    private val optionsView: View,
    private val assign: ((Fault) -> Unit)?
) : (List<Fault>?) -> Unit {
    /**
     * Receives the fetched list. A null list opens no dialog.
     */
    override fun invoke(it: List<Fault>?) {
        it?.let { faults ->
            val labelFaultMap = faults.associateBy { fault -> fault.label }

            // Labels come from the map keys, so duplicate labels are listed once and indexes can
            // drift.
            activity.showOptionsDialog(
                labelFaultMap.keys.toTypedArray(),
                IssueOptionPickedFromFetch(optionsView, assign, faults)
            )

        }
    }
}
