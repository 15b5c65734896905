/*
 * Fills each item_asset_detail_list row from a ContentAss with its customer pile code, creator
 * name and creation time; taps on ll_hidden go to the adapter's child-click listener.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ContentAss

class AssetDetailAdapter : BaseQuickAdapter<ContentAss,
        BaseViewHolder>(R.layout.item_asset_detail_list) {
    override fun convert(helper: BaseViewHolder?, item: ContentAss) {

        helper?.setText(R.id.tv_warehousing_r1, item.pileCustCode)

        helper?.setText(R.id.tv_warehousing_r2, item.createdByName)

        helper?.setText(R.id.tv_warehousing_r3, item.createdWhen)

        helper?.addOnClickListener(R.id.ll_hidden)
    }


}
