/*
 * Writes the entered code as pileErp on the first pile entity. A null list skips the write, and
 * checkId is ignored.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.OrderDetail

internal class SuccessErpCodeAction(private val detail: OrderDetail) : (String, String?) -> Unit {
    override fun invoke(content: String, checkId: String?) {
        detail.pileEntityList?.get(0)?.pileErp = content
    }
}
