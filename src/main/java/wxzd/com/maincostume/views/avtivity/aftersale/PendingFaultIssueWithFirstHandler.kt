/*
 * Fills the issue model like PendingFaultIssueHandler, but prefixes the issue's first-level id and
 * name with a slash. For example, firstId A and fault value B give "A/B". A null fault gives
 * "A/null", because the template prints null.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.Fault
import wxzd.com.maincostume.views.avtivity.aftersale.data.IssueViewModel

class PendingFaultIssueWithFirstHandler(
        private val activity: PendingActivity,
        private val issue: IssueViewModel.Issue ) : (Fault?) -> Unit{
    override fun invoke(it: Fault?) {
        activity.issueViewModel.initialize("${issue.firstId}/${it?.value}",
                "${issue.firstName}/${it?.label}",it?.content4)
    }
}
