/*
 * Saves the selected code, not its description, as the practice entity's faultHandleType. The desc
 * argument is ignored.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.OrderDetail

internal class SuccessFaultHandleTypeAction(private val detail: OrderDetail) : (String, String?) -> Unit {
    override fun invoke(code: String, desc: String?) {
        detail.workOrderPracticeEntity.faultHandleType = code
    }
}
