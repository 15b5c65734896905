/*
 * Fills each item_delivery_remark row from a WareRemarkBean. The order number, creator name,
 * creation time and delivery remark go straight into four text views, with no formatting or
 * conditions.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.WareRemarkBean

class DeliveryRemarkAdapter : BaseQuickAdapter<WareRemarkBean, BaseViewHolder>(R.layout.item_delivery_remark) {

    override fun convert(baseViewHolder: BaseViewHolder?, warehousingItem: WareRemarkBean) {
        baseViewHolder?.setText(R.id.tv_pile_code,warehousingItem.orderNo)
        baseViewHolder?.setText(R.id.tv_rk_name,warehousingItem.createdByName)
        baseViewHolder?.setText(R.id.tv_rk_date,warehousingItem.createdWhen)
        baseViewHolder?.setText(R.id.tv_title,warehousingItem.deliveryRemark)
    }
}
