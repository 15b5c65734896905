/*
 * Binds inventory rows that take one of two shapes, chosen by checkPosition. When it is 0, the row
 * shows a charging-pile code, a count status and the customer code. Any other value shows a pillar
 * name with a count and a span that sets the counted number against the number left. A pillar row
 * whose status is not "00" then has its right-side value replaced by checkNum. Each row also
 * exposes a delete child view for the adapter's child-click listener.
 */
package wxzd.com.maincostume.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.InventoryBean

class InventoryAdapter : BaseQuickAdapter<InventoryBean, BaseViewHolder>(R.layout.item_inventory) {


    /**
     * Every call uses a safe call on the holder, so a null holder makes the whole bind do nothing.
     */
    override fun convert(baseViewHolder: BaseViewHolder?, inventoryItem: InventoryBean) {
        val inventoryType = inventoryItem.checkPosition
//0 充电桩编码，1 立柱(个)
        baseViewHolder?.setText(R.id.tv_pile_title, if (inventoryType == 0) "充电桩编码" else "${inventoryItem.pillarName}(个)")
        baseViewHolder?.setText(R.id.tv_right_data, if (inventoryType == 0) inventoryItem.pileCode else inventoryItem.count.toString())

        val view1 = baseViewHolder?.getView<TextView>(R.id.tv_status)
        val view2 = baseViewHolder?.getView<TextView>(R.id.tv_state_title)
        val view3 = baseViewHolder?.getView<TextView>(R.id.tv_cust_code)
        val view = baseViewHolder?.getView<TextView>(R.id.tv_cust_code_data)

        if (inventoryType == 0) {
            // Status "00" means not yet counted; any other value, null included, shows as counted.
            view1?.text = if (inventoryItem.status == "00") "未盘点" else "已盘点"
            view1?.setTextColor(Color.parseColor("#5F45EA"))
            view2?.visibility = View.VISIBLE
            view3?.visibility = View.VISIBLE
            view?.visibility = View.VISIBLE
            view?.text = inventoryItem.pileCustCode
        } else {
            // INVISIBLE rather than GONE keeps the space these views take, so both row shapes keep
            // the same layout.
            view2?.visibility = View.INVISIBLE
            view3?.visibility = View.INVISIBLE
            view?.visibility = View.INVISIBLE
            view1?.setTextColor(Color.parseColor("#8F9BB3"))
            // In SpanUtils each setForegroundColor colors the segment appended just before it, so
            // only the two numbers appear in the accent color against the grey set above.
            SpanUtils.with(view1)
                    .append("已盘点数量 ")
                    .append(inventoryItem.hasCheckNum.toString())
                    .setForegroundColor(Color.parseColor("#5F45EA"))
                    .append(" 剩余盘点数量 ")
                    .append(inventoryItem.leftCheckNum.toString())
                    .setForegroundColor(Color.parseColor("#5F45EA")).create()
        }
        //已经盘点
        if (inventoryItem.status != "00" && inventoryType != 0) {
            // This overwrites the count set earlier; for example, a pillar row with count 5,
            // checkNum 3 and status "01" ends up showing 3.
            baseViewHolder?.setText(R.id.tv_right_data, inventoryItem.checkNum.toString())
        }
        baseViewHolder?.setImageResource(R.id.iv_icon, if (inventoryType == 1) R.mipmap.ic_item_upright else R.mipmap.ic_item_pile)

        // Registers the delete view so that taps on it reach the adapter's child-click listener
        // instead of the row click.
        baseViewHolder?.addOnClickListener(R.id.tv_item_delete)
    }
}
