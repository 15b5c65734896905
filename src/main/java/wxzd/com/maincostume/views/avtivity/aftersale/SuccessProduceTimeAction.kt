/*
 * Converts the picked production time from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd", dropping the
 * time of day, before storing it on the practice entity.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.OrderDetail
import wxzd.com.maincostume.utils.DateUtils

internal class SuccessProduceTimeAction(private val detail: OrderDetail) : (String, String?) -> Unit {
    override fun invoke(pileProduceTime: String, type: String?) {
        detail.workOrderPracticeEntity.pileProduceTime = DateUtils.string2string(pileProduceTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
    }
}
