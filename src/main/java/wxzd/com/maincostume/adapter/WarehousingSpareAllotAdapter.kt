/*
 * Binds one charging-pile transfer record into the same item_warehousing_allot row the pillar
 * allot adapter uses, adding a fifth label and value pair for the pile status. The labels cover
 * name, code, ERP and status. The values come from the record's fields, and the bottom bar is
 * hidden.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.PillarAllocateDetailAllot

/**
 * @Description: Describe 首页出入库管理-入库管理-详情-配套备件 Adapter
 */


class WarehousingSpareAllotAdapter : BaseQuickAdapter<PillarAllocateDetailAllot, BaseViewHolder>(R.layout.item_warehousing_allot) {

    override fun convert(baseViewHolder: BaseViewHolder?, warehousingItem: PillarAllocateDetailAllot) {

        // setVisible(true) shows the fifth pair on each bind. The pillar allot adapter never
        // touches these two views.
        baseViewHolder?.setVisible(R.id.tv_warehousing_l5, true)
        baseViewHolder?.setVisible(R.id.tv_num_name, true)

        baseViewHolder?.setText(R.id.tv_warehousing_l2, "充电桩名称")
        baseViewHolder?.setText(R.id.tv_warehousing_l3, "充电桩编码")
        baseViewHolder?.setText(R.id.tv_warehousing_l4, "ERP")
        baseViewHolder?.setText(R.id.tv_warehousing_l5, "充电桩状态")

        baseViewHolder?.setText(R.id.tv_order_num, warehousingItem.transferNo)
        baseViewHolder?.setText(R.id.tv_content, warehousingItem.pileName)
        baseViewHolder?.setText(R.id.tv_sign_num, warehousingItem.pileCode)
        baseViewHolder?.setText(R.id.tv_status_name, warehousingItem.pileErp)
        baseViewHolder?.setText(R.id.tv_num_name, warehousingItem.signFlg)

        // Passing false to setGone makes the bottom bar GONE for every pile row.
        baseViewHolder?.setGone(R.id.ll_item_bottom, false)

    }
}
