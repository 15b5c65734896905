/*
 * Renders each shipped ContentWarehousing record into an item_shipped row. It shows the delivery
 * type and status, the delivery number, a single quantity summary, the courier name and tracking
 * number, the receiving contact, the full address and the creation time.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ContentWarehousing

/**
 * @Desc 发货单已发货适配器
 */
class DeliveryShippedAdapter : BaseQuickAdapter<ContentWarehousing, BaseViewHolder>(R.layout.item_shipped) {

    override fun convert(baseViewHolder: BaseViewHolder?, warehousingItem: ContentWarehousing) {
        baseViewHolder?.setText(R.id.tv_ship_l1, warehousingItem.stockDeliveryTypeName)
        baseViewHolder?.setText(R.id.tv_ship_r1, warehousingItem.stockDeliveryStatusName)
        baseViewHolder?.setText(R.id.tv_ship_r2, warehousingItem.stockDeliveryNo)
        // Only one quantity is shown, checked in the order spare, pile, pillar. spareApplyNum
        // above zero wins, then pileDeliveryNum above zero, otherwise pillarDeliveryNum even when
        // it is zero. For example, spare 0, pile 0 and pillar 2 gives 立柱 2个.
        if (warehousingItem.spareApplyNum > 0){
            baseViewHolder?.setText(R.id.tv_ship_r3,"备件 ${warehousingItem.spareApplyNum}个")
        }else{
            baseViewHolder?.setText(R.id.tv_ship_r3,
                StringBuilder().apply {
                if (warehousingItem.pileDeliveryNum > 0) {
                    append("充电桩 ")
                    append(warehousingItem.pileDeliveryNum)
                } else {
                    append("立柱 ")
                    append(warehousingItem.pillarDeliveryNum)
                }
            }.append("个").toString())
        }
        baseViewHolder?.setText(R.id.tv_ship_r4, warehousingItem.expressCompanyName)
        baseViewHolder?.setText(R.id.tv_ship_r5, warehousingItem.expressNo)
        baseViewHolder?.setText(R.id.tv_ship_r6, warehousingItem.inContactPerson)
        // Province, city, area and street address are joined with single spaces into one line.
        baseViewHolder?.setText(R.id.tv_ship_r7,
                "${warehousingItem.inProvince} ${warehousingItem.inCity} ${warehousingItem.inArea} ${warehousingItem.inAddress}")
        baseViewHolder?.setText(R.id.tv_ship_r8, warehousingItem.inContactPhone)
        baseViewHolder?.setText(R.id.tv_ship_r9, warehousingItem.createdWhen)
    }
}
