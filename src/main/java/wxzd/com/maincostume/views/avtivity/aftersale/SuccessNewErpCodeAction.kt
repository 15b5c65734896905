/*
 * Writes the entered code as newPileErp on the first pile entity. A null list skips it, and
 * checkId is unused.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.OrderDetail

internal class SuccessNewErpCodeAction(private val detail: OrderDetail) : (String, String?) -> Unit {
    override fun invoke(content: String, checkId: String?) {
        detail.pileEntityList?.get(0)?.newPileErp = content
    }
}
