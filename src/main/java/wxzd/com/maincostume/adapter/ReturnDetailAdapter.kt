/*
 * Binds each ReturnPileBean into a row with product name, ERP code and quantity. The delivery
 * button is registered for the owner's child-click listener.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ReturnPileBean

class ReturnDetailAdapter : BaseQuickAdapter<ReturnPileBean, BaseViewHolder>(R.layout.item_return_detail) {
    override fun convert(helper: BaseViewHolder?, item: ReturnPileBean) {
        helper?.addOnClickListener(R.id.tv_delivery)
        helper?.setText(R.id.tv_return_l0, item.productName)
        helper?.setText(R.id.tv_return_l1, item.productErp)
        // Only productNum is shown here, with no signed count; for example, 3 shows as "3".
        helper?.setText(R.id.tv_return_r0, item.productNum.toString())
    }
}
