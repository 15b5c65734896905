/*
 * Lists inventory preview rows showing codes, an expiry date, stock name and, on one tab, an order
 * number. The tab comes from pos, which setPosition sets and convert reads on every bind.
 */
package wxzd.com.maincostume.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ContentBean

class PreviewAdapter: BaseQuickAdapter<ContentBean, BaseViewHolder>(R.layout.item_inventory_preview) {
    /**
     * Starts at 0, which hides l5 and l7 until a caller passes 1.
     */
    var pos: Int? = 0
    override fun convert(baseViewHolder: BaseViewHolder?, item: ContentBean) {
        baseViewHolder?.setText(R.id.tv_warehousing_l1, item.pileErpCode)
        baseViewHolder?.setText(R.id.tv_warehousing_l2, item.pileCode)
        var textView = baseViewHolder?.getView<TextView>(R.id.tv_warehousing_l4)
        textView?.text = item.expireWhen
        // An expireStatus of "03" colours the expiry red, and any other value, null included, gets
        // the grey colour.
        textView?.setTextColor(if ("03"==item.expireStatus) Color.RED else Color.parseColor("#8F9BB3"))
        baseViewHolder?.setText(R.id.tv_warehousing_l6, item.stockName)
        // On tab 1 l5 and l7 are shown with the order number; on any other tab they are gone.
        if (pos == 1) {
            baseViewHolder?.setGone(R.id.tv_warehousing_l5, true)
            baseViewHolder?.setGone(R.id.tv_warehousing_l7, true)
            baseViewHolder?.setText(R.id.tv_warehousing_l7, item.orderNo)
        } else {
            baseViewHolder?.setGone(R.id.tv_warehousing_l5, false)
            baseViewHolder?.setGone(R.id.tv_warehousing_l7, false)
        }
    }

    fun setPosition(position: Int?) {
        // This only stores the value. Rows already on screen keep their old visibility until they
        // are bound again.
        pos = position
    }


}
