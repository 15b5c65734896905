/*
 * Cancels an order through DealAfterSaleDialog, using the cancellation options and type names the
 * caller passes in. The title comes from a string resource, and confirm passes the remark and
 * chosen options to the onConfirm lambda.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Options

class CancelOrderDialog(
    context: Context,
    cancelData: MutableList<Map<String, Options>>,
    typeNames: MutableList<String>,
    private val onConfirm: (remark: String, cancelResult: Map<String, Options>) -> Unit
) : DealAfterSaleDialog(context, cancelData, typeNames) {
    override fun getTitleText(): String = context.resources.getString(R.string.order_cancel)
    override fun confirm(remark: String, result: Map<String, Options>) = onConfirm(remark, result)
}
