/*
 * Renders each ErpBean as one line of text joining a display name and its ERP code.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ErpBean

class ReturnErpAdapter : BaseQuickAdapter<ErpBean, BaseViewHolder>(R.layout.item_textview) {
    override fun convert(helper: BaseViewHolder?, item: ErpBean) {
        // pileName is used unless it is null or empty, and pileModelName is used otherwise. For
        // example, pileName null, model "M1" and code "E9" give "M1-E9".
        helper?.setText(
            R.id.tv_txt,
            (if (item.pileName.isNullOrEmpty()) item.pileModelName else item.pileName) + "-" + item.erpCode
        )
    }
}
