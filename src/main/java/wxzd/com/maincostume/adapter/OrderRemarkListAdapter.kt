/*
 * Fills one order-remark row with date, author, step name and remark text.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.OrderRemarkList

class OrderRemarkListAdapter : BaseQuickAdapter<OrderRemarkList, BaseViewHolder>(R.layout.item_remark_order) {


    override fun convert(helper: BaseViewHolder?, item: OrderRemarkList?) {
        // A null item leaves every field unchanged, so a recycled row keeps the text of whatever
        // it showed before.
        item?.let {
            helper?.setText(R.id.tvRemarkDate, it.remarkCreatedTime)
            helper?.setText(R.id.tvRemarkName, it.createdByName)
            helper?.setText(R.id.tvRemarkStatus, it.stepName)
            helper?.setText(R.id.tvRemarkContent, it.remarkContents)


        }
    }
}
