/*
 * Lists DeportBean entries in item_pop_deport rows, showing only each entry's stockName, with no
 * other state or click handling.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.DeportBean

class DeportChooseAdapter : BaseQuickAdapter<DeportBean, BaseViewHolder>(R.layout.item_pop_deport) {
    override fun convert(helper: BaseViewHolder?, itemDeport: DeportBean) {
        helper?.setText(R.id.tv_deport, itemDeport.stockName)
    }

}
