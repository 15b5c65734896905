/*
 * Feeds a chosen fault's value, label and content4 into the activity's issue model; a null fault
 * passes three nulls.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.Fault

class PendingFaultIssueHandler(
        private val activity: PendingActivity) : (Fault?) -> Unit{
    override fun invoke(it: Fault?) {
        activity.issueViewModel.initialize(it?.value,it?.label,it?.content4)
    }
}
