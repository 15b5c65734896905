/*
 * Binds each Products row of the consumption sign-for creation list. Taps on the plus, minus,
 * image, delete, type and scan views are registered as child clicks, so the hosting screen's
 * item-child-click listener receives them. When the keyboard search action fires, the trimmed ERP
 * text is passed to onSearchEdit. isEdit decides whether the two image views show and whether the
 * ERP field can take focus. The quantity field writes back into item.productSignNum through a
 * TextWatcher kept in the EditText's tag, which is replaced on every bind.
 */
package wxzd.com.maincostume.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Products

/**
 * 签收发消单-消耗签收创建的适配器
 */
class ReturnSignforCreateList2Adapter(private val onSearchEdit:(articleNo:String)-> Unit): BaseQuickAdapter<Products,BaseViewHolder>(R.layout.item_return_signfor_create_list2){
    override fun convert(baseViewHolder: BaseViewHolder?, item: Products) {
        baseViewHolder?.addOnClickListener(R.id.tv_jia)
        baseViewHolder?.addOnClickListener(R.id.tv_jian)
        baseViewHolder?.addOnClickListener(R.id.iv_img)
        baseViewHolder?.addOnClickListener(R.id.iv_img_del)
        baseViewHolder?.addOnClickListener(R.id.tv_types)
        baseViewHolder?.addOnClickListener(R.id.iv_sao)
        // Returning true consumes only the search action; any other action returns false, so the
        // default IME handling still runs.
        baseViewHolder?.getView<EditText>(R.id.et_erp)?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                onSearchEdit(v.text.trim().toString())
                return@setOnEditorActionListener true
            }
            false
        }
        // productType "02" selects the first caption; every other value, empty included, gets the
        // spare-part caption.
        baseViewHolder?.setText(R.id.tv_type_tip,if (item.productType =="02") "立柱名称" else "备件名称")
        baseViewHolder?.setText(2131232226,item.productName.ifEmpty { "请选择" })
        baseViewHolder?.setText(R.id.tv_num,"${item.productNum}")
        var imgDel = baseViewHolder?.getView<ImageView>(R.id.iv_img_del)
        val img = baseViewHolder?.getView<ImageView>(2131231316)
        val tv_jia = baseViewHolder?.getView<TextView>(R.id.tv_jia)
        val tv_jian = baseViewHolder?.getView<TextView>(R.id.tv_jian)
        val et_erp = baseViewHolder?.getView<EditText>(R.id.et_erp)
        et_erp?.setText(item.productErp)
        if (item.isEdit){
            imgDel!!.visibility = View.VISIBLE
            img!!.visibility = View.VISIBLE
            et_erp!!.isFocusable = true
            et_erp.isFocusableInTouchMode = true
        }else{
            imgDel!!.visibility = View.GONE
            img!!.visibility = View.GONE
            et_erp!!.isFocusable = false
        }
        var edNum: EditText? = baseViewHolder?.getView(R.id.ed_num)
        // The watcher from the previous bind is removed first, so the setText below can't write
        // this item's number into the item a recycled view showed before, and watchers don't pile
        // up on the view.
        if(edNum?.tag != null && edNum.tag is TextWatcher) {
            edNum.removeTextChangedListener(edNum.tag as TextWatcher)
        }
        edNum?.setText(item.productSignNum.toString())
        val textWatcher = object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Example: typing 150 stores 99, typing 42 stores 42, and clearing the field
                // stores 0.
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
