/*
 * Links a NoMultiClick to the staff fetch. Each invocation builds a new PendingWorkersFetchHandler
 * carrying the order number, supplier number, key, date, activity, target view and assign, and
 * hands it to onMultiClick.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.widget.TextView
import wxzd.com.maincostume.utils.NoMultiClick

class PendingWorkersClickHandler(
        private val orderNo: String?,
        private val supplierNo: String?,
        private val key: String,
        private val date: String?,
        private val activity: PendingActivity,
        private val textView: TextView,
        private val assign: ((String?,String?) -> Unit)?
) : (NoMultiClick) -> Unit {
    override fun invoke(it: NoMultiClick) {
        it.onMultiClick(
                PendingWorkersFetchHandler(orderNo,supplierNo,key,date,activity,textView,assign)
        )
    }
}
