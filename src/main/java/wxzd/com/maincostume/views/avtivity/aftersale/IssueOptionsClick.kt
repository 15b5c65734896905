/*
 * Opens the issue options dialog on click, fetching the list first when none is held locally.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.model.Fault

/**
 * @ClassName IssueOptionsClick
 */
class IssueOptionsClick(
    private val faults: List<Fault>,
    private val activity: PendingActivity,
    private val optionsView: View,
    private val assign: ((Fault) -> Unit)?
) :
    (View?) -> Unit {

    override fun invoke(view: View?) {
        // An empty list fetches on every click, since the fetched result goes only to the dialog
        // and is never stored in faults.
        if (faults.isEmpty()) {
            // Unlike the fault path, this fetch passes FAULT_3 and an explicit second argument,
            // with IssuesFetched as the callback.
            Config.fetchFaultConfig(
                Config.FaultKey.FAULT_3,
                "608",
                IssuesFetched(
                    activity,
                    optionsView,
                    assign
                )
            )
        } else {
            // Labels are listed one per fault, so indexes match faults even when labels
            // repeat.
            activity.showOptionsDialog(
                faults.map { fault -> fault.label }.toTypedArray(),
                IssueOptionPicked(optionsView, assign, faults)
            )
        }
    }

}
