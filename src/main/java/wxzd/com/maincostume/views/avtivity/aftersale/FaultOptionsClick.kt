package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import wxzd.com.maincostume.global.Config
import wxzd.com.maincostume.model.Fault

/**
 * @ClassName FaultOptionsClick
 */
class FaultOptionsClick(
    private val faults: List<Fault>,
    private val activity: PendingActivity,
    private val optionsView: View,
    private val assign: ((Fault) -> Unit)?
) :
    (View?) -> Unit {

    /**
     * With no preloaded faults, the options come from a fetch. Otherwise the local list is offered
     * straight away.
     */
    override fun invoke(view: View?) {
        // orderStatus 3 selects FAULT_1; every other status selects FAULT_2.
        if (faults.isEmpty()) {
            // No local options yet: load them, leaving the second argument at its default
            Config.fetchFaultConfig(
                if (activity.orderStatus == 3)
                    Config.FaultKey.FAULT_1
                else
                    Config.FaultKey.FAULT_2
            ) {
                // A null fetch result leaves the dialog closed.
                FaultsFetched(
                    activity,
                    optionsView,
                    assign
                ).invoke(it)
            }
        } else {
            // Duplicate labels collapse to one entry, and the picked index selects from those
            // collapsed entries.
            val labelFaultMap = faults.associateBy { fault -> fault.label }

            activity.showOptionsDialog(
                labelFaultMap.keys.toTypedArray(),
                FaultOptionPicked(optionsView, assign, labelFaultMap.values.toList())
            )
        }
    }

}
