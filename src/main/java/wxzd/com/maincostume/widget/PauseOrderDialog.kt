/*
 * Pause-order dialog built on DealAfterSaleDialog. Its title comes from a string resource, and
 * confirm hands the remark and selected options straight to the caller's onConfirm.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Options

/**
 * 暂停工单弹窗
 */
class PauseOrderDialog(
    context: Context,
    pauseData: List<Map<String, Options>>,
    typeNames: List<String>,
    private val onConfirm: (String, Map<String, Options>) -> Unit
) : DealAfterSaleDialog(context, pauseData, typeNames) {

    override fun confirm(remark: String, result: Map<String, Options>) {
        onConfirm(remark, result)
    }

    override fun getTitleText() = context.resources.getString(R.string.order_pause)
}
