/*
 * Binds a ContentWarehousing delivery into an item_warehousing row. It shows the delivery number,
 * signed/delivered counts for piles and pillars, the pile name and the date. One receipt button
 * changes its label and visibility depending on which goods remain. A spare delivery takes over
 * the row, replacing the third label and the fourth value with the spare count. Clicks on the
 * receipt and detail views go to the adapter's child-click handling.
 */
package wxzd.com.maincostume.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ContentWarehousing
import wxzd.com.maincostume.widget.MarqueeTextView

/**
入库单
 */
class WarehousingAdapter(private val context: Context): BaseQuickAdapter<ContentWarehousing, BaseViewHolder>(
    R.layout.item_warehousing
) {

    override fun convert(baseViewHolder: BaseViewHolder?, warehousingItem: ContentWarehousing) {
        baseViewHolder?.setText(R.id.tv_warehousing_l2_value, warehousingItem.stockDeliveryNo)
        baseViewHolder?.setText(R.id.tv_warehousing_l3_value, "${warehousingItem.pileSignNum}${"/"}${warehousingItem.pileDeliveryNum}")
        baseViewHolder?.setText(R.id.tv_warehousing_l4_value, "${warehousingItem.pillarSignNum}${"/"}${warehousingItem.pillarDeliveryNum}")
        baseViewHolder?.addOnClickListener(R.id.tv_receipt)
        baseViewHolder?.addOnClickListener(R.id.tv_detail)
        val tv_warehousing_l3 = baseViewHolder?.getView<TextView>(R.id.tv_warehousing_l3)
        // On first bind the layout's original label is saved in a tag and then restored on every
        // bind, because a spare row overwrites this label and a recycled view would otherwise keep
        // "备件数量".
        if (tv_warehousing_l3 != null && tv_warehousing_l3.getTag(R.id.tv_warehousing_l3) == null) tv_warehousing_l3.setTag(R.id.tv_warehousing_l3, tv_warehousing_l3.text)
        tv_warehousing_l3?.text = tv_warehousing_l3?.getTag(R.id.tv_warehousing_l3) as? CharSequence
        val tv_warehousing_l4 = baseViewHolder?.getView<TextView>(R.id.tv_warehousing_l4)
        val tv_warehousing_l5 = baseViewHolder?.getView<TextView>(R.id.tv_warehousing_l5)
        val tv_warehousing_l5_value = baseViewHolder?.getView<MarqueeTextView>(R.id.tv_warehousing_l5_value)
        val tv_warehousing_l6_value = baseViewHolder?.getView<TextView>(R.id.tv_warehousing_l6_value)
        tv_warehousing_l4?.visibility = View.VISIBLE
        tv_warehousing_l5?.visibility = View.VISIBLE
        tv_warehousing_l5_value?.visibility = View.VISIBLE
        tv_warehousing_l6_value?.visibility = View.VISIBLE
        tv_warehousing_l5_value?.text = warehousingItem.pileName
        tv_warehousing_l6_value?.text = warehousingItem.deliverDate
        val tv_receipt = baseViewHolder?.getView<TextView>(R.id.tv_receipt)
        // The pillar receipt button shows only while some delivered pillars are unsigned: 5
        // delivered and 3 signed shows it, 5 and 5 hides it, and no pillars hides it.
        if (warehousingItem.pillarDeliveryNum > 0) {
            tv_receipt?.visibility = if (warehousingItem.pillarDeliveryNum > warehousingItem.pillarSignNum) View.VISIBLE else View.GONE
            tv_receipt?.text = "立柱收货"
        }else {
            tv_receipt?.visibility = View.GONE
        }
        // This check runs last, so a spare delivery overrides the pillar choice and shows "备件收货"
        // even when pillars remain unsigned; the fourth value then holds the spare count instead
        // of the pillar fraction.
        if (warehousingItem.spareDeliveryNum > 0) {
            tv_receipt?.visibility = View.VISIBLE
            tv_receipt?.text = "备件收货"
            tv_warehousing_l3?.text = "备件数量"
            baseViewHolder?.setText(R.id.tv_warehousing_l4_value, warehousingItem.spareDeliveryNum.toString())
            }
        }

    }
