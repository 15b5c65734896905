/*
 * Keeps the remark in two places, the order detail's pileFaultItemRemark and the activity's
 * pileFaultRemark, so both hold the same value.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.OrderDetail

internal class SuccessFaultRemarkAction(private val detail: OrderDetail, private val activity: ProcessingActivityNew) : (String?) -> Unit {
    override fun invoke(faultItemRemark: String?) {
        detail.pileFaultItemRemark = faultItemRemark
        activity.pileFaultRemark = faultItemRemark
    }
}
