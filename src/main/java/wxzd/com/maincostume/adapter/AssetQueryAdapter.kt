/*
 * Shows each AssetQueryBean as a two-field row of item_asset_query, its ERP code and pile name,
 * with no click handling registered here.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.AssetQueryBean

class AssetQueryAdapter : BaseQuickAdapter<AssetQueryBean,
        BaseViewHolder>(R.layout.item_asset_query){

    override fun convert(helper: BaseViewHolder?, warehousingItem: AssetQueryBean) {

        helper?.setText(R.id.tv_warehousing_r1,warehousingItem.erpCode)

        helper?.setText(R.id.tv_warehousing_r2,warehousingItem.pileName)
    }

}
