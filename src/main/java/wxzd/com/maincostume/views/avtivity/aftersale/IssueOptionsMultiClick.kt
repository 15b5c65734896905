/*
 * Adapts the issue options click to a NoMultiClick consumer, wrapping the faults, activity,
 * options view and assign callback in an IssueOptionsClick passed to onMultiClick.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import wxzd.com.maincostume.model.Fault
import wxzd.com.maincostume.utils.NoMultiClick

/**
 * @ClassName IssueOptionsMultiClick
 */
class IssueOptionsMultiClick(
    private val faults: List<Fault>,
    private val activity: PendingActivity,
    private val optionsView: View,
    private val assign: ((Fault) -> Unit)?
) : (NoMultiClick) -> Unit {
    override fun invoke(noMultiClick: NoMultiClick) {
        noMultiClick.onMultiClick(IssueOptionsClick(faults, activity, optionsView, assign))
    }
}
