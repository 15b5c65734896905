/*
 * Stores the entered actual paid amount on the practice entity, then hands it to the activity's
 * isNeedVoucher check.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.OrderDetail

internal class SuccessActualPaidAction(private val detail: OrderDetail, private val activity: ProcessingActivityNew) : (String?) -> Unit {
    override fun invoke(content: String?) {
        detail.workOrderPracticeEntity.actualPaid = content
        activity.isNeedVoucher(content)
    }
}
