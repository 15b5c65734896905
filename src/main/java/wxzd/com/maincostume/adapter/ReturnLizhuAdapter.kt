/*
 * Renders each ReturnType as a single text row showing its configName, using the same
 * item_textview layout as the ERP list.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ReturnType

class ReturnLizhuAdapter : BaseQuickAdapter<ReturnType, BaseViewHolder>(R.layout.item_textview) {
    override fun convert(helper: BaseViewHolder?, item: ReturnType) {
        helper?.setText(R.id.tv_txt, item.configName)
    }
}
