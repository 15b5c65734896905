/*
 * Binds each ReturnPileBean into a row with ERP code, product name and quantity. Both the row
 * container and the delivery button report clicks through the owner's item-child listener.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ReturnPileBean

class ReturnSignforCreateList1Adapter :
        BaseQuickAdapter<ReturnPileBean, BaseViewHolder>(R.layout.item_return_signfor_create_list1) {
    override fun convert(helper: BaseViewHolder?, item: ReturnPileBean) {
        helper?.addOnClickListener(R.id.ll)
        helper?.addOnClickListener(R.id.tv_delivery)
        helper?.setText(R.id.tv_title2, item.productErp)
        helper?.setText(R.id.tv_title3, item.productName)
        // productNum is shown through toString; for example, 2 gives "2".
        helper?.setText(R.id.tv_num, item.productNum.toString())
    }
}
