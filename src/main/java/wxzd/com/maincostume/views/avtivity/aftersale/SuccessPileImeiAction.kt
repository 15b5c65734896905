/*
 * Writes the entered value as pileImei on the first pile entity. A null list skips the write.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.OrderDetail

internal class SuccessPileImeiAction(private val detail: OrderDetail) : (String?) -> Unit {
    override fun invoke(content: String?) {
        detail.pileEntityList?.get(0)?.pileImei = content
    }
}
