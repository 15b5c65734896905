/*
 * Fills the item_warehousing_allot row for one pillar transfer record. It sets three label texts,
 * then the transfer number, pillar ERP, pillar count and status name, and removes the bottom bar.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.PileAllocateDetailAllot

/**
 *
 * Describe : 首页出入库管理-入库管理详情-立柱 Adapter
 */

class WarehousingPillarAllotAdapter : BaseQuickAdapter<PileAllocateDetailAllot, BaseViewHolder>(R.layout.item_warehousing_allot) {

    override fun convert(baseViewHolder: BaseViewHolder?, warehousingItem: PileAllocateDetailAllot) {

        baseViewHolder?.setText(R.id.tv_warehousing_l2, "立柱型号")
        baseViewHolder?.setText(R.id.tv_warehousing_l3, "已收获数量")
        baseViewHolder?.setText(R.id.tv_warehousing_l4, "立柱状态")

        baseViewHolder?.setText(R.id.tv_order_num, warehousingItem.transferNo)
        baseViewHolder?.setText(R.id.tv_content, warehousingItem.pillarErp)
        baseViewHolder?.setText(R.id.tv_sign_num, warehousingItem.pillarNum)
        baseViewHolder?.setText(R.id.tv_status_name, warehousingItem.signStatusName)

        // In BaseViewHolder, setGone with false sets the view to GONE, so the bottom bar never
        // shows for these rows.
        baseViewHolder?.setGone(R.id.ll_item_bottom, false)

    }
}
