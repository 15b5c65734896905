/*
 * Shows each WuliuBean's wuliuName as the only text of an item_textview row, with nothing else
 * bound.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.WuliuBean

class ReturnWuliuAdapter: BaseQuickAdapter<WuliuBean, BaseViewHolder>(R.layout.item_textview){
    override fun convert(baseViewHolder: BaseViewHolder?, item: WuliuBean) {
        baseViewHolder?.setText(R.id.tv_txt,item.wuliuName)
    }
}
