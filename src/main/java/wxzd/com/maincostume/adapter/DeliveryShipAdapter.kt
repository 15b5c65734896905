/*
 * Binds each ContentWarehousing delivery record to an item_ship row. The delivery number, pile ERP
 * code, delivery type and pile model go into the right-hand text views, and the last view gets a
 * two-colour count.
 */
package wxzd.com.maincostume.adapter

import android.graphics.Color
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ContentWarehousing

/**
 * @Desc 发货适配器
 */
class DeliveryShipAdapter : BaseQuickAdapter<ContentWarehousing, BaseViewHolder>(R.layout.item_ship) {

    override fun convert(baseViewHolder: BaseViewHolder?, warehousingItem: ContentWarehousing) {
        baseViewHolder?.setText(R.id.tv_ship_r1, warehousingItem.stockDeliveryNo)
        baseViewHolder?.setText(R.id.tv_ship_r2, warehousingItem.pileErp)
        baseViewHolder?.setText(R.id.tv_ship_r3, warehousingItem.stockDeliveryTypeName)
        baseViewHolder?.setText(R.id.tv_ship_r4, warehousingItem.pileModelName)
        // Builds one styled string in tv_ship_r5 with the apply count and the delivery count in
        // two colours around a slash. For pileApplyNum 3 and pileDeliveryNum 1 it reads 3/1.
        SpanUtils.with(baseViewHolder?.getView<TextView>(R.id.tv_ship_r5))
                .append(warehousingItem.pileApplyNum.toString()).setForegroundColor(Color.parseColor("#5F45EA"))
                .append("/")
                .append(warehousingItem.pileDeliveryNum.toString()).setForegroundColor(Color.parseColor("#8F9BB3"))
                .create()

    }
}
