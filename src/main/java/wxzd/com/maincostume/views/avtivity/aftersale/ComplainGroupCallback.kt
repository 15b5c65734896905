/*
 * Saves a second-level complaint choice on orderVerify as a slash-joined group code and display
 * name.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.TextView
import wxzd.com.maincostume.R

class ComplainGroupCallback(private val activity: CustomerServiceNotActivity, private val groupName: String) : (String, String?) -> Unit {
    override fun invoke(op: String, a: String?) {
        // For example, groupName "G" and op "X" give "G/X".
        activity.orderVerify.complainGroup = groupName + "/" + op
        // The name comes from the labels shown in both complaint pickers, not from op.
        activity.orderVerify.complainGroupName = (activity.findViewById<View>(R.id.complain_level).
                findViewById<TextView>(R.id.tvOptions).text.toString() + "/" + activity.findViewById<View>(R.id.complain_level_second).findViewById<TextView>(R.id.tvOptions).text.toString())
    }
}
