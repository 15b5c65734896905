/*
 * Starts the staff lookup for an order once its inputs are present. A null or empty order number
 * or supplier number shows a toast instead of fetching. Otherwise Config.getWorkers is called with
 * the order, supplier and date, and the list is routed to PendingLeaderOrWorkersHandler with the
 * same key.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import wxzd.com.maincostume.global.Config

class PendingWorkersFetchHandler(
        private val orderNo: String?,
        private val supplierNo: String?,
        private val key: String,
        private val date: String?,
        private val activity: PendingActivity,
        private val textView: TextView,
        private val assign: ((String?,String?) -> Unit)?
)
    :
    (
         View
   )->Unit
{
    override fun invoke(view: View) {

        // The else further down pairs with this outer if, because the braceless inner if/else is
        // its whole body. The date may be null and is passed on as is.
        if (orderNo.isNullOrEmpty() || (supplierNo.isNullOrEmpty()))
            // Any key other than the leader key gets the workers message.
            if (key == "施工负责人") {
                ToastUtils.showShort("无法获取施工负责人")
            } else {
                ToastUtils.showShort("无法获取施工人员")
            }
        else {
            Config.getWorkers(
                    orderNo,
                    supplierNo,
                    date,
                    PendingLeaderOrWorkersHandler(key, activity,textView, assign)
            )
        }
    }
}
