/*
 * Reuses the item_ship layout for PillarAllocateDetail rows. On each bind it replaces every
 * left-hand label with pillar wording and fills the values from the pillar's ERP code, model, name
 * and allocated quantity.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.PillarAllocateDetail

class DeliveryShipPillarAdapter : BaseQuickAdapter<PillarAllocateDetail, BaseViewHolder>(R.layout.item_ship) {

    override fun convert(baseViewHolder: BaseViewHolder?, pillarAllocateDetail: PillarAllocateDetail) {
        // The first row acts as a section heading labelled 立柱信息, so its value view gets no data.
        baseViewHolder?.setText(R.id.tv_ship_r1,"")
        baseViewHolder?.setText(R.id.tv_ship_r2,pillarAllocateDetail.pillarErpCode )
        baseViewHolder?.setText(R.id.tv_ship_r3,pillarAllocateDetail.pillarModelName )
        baseViewHolder?.setText(R.id.tv_ship_r4,pillarAllocateDetail.pillarName)
        baseViewHolder?.setText(R.id.tv_ship_r5,pillarAllocateDetail.allocateNum.toString())

        baseViewHolder?.setText(R.id.tv_ship_l1,"立柱信息")
        baseViewHolder?.setText(R.id.tv_ship_l2,"存货编码")
        baseViewHolder?.setText(R.id.tv_ship_l3,"立柱型号")
        baseViewHolder?.setText(R.id.tv_ship_l4,"立柱名称")
        baseViewHolder?.setText(R.id.tv_ship_l5,"发货数量")
    }
}
