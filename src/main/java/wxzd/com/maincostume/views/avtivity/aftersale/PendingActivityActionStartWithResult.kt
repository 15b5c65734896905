/*
 * Turns a tap on a pending after-sale order field into a launch of the screen chosen by the flag
 * string. invoke stores the tapped TextView on the activity, runs the optional action, and only
 * then starts the screen. Five of the six branches use startActivityForResult, each with its own
 * request code (150, 10020, 10010, 10030, 10040), so the activity can tell the results apart. The
 * remark list starts without a result.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import wxzd.com.maincostume.views.avtivity.ContactRecordersActivity
import wxzd.com.maincostume.views.avtivity.EditSpareActivity
import wxzd.com.maincostume.views.avtivity.FixedPileNoActivity
import wxzd.com.maincostume.views.avtivity.ServiceItemsActivity
import wxzd.com.maincostume.views.avtivity.SpareActivity

class PendingActivityActionStartWithResult(
        private val activity: PendingActivity,
        private val textView: TextView,
        private val action: (() -> Unit)?,
        private val flag: String
)

: (View) -> Unit
{
    override fun invoke(view: View) {
        // This is set before any launch and even when the flag matches no branch, so an unknown
        // flag still updates actionStartView and runs the action.
        activity.actionStartView = textView
        action?.invoke()
        when(flag){
            "pile.code" -> {
                val pileCode = textView.text?.toString()
                val intent = Intent(activity, FixedPileNoActivity::class.java)
                intent.putExtra("old_fixed_pile_no",pileCode)
                activity.startActivityForResult(intent,150)
            }
            "order_remark_list" -> { val intent = Intent(activity, OrderRemarkListActivity::class.java)
                intent.putExtra("after.sale.order.no",activity.orderNo)
                activity.startActivity(intent)}
            "contact.recorder" -> {
                val intent = Intent(activity,ContactRecordersActivity::class.java)
                intent.putExtra("order.no",activity.orderNo)
                intent.putExtra("order.status",activity.orderStatus.toString())
                activity.startActivityForResult(intent,10020)
            }
            "spares.launcher" -> {
                // The spare editing screen opens only when orderStatus is 3. At any other status
                // this tap does nothing beyond the two earlier steps.
                if (activity.orderStatus ==3){
                    val intent = Intent(activity, EditSpareActivity::class.java)
                    intent.putExtras(bundleOf("order.status" to activity.orderStatus,"spares" to activity.spares,"pile.no" to activity.selectPileErp))
                    activity.startActivityForResult(intent,10010)
                }
            }
            "service.launcher" -> {
                val intent = Intent(activity, ServiceItemsActivity::class.java)
                intent.putExtra("order.status",activity.orderStatus)
                // The list extra is added only when it is non-null, so the screen then gets no key
                // at all rather than a null list.
                activity.checkedServiceItems?.let { intent.putParcelableArrayListExtra("checked.services.list", it) }
                activity.startActivityForResult(intent,10030)
            }
            "processing.spares" -> {
                val intent = Intent(activity, SpareActivity::class.java)
                intent.putExtra("order.status",activity.orderStatus)
                activity.spares?.let { intent.putParcelableArrayListExtra("checked.spares", it) }
                activity.startActivityForResult(intent,10040)
            }
        }
    }

}
