/*
 * Binds pillar allotment rows the same way as the spare adapter, except that the quantities are
 * strings. The watcher is added once per recycled view and reads its item from the tag. It writes
 * the entered amount to pillarSignNum and rejects amounts above pillarNum by restoring the earlier
 * text.
 */
package wxzd.com.maincostume.adapter

import android.content.Context
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.WarehousingPillarAllot
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.addTextChangedListenerDsl

class WarehousingSpareEditAllotAdapter(private val context : Context)
    : BaseQuickAdapter<WarehousingPillarAllot,BaseViewHolder>(R.layout.item_warehousing_spare_edit) {
    override fun convert(
        baseViewHolder: BaseViewHolder?,
        warehousingItem: WarehousingPillarAllot
    ) {
        baseViewHolder?.setText(R.id.tv_warehousing_content_1,warehousingItem.pillarName)
        baseViewHolder?.setText(R.id.tv_warehousing_content_2,warehousingItem.pillarNum)
        baseViewHolder?.setText(R.id.tv_warehousing_content_3,warehousingItem.pillarErp)
        baseViewHolder?.setText(R.id.et_warehousing_content_4,warehousingItem.pillarSignNum)
        val etEdit = baseViewHolder?.getView<EditText>(R.id.et_warehousing_content_4)
        etEdit?.hint = "请输入备件数量"
        // The row view is recycled: the watcher is added once and edits the item bound last.
        val firstBind = etEdit?.getTag(R.id.et_warehousing_content_4) == null
        // Tagging before the setText below lets the watcher from an earlier bind write that text
        // into this item.
        etEdit?.setTag(R.id.et_warehousing_content_4, warehousingItem)
        etEdit?.setText(warehousingItem.pillarSignNum.toString())

        // text before the latest change, restored when the entered amount is too large
        var beforeString = ""
        etEdit?.apply {
            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if(hasFocus)post {   setSelection(this.text.length) }
            }
        }
        if (firstBind) etEdit?.addTextChangedListenerDsl {
            beforeTextChanged { s: CharSequence?, start: Int, count: Int, after: Int ->
                beforeString = s.toString()
            }
            afterTextChanged {
                val item = etEdit.getTag(R.id.et_warehousing_content_4) as WarehousingPillarAllot
                if (etEdit.text.toString().isEmpty()){
                    // An empty field is stored as the string "0", not as an empty string.
                    item.pillarSignNum = "0"
                }else{
                    val parseInt = etEdit.text.toString().toInt()
                    // pillarNum is parsed again on each change. Example: with pillarNum "4",
                    // typing "12" is refused and the earlier text comes back. Typing "4" is stored
                    // as "4".
                    if (parseInt > item.pillarNum.toInt()){
                        ToastUtil.showToast("数量不可超过待入库数量")
                        etEdit.setText(beforeString)
                        etEdit.setSelection(etEdit.text.length)
                    }else{
                        item.pillarSignNum = parseInt.toString()
                    }
                }
            }
        }
    }
}
