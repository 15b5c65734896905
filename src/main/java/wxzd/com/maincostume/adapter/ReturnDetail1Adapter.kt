/*
 * Binds each ReturnPileBeanA into a row with product name, ERP code and a quantity pair. The
 * delivery button is registered for the owner's item-child click listener.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ReturnPileBeanA

class ReturnDetail1Adapter :
        BaseQuickAdapter<ReturnPileBeanA, BaseViewHolder>(R.layout.item_return_detail_show) {
    override fun convert(helper: BaseViewHolder?, item: ReturnPileBeanA) {
        helper?.addOnClickListener(R.id.tv_delivery)
        helper?.setText(R.id.tv_return_l0, item.productName)
        helper?.setText(R.id.tv_return_l1, item.productErp)
        // Shows productNum and productSignNum as "num/signNum"; for example, 5 and 2 give "5/2".
        helper?.setText(R.id.tv_return_r0, "${item.productNum}/${item.productSignNum}")
    }
}
