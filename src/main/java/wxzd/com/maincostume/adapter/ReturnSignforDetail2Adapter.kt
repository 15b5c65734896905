/*
 * Binds ReturnPileBeanA rows of the consumption sign-for detail list, with plus and minus taps
 * routed to the adapter's item-child-click listener. Each row shows the type, name and count. Its
 * editable sign quantity writes back into item.productSignNum through a TextWatcher that is stored
 * in the EditText tag and swapped on every bind.
 */
package wxzd.com.maincostume.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ReturnPileBeanA

/**
 * 消耗签收发消单-消耗签收发消明细的adapter
 */
class ReturnSignforDetail2Adapter: BaseQuickAdapter<ReturnPileBeanA, BaseViewHolder>(R.layout.item_return_signfor_detail){
    override fun convert(baseViewHolder: BaseViewHolder?, item: ReturnPileBeanA) {
        baseViewHolder?.addOnClickListener(R.id.tv_jia)
        baseViewHolder?.addOnClickListener(R.id.tv_jian)
        baseViewHolder?.setText(2131232047,if (item.productType =="02") "立柱" else "备件")
        baseViewHolder?.setText(R.id.tv_model,item.productName.ifEmpty { "请选择" })
        baseViewHolder?.setText(R.id.tv_num,"${item.productNum}")
        var edNum: EditText? = baseViewHolder?.getView(R.id.ed_num)
        // The earlier bind's watcher is detached first, so the setText below doesn't update the
        // item this recycled row showed before.
        if(edNum?.tag != null && edNum.tag is TextWatcher) {
            edNum.removeTextChangedListener(edNum.tag as TextWatcher)
        }
        edNum?.setText(item.productSignNum.toString())
        val textWatcher = object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Values of 99 or above are stored as 99, and an empty field stores 0.
                if (edNum?.text.toString().isNotEmpty()) {
                    var num = edNum?.text.toString().toInt()
                    if (num >= 99) {
                        num = 99
                    }
                    item.productSignNum = num
                } else {
                    item.productSignNum = 0
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        }
        edNum?.addTextChangedListener(textWatcher)
        edNum?.tag = textWatcher

    }
}
