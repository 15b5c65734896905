/*
 * Lists plain strings in tvPauseType rows. Tapping a row's text calls the callback with the tapped
 * view and the holder's position at tap time.
 */
package wxzd.com.maincostume.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R

class DealAfterSaleAdapter(data: MutableList<String>, val callback: (v: View, pos: Int) -> Unit) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_deal_sale_after, data) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.apply {
            setText(R.id.tvPauseType, item)
            setOnClickListener(R.id.tvPauseType) { v ->
                callback.invoke(v, helper.adapterPosition)
            }
        }
    }
}
