/*
 * Fills each asset warehousing row from a ContentAsset: batch number, ERP code with material name,
 * scheduled over bound counts, creation time and expiry time, with the expiry coloured by status.
 */
package wxzd.com.maincostume.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ContentAsset

class AssetListAdapter : BaseQuickAdapter<ContentAsset, BaseViewHolder>(R.layout.item_asset_warehousing) {
    override fun convert(helper: BaseViewHolder?, item: ContentAsset) {

        helper?.setText(R.id.tv_warehousing_r1, item.batchNo)

        helper?.setText(R.id.tv_warehousing_r2, item.erpCode + "/" + item.matName)

        helper?.setText(R.id.tv_warehousing_r3, item.scheduleNum.toString() + "/" + item.bindNum)

        helper?.setText(R.id.tv_warehousing_r4, item.createdWhen)

        val textView = helper?.getView<TextView>(R.id.tv_warehousing_r5)
        // Only an expireStatus of "03" turns the expiry text red; every other value, null
        // included, uses text_color.
        textView?.setTextColor(if (item.expireStatus == "03") Color.RED else mContext.resources.getColor(R.color.text_color, null))
        textView?.text = item.expireWhen

    }

}
