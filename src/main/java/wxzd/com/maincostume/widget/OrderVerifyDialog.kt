/*
 * Order review dialog built on DealAfterSaleDialog with a fixed title. The base gets the option
 * groups and type names, and confirm passes the remark and chosen options to onConfirm.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import wxzd.com.maincostume.model.Options

/**
 * 订单审核
 */
class OrderVerifyDialog(
    context: Context,
    verifyReject: List<Map<String, Options>>,
    typeNames: List<String>,
    private val onConfirm: (String, Map<String, Options>) -> Unit
) :
    DealAfterSaleDialog(context, verifyReject, typeNames) {


    override fun confirm(remark: String, result: Map<String, Options>) {
        onConfirm(remark, result)
    }

    override fun getTitleText() = "订单审核"
}
