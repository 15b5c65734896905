/*
 * Fills each item_asset_surplus row from a ContentSur with batch number, creation time, pile ERP
 * code, pile name, customer pile code, stock name and expiry time.
 */
package wxzd.com.maincostume.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ContentSur

class AssetSurplusAdapter : BaseQuickAdapter<ContentSur,
        BaseViewHolder>(R.layout.item_asset_surplus) {
    override fun convert(helper: BaseViewHolder?, item: ContentSur) {

        helper?.setText(R.id.tv_warehousing_r1, item.batchNo)

        helper?.setText(R.id.tv_warehousing_r2, item.createdWhen)

        helper?.setText(R.id.tv_warehousing_r4, item.pileErpCode)

        helper?.setText(R.id.tv_warehousing_r5, item.pileName)

        helper?.setText(R.id.tv_warehousing_r6, item.pileCustCode)

        helper?.setText(R.id.tv_warehousing_r7, item.stockName)

        // The expiry goes into tv_warehousing_r3 and is set last; as in the asset list, only
        // expireStatus "03" colours it red, else text_color.
        val textView = helper?.getView<TextView>(R.id.tv_warehousing_r3)
        textView?.setTextColor(if (item.expireStatus == "03") Color.RED else mContext.resources.getColor(R.color.text_color, null))
        textView?.text = item.expireWhen

    }
}
