/*
 * Binds return records into list rows: number, damage type, pile and pillar counts, creator and
 * time. It registers the delivery button and the detail area for the adapter's child-click
 * callback. The pos given at construction decides the delivery button.
 */
package wxzd.com.maincostume.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Content1

class ReturnAdapter(private var pos: Int) :
    BaseQuickAdapter<Content1, BaseViewHolder>(R.layout.item_return_statu) {

    override fun convert(baseViewHolder: BaseViewHolder?, item: Content1) {
        baseViewHolder?.addOnClickListener(R.id.tv_delivery)
        baseViewHolder?.addOnClickListener(R.id.cl_details)
        baseViewHolder?.setText(R.id.tv_return_l0, item.returnNo)
        baseViewHolder?.setText(R.id.tv_return_r0, item.returnDamageTypeName)
        baseViewHolder?.setText(R.id.tv_return_r2, item.pileReturnNum.toString())
        baseViewHolder?.setText(R.id.tv_return_r3, item.pillarReturnNum.toString())
        baseViewHolder?.setText(R.id.tv_return_l4, "${item.createdByName}(退货人)")
        baseViewHolder?.setText(R.id.tv_return_r4, item.createdWhen)
        // setGone with true makes the view visible, so the button shows only for pos 2 and 3.
        baseViewHolder?.setGone(R.id.tv_delivery, pos == 3 || pos == 2)
        baseViewHolder?.setText(
            R.id.tv_delivery, if (pos == 2) "物流发货" else "快递查询"
        )
        val text = baseViewHolder?.getView<TextView>(R.id.tv_return_l01)
        val right = item.auditTypeName
        // Hidden when the audit type is null, blank or exactly 审核通过; any other name is shown.
        text?.visibility = if (right.isNullOrBlank() || item.auditTypeName == "审核通过") View.GONE
        else View.VISIBLE
        text?.text = right
    }
}
