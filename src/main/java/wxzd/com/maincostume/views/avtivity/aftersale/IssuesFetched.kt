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
            // Labels come from the fault list itself, so each index lines up with its fault.
            activity.showOptionsDialog(
                faults.map { fault -> fault.label }.toTypedArray(),
                IssueOptionPickedFromFetch(optionsView, assign, faults)
            )

        }
    }
}
