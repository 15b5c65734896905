/*
 * Copies the entered, possibly null, text into the practice entity's serialNum field.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.OrderDetail

internal class SuccessSerialNumAction(private val detail: OrderDetail) : (String?) -> Unit {
    override fun invoke(content: String?) {
        detail.workOrderPracticeEntity.serialNum = content
    }
}
