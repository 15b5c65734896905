/*
 * Stores the selected result string as the practice entity's practiceResult. The id argument is
 * not used.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.OrderDetail

internal class SuccessPracticeResultAction(private val detail: OrderDetail) : (String, String?) -> Unit {
    override fun invoke(practiceResult: String, id: String?) {
        detail.workOrderPracticeEntity.practiceResult = practiceResult
    }
}
