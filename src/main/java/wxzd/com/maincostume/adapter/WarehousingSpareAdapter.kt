/*
 * Binds each spare-part delivery record into the same item_warehousing row the pillar adapter
 * uses, with spare-part labels and the spare name in place of the pillar ones. The status label
 * and colour come from deliveryStatus, and the signed count fills the third value. Visibilities
 * are reset on every bind because row views are reused across items.
 */
package wxzd.com.maincostume.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.SpareAllocateDetail

/**
 *
 * Describe : 首页出入库管理-入库管理-备件 Adapter
 */

class WarehousingSpareAdapter : BaseQuickAdapter<SpareAllocateDetail, BaseViewHolder>(R.layout.item_warehousing) {

    /**
     * A null holder makes every ?. call below a no-op, so nothing is bound.
     */
    override fun convert(baseViewHolder: BaseViewHolder?, warehousingItem: SpareAllocateDetail) {
        baseViewHolder?.setText(R.id.tv_warehousing_l1, "发货单号")
        baseViewHolder?.setText(R.id.tv_warehousing_l2, "备件名称")
        baseViewHolder?.setText(R.id.tv_warehousing_l3, "备件数量")

        baseViewHolder?.setText(R.id.tv_order_num, warehousingItem.stockDeliveryNo)
        baseViewHolder?.setText(R.id.tv_content, warehousingItem.spareName)

        var tvStatusName = baseViewHolder?.getView<TextView>(R.id.tv_status_name)
        var tvNum = baseViewHolder?.getView<TextView>(R.id.tv_warehousing_l4)

        // tv_status_name replaces the fourth label slot, so the status shows and tv_warehousing_l4
        // is hidden on each row.
        tvStatusName?.visibility = View.VISIBLE
        tvNum?.visibility = View.GONE

        tvStatusName?.let {
            // Each matched code sets both the label and its colour. For example, "00" shows the
            // pending label in #FFA600. Unlisted codes change neither, keeping whatever the reused
            // view last held.
            when (warehousingItem.deliveryStatus) {
                "00" -> {
                    it.text = "待签收"
                    it.setTextColor(Color.parseColor("#FFA600"))
                }
                "01" -> {
                    it.text = "已签收"
                    it.setTextColor(Color.parseColor("#5F45EA"))
                }
                "02" -> {
                    it.text = "异常"
                    it.setTextColor(Color.parseColor("#FC6565"))
                }
                "03" -> {
                    it.text = "异常已处理"
                    it.setTextColor(Color.parseColor("#8F9BB3"))
                }

            }
        }

        var tvSignNum = baseViewHolder?.getView<TextView>(R.id.tv_sign_num)
        // The value under the spare-count label is signNum, drawn in the signed-status colour.
        tvSignNum?.text = warehousingItem.signNum.toString()
        tvSignNum?.setTextColor(Color.parseColor("#5F45EA"))

        var tvDetail = baseViewHolder?.getView<TextView>(R.id.tv_detail)
        tvDetail?.visibility = View.GONE

        var tvError = baseViewHolder?.getView<TextView>(R.id.tv_error)
        var llItemBottom = baseViewHolder?.getView<LinearLayout>(R.id.ll_item_bottom)

        // Both branches hide the bottom bar. Only "00" rows hide tv_error and register it for
        // child clicks.
        if (warehousingItem.deliveryStatus == "00") {
            tvError?.visibility = View.GONE
            llItemBottom?.visibility = View.GONE
            baseViewHolder?.addOnClickListener(R.id.tv_error)
        } else {
            llItemBottom?.visibility = View.GONE
        }

    }
}
