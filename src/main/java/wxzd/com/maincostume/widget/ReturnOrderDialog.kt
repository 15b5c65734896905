/*
 * Return-order dialog built on DealAfterSaleDialog, with its title read from a string resource.
 * The base gets the option groups and type names, and confirm forwards the remark and choices to
 * onConfirm.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Options

/**
 * 退单弹窗
 */
class ReturnOrderDialog(
    context: Context,
    returnData: List<Map<String, Options>>,
    typeNames: List<String>,
    private val onConfirm: (String, Map<String, Options>) -> Unit
) :
    DealAfterSaleDialog(context, returnData,typeNames) {

    override fun getTitleText(): String {
        return context.resources.getString(R.string.order_back)
    }

    override fun confirm(remark: String, result: Map<String, Options>) {
        onConfirm(remark, result)
    }

}
