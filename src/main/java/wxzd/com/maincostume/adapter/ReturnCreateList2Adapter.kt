/*
 * Binds editable product rows for a return. The plus, minus and select views are registered for
 * child clicks. Each row's typed quantity is written straight into its item's productNum through a
 * watcher that is swapped on every bind.
 */
package wxzd.com.maincostume.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ReturnProducts

class ReturnCreateList2Adapter :
    BaseQuickAdapter<ReturnProducts, BaseViewHolder>(R.layout.item_return_detail_list2) {

    override fun convert(baseViewHolder: BaseViewHolder?, item: ReturnProducts) {
        baseViewHolder?.addOnClickListener(R.id.tv_jia)
        baseViewHolder?.addOnClickListener(R.id.tv_jian)
        baseViewHolder?.addOnClickListener(R.id.cl_select)
        // Only productType "02" shows 立柱; any other value, null included, shows 备件.
        baseViewHolder?.setText(R.id.tv_l0, if (item.productType == "02") "立柱" else "备件")
        // A null or empty name shows 请选择 instead.
        baseViewHolder?.setText(R.id.tv_l1, item.productName.takeIf { it.isNullOrEmpty().not() }
            ?: "请选择")

        val editText = baseViewHolder?.getView<EditText>(R.id.et_l2)
        var string = 0

        // 数量上限为 99, 空输入按 0 处理
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Typing 150 stores 99 in productNum, and typing 5 stores 5.
                val toInt = editText?.text.toString().run {
                    if (isEmpty()) 0
                    else {
                        if (editText?.text.toString().toInt() >= 99) 99
                        else editText?.text.toString().toInt()
                    }
                }
                string = toInt
                item.productNum = toInt
            }
        }
        editText?.apply {
            // The tag holds the watcher of the row this holder showed before. Removing it before
            // setText keeps that earlier row's item from taking this row's number.
            if (tag is TextWatcher) {
                removeTextChangedListener(tag as TextWatcher)
            }
            // Set before the new watcher is added, so binding does not write productNum back to
            // itself.
            setText("${item.productNum}")
            addTextChangedListener(watcher)
            tag = watcher
        }
    }


}
