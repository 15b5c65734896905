/*
 * Reuses the item_ship layout for SpareAllocateDetail rows. It relabels the left column with
 * spare-part wording and fills the values from the ERP code, name and allocated quantity.
 */
package wxzd.com.maincostume.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.SpareAllocateDetail

class DeliveryShipSpareAdapter : BaseQuickAdapter<SpareAllocateDetail, BaseViewHolder>(R.layout.item_ship) {

    override fun convert(baseViewHolder: BaseViewHolder?, pillarAllocateDetail: SpareAllocateDetail) {
        baseViewHolder?.setText(R.id.tv_ship_r1,"")
        baseViewHolder?.setText(R.id.tv_ship_r2,pillarAllocateDetail.spareErpCode )
        // spareName goes into both r3 and r4, but the r3 row is hidden further down, so only r4
        // shows the name.
        baseViewHolder?.setText(R.id.tv_ship_r3,pillarAllocateDetail.spareName)
        baseViewHolder?.setText(R.id.tv_ship_r4,pillarAllocateDetail.spareName)
        baseViewHolder?.setText(R.id.tv_ship_r5,pillarAllocateDetail.allocateNum.toString())

        baseViewHolder?.setText(R.id.tv_ship_l1,"备件信息")
        baseViewHolder?.setText(R.id.tv_ship_l2,"存货编码")
        baseViewHolder?.setText(R.id.tv_ship_l3,"备件型号")
        baseViewHolder?.setText(R.id.tv_ship_l4,"备件名称")
        baseViewHolder?.setText(R.id.tv_ship_l5,"发货数量")
        // The model row is hidden on every bind, so each row of this adapter shows four label and
        // value pairs.
        baseViewHolder?.getView<TextView>(R.id.tv_ship_l3)?.visibility = View.GONE
        baseViewHolder?.getView<TextView>(R.id.tv_ship_r3)?.visibility = View.GONE
    }
}
