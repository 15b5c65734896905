/*
 * Stores the chosen time string unchanged as the practice entity's faultFlashingTime. The type
 * argument is not used.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.OrderDetail

internal class SuccessFaultFlashingTimeAction(private val detail: OrderDetail) : (String, String?) -> Unit {
    override fun invoke(faultFlashingTime: String, type: String?) {
        detail.workOrderPracticeEntity.faultFlashingTime = faultFlashingTime
    }
}
