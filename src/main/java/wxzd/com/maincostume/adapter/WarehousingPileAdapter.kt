/*
 * Reuses the item_warehousing layout for a single pile in a delivery. It relabels the first three
 * labels and shows the delivery number, the pile code and a coloured status. It hides the detail
 * link and the bottom bar. Only status "00" hides the error view and forwards its click to the
 * adapter's child-click handling.
 */
package wxzd.com.maincostume.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.PileAllocateDetail

/**
入库单-充电桩
 */
class WarehousingPileAdapter(private val context: Context): BaseQuickAdapter<PileAllocateDetail, BaseViewHolder>(
    R.layout.item_warehousing
) {

    override fun convert(baseViewHolder: BaseViewHolder?, warehousingItem: PileAllocateDetail) {

        baseViewHolder?.setText(R.id.tv_warehousing_l1, "发货单号")
        baseViewHolder?.setText(R.id.tv_warehousing_l2, "充电桩编码")
        baseViewHolder?.setText(R.id.tv_warehousing_l3, "充电桩状态")
        baseViewHolder?.setText(R.id.tv_warehousing_l2_value, warehousingItem.stockDeliveryNo)
        baseViewHolder?.setText(R.id.tv_warehousing_l3_value, warehousingItem.pileCode)

        val tv_warehousing_l4_value = baseViewHolder?.getView<TextView>(R.id.tv_warehousing_l4_value)
        tv_warehousing_l4_value?.apply {
            // Each known status code sets both text and colour, for example "02" shows "异常" in
            // #FC6565. Any other code leaves whatever text and colour a recycled view already had.
            when (warehousingItem.deliveryStatus) {
                "00" -> {
                    text = "待签收"
                    setTextColor(Color.parseColor("#FFA600"))
                }
                "01" -> {
                    text = "已签收"
                    setTextColor(Color.parseColor("#5F45EA"))
                }
                "02" -> {
                    text = "异常"
                    setTextColor(Color.parseColor("#FC6565"))
                }
                "03" -> {
                    text = "异常已处理"
                    setTextColor(Color.parseColor("#8F9BB3"))
                }
            }
        }

        baseViewHolder?.getView<TextView>(R.id.tv_detail)?.visibility = View.GONE

        val tv_error = baseViewHolder?.getView<TextView>(R.id.tv_error)
        val ll_item_bottom = baseViewHolder?.getView<LinearLayout>(R.id.ll_item_bottom)

        // The bottom bar is hidden in both branches; they differ only in that "00" hides tv_error
        // and registers its click.
        if (warehousingItem.deliveryStatus == "00"){
            tv_error?.visibility = View.GONE
            ll_item_bottom?.visibility = View.GONE
            baseViewHolder?.addOnClickListener(R.id.tv_error)
        }else {
            ll_item_bottom?.visibility = View.GONE
        }
    }
}
