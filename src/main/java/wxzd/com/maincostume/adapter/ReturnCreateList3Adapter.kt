/*
 * Binds read-only return product rows: a type label chosen by the constructor's position, then the
 * product name and count.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ReturnPileBean

class ReturnCreateList3Adapter(private var position: Int) :
    BaseQuickAdapter<ReturnPileBean, BaseViewHolder>(R.layout.item_return_detail_list3) {


    override fun convert(baseViewHolder: BaseViewHolder?, item: ReturnPileBean) {
        baseViewHolder?.apply {
            // The qualifier picks the constructor value, since a bare position inside apply would
            // resolve to the holder's own. The value 1 gives 立柱 and any other value gives 备件.
            setText(R.id.tv_l0, if (this@ReturnCreateList3Adapter.position == 1) "立柱" else "备件")
            setText(R.id.tv_l1, item.productName)
            setText(R.id.tv_l2, item.productNum.toString())
        }
    }

}
