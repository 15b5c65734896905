/*
 * Binds one delivery record per row. Two link views appear only when pileErp is non-empty, and
 * each opens AssetWarehousingSurplusActivity with pileErp as the "code" extra. A type label is
 * followed by an optional scrolling model name, and a remark marker shows when remarks exist.
 * tv_delivery is registered as a child click for the adapter's listener, and tvNumber shows
 * spanned pile counts. Listeners are set again on every bind, so each one captures the item
 * currently bound to that row.
 */
package wxzd.com.maincostume.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ContentWarehousing
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.views.avtivity.AssetWarehousingSurplusActivity
import wxzd.com.maincostume.widget.MarqueeTextView

class DeliveryAdapter(val context: Context) :
    BaseQuickAdapter<ContentWarehousing, BaseViewHolder>(R.layout.item_delivery) {
    override fun convert(helper: BaseViewHolder?, item: ContentWarehousing) {
        var tv_warehousing_l2_1: TextView? = helper?.getView<TextView>(R.id.tv_warehousing_l2_1)
        var tv_warehousing_r2_1: TextView? = helper?.getView<TextView>(R.id.tv_warehousing_r2_1)
        // Visibility is reset in both branches because recycled rows keep the state from their
        // previous item.
        if(item.pileErp.length > 0) {
            tv_warehousing_l2_1?.visibility = View.VISIBLE
            tv_warehousing_r2_1?.visibility = View.VISIBLE
        } else {
            tv_warehousing_l2_1?.visibility = View.GONE
            tv_warehousing_r2_1?.visibility = View.GONE
        }
        tv_warehousing_l2_1?.setOnNoMultiClick {
            onMultiClick {
                val intent = Intent(context, AssetWarehousingSurplusActivity::class.java)
                intent.putExtra("code",item.pileErp)
                context.startActivity(intent)
            }
        }
        tv_warehousing_r2_1?.setOnNoMultiClick {
            onMultiClick {
                val intent = Intent(context, AssetWarehousingSurplusActivity::class.java)
                intent.putExtra("code",item.pileErp)
                context.startActivity(intent)
            }
        }
        var marqueeTextView = helper?.getView<MarqueeTextView>(R.id.marqueeTextView)
        var tvTypeCode = helper?.getView<TextView>(R.id.tvTypeCode)
        // The label is "type" alone, or "type/pileErp" when a code exists.
        if(item.pileErp.isNullOrEmpty()) {
            helper?.setText(R.id.tvTypeCode,item.stockDeliveryTypeName)
        } else {
            helper?.setText(R.id.tvTypeCode,"${item.stockDeliveryTypeName}/${item.pileErp}")
        }
        if(item.pileModelName.isNullOrEmpty()) {
            marqueeTextView?.setVisibility(View.GONE)
        } else {
            // This reads the label set just above and appends "/", so it must run after that
            // setText. For example, type A, code X1 and model M give "A/X1/" followed by the
            // scrolling text "M".
            var tempStr = tvTypeCode?.getText()
            tvTypeCode?.setText("$tempStr/")
            marqueeTextView?.setVisibility(View.VISIBLE)
            marqueeTextView?.setText(item.pileModelName)
        }
        helper?.setText(R.id.tvCode,item.stockDeliveryNo)
        helper?.setVisible(R.id.tv_remark,item.remarkCount>0)
        // Only registers tv_delivery for the adapter's child-click listener; the handling lives
        // wherever that listener is set.
        helper?.addOnClickListener(R.id.tv_delivery)
        var tvNumber = helper?.getView<TextView>(R.id.tvNumber)
        // Status "03" shows delivery counts and any other status shows applied counts. In both
        // cases the second segment shows spare parts when spareApplyNum is above zero, and pillars
        // otherwise.
        if(item.stockDeliveryStatus == "03") {
            if(item.spareApplyNum>0) {
                // In SpanUtils, setForegroundColor colours the span appended just before it, so
                // only the numbers are highlighted. For example, pileDeliveryNum 5 with
                // spareApplyNum 2 shows 充电桩5根/备件2根, with 5 and 2 coloured.
                SpanUtils.with(tvNumber)
                    .append("充电桩")
                    .append("${item.pileDeliveryNum}")
                    .setForegroundColor(Color.parseColor("#5F45EA"))
                    .append("根/备件")
                    .append("${item.spareApplyNum}")
                    .setForegroundColor(Color.parseColor("#5F45EA"))
                    .append("根").create()
            } else {
                SpanUtils.with(tvNumber)
                    .append("充电桩")
                    .append("${item.pileDeliveryNum}")
                    .setForegroundColor(Color.parseColor("#5F45EA"))
                    .append("根/立柱")
                    .append("${item.pillarDeliveryNum}")
                    .setForegroundColor(Color.parseColor("#5F45EA"))
                    .append("根").create()
            }
        } else {
            if(item.spareApplyNum>0) {
                SpanUtils.with(tvNumber)
                    .append("充电桩")
                    .append("${item.pileApplyNum}")
                    .setForegroundColor(Color.parseColor("#5F45EA"))
                    .append("根/备件")
                    .append("${item.spareApplyNum}")
                    .setForegroundColor(Color.parseColor("#5F45EA"))
                    .append("根").create()
            } else {
                // This case uses pileApplyNum and pillarApplyNum; for example, 3 and 4 show
                // 充电桩3根/立柱4根.
                SpanUtils.with(tvNumber)
                    .append("充电桩")
                    .append("${item.pileApplyNum}")
                    .setForegroundColor(Color.parseColor("#5F45EA"))
                    .append("根/立柱")
                    .append("${item.pillarApplyNum}")
                    .setForegroundColor(Color.parseColor("#5F45EA"))
                    .append("根").create()
            }
        }
    }
}
