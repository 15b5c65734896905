/*
 * Binds an AllotItemBean transfer into an item_warehousing_allot row, showing the transfer number,
 * handled/allocated counts for piles and pillars and the delivery date. Receipt and detail clicks
 * go to the adapter's child-click handling.
 */
package wxzd.com.maincostume.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.AllotItemBean

/**
入库单
 */
class WarehousingAllotAdapter(private val context: Context): BaseQuickAdapter<AllotItemBean, BaseViewHolder>(
    R.layout.item_warehousing_allot
) {

    override fun convert(baseViewHolder: BaseViewHolder?, warehousingItem: AllotItemBean) {
        baseViewHolder?.setText(R.id.tv_warehousing_l2_value, warehousingItem.transferNo)
        baseViewHolder?.setText(R.id.tv_warehousing_l3_value, "${warehousingItem.pileHandledNum}${"/"}${warehousingItem.pileAllocatedNum}")
        baseViewHolder?.setText(R.id.tv_warehousing_l4_value, "${warehousingItem.pillarHandledNum}${"/"}${warehousingItem.pillarAllocatedNum}")
        baseViewHolder?.setText(R.id.tv_warehousing_l5_value, warehousingItem.deliveryDate)
        baseViewHolder?.addOnClickListener(R.id.tv_receipt)
        baseViewHolder?.addOnClickListener(R.id.tv_detail)
        //transferStatus为05且立柱已处理数量或已分配数量不为0时才显示‘立柱收货’按钮
        baseViewHolder?.setGone(R.id.tv_receipt, warehousingItem.transferStatus == "05" && ("0" != warehousingItem.pillarHandledNum || "0" != warehousingItem.pillarAllocatedNum))
        }

    }
