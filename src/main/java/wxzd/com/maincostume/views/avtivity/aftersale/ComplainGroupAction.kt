/*
 * Callback for a second-level complaint pick: it joins the first entries of the code and name
 * lists with the picked value into slash-separated strings on the activity's order.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.TextView

import wxzd.com.maincostume.R

internal class ComplainGroupAction(
    private val this_: CustomerServiceNotActivity,
    private val levelNo: List<String>,
    private val levelName: List<String>
) : (String, String?) -> Unit {
    override operator fun invoke(value: String, label: String?) {
        // Only index 0 of levelNo is read, so an empty list throws here; e.g. levelNo ["A"] and
        // value "B" give "A/B".
        this_.orderVerify.complainGroup = "${levelNo[0]}/$value"
        // The name part comes from the text in the second-level options view, not from the label
        // argument, so it is whatever that view shows when this runs.
        this_.orderVerify.complainGroupName =
            "${levelName[0]}/${this_.findViewById<View>(R.id.complain_level_second)
                .findViewById<TextView>(R.id.tvOptions).text}"
    }
}
