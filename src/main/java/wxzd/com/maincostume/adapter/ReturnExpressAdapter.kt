/*
 * Draws a vertical tracking timeline from ReturnExpressItemBean rows, each showing status text and
 * time. The row at position 0 is styled as the current step with one colour and a check icon.
 * Every other row gets a second colour and a point drawable. The connector line shows only on rows
 * whose last flag is false.
 */
package wxzd.com.maincostume.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ReturnExpressItemBean

class ReturnExpressAdapter :
        BaseQuickAdapter<ReturnExpressItemBean, BaseViewHolder>(R.layout.item_express) {
    override fun convert(helper: BaseViewHolder?, item: ReturnExpressItemBean) {
        val tvTitle = helper?.getView<TextView>(R.id.tv_title)
        val tvOperateDate = helper?.getView<TextView>(R.id.tvOperateDate)
        val ivAnchor = helper?.getView<ImageView>(R.id.anchor)
        tvTitle?.text = item.status
        tvOperateDate?.text = item.time
        // Both branches set the colours and the icon, so a recycled view never keeps the styling
        // of the row it showed before.
        if (helper?.position == 0) {
            tvTitle?.setTextColor(Color.parseColor("#5F45EA"))
            tvOperateDate?.setTextColor(Color.parseColor("#5F45EA"))
            ivAnchor?.let {
                Glide.with(mContext)
                        .load(R.mipmap.ic_check)
                        .placeholder(R.drawable.ps_ic_placeholder)
                        .into(it)
            }
        } else {
            tvTitle?.setTextColor(Color.parseColor("#8F9BB3"))
            tvOperateDate?.setTextColor(Color.parseColor("#8F9BB3"))
            ivAnchor?.let {
                Glide.with(mContext)
                        .load(R.drawable.point)
                        .placeholder(R.drawable.ps_ic_placeholder)
                        .into(it)
            }
        }
        // The flag passed to setGone means visible, so a row with last == true hides its connector
        // line.
        helper?.setGone(R.id.iv_line_v, !item.last)
    }
}
