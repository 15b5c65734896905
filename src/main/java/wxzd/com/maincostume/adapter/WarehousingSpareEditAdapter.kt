/*
 * Binds each spare-part allocation row to a list item whose EditText quantity is written back into
 * the item's signNum. One text watcher per recycled view finds its item through the view's tag, so
 * edits always reach the item bound last. Amounts above allocateNum are refused with a toast.
 */
package wxzd.com.maincostume.adapter

import android.content.Context
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.SpareAllocateDetail
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.addTextChangedListenerDsl

class WarehousingSpareEditAdapter(private val context : Context) : BaseQuickAdapter<SpareAllocateDetail,BaseViewHolder>(R.layout.item_warehousing_spare_edit) {
    override fun convert(
        baseViewHolder: BaseViewHolder?,
        warehousingItem: SpareAllocateDetail
    ) {
        baseViewHolder?.setText(R.id.tv_warehousing_content_3,warehousingItem.spareErpCode ?: "暂无")
        baseViewHolder?.setText(R.id.tv_warehousing_content_1,warehousingItem.spareName)
        baseViewHolder?.setText(R.id.tv_warehousing_l1,"备件名称")
        baseViewHolder?.setText(R.id.tv_warehousing_l4,"备件数量")
        val etEdit = baseViewHolder?.getView<EditText>(R.id.et_warehousing_content_4)
        etEdit?.hint = "请输入备件数量"
        baseViewHolder?.setText(R.id.tv_warehousing_content_2,warehousingItem.allocateNum.toString())
        // The row view is recycled: the watcher is added once and edits the item bound last.
        val firstBind = etEdit?.getTag(R.id.et_warehousing_content_4) == null
        // The tag is set before the text so that a watcher attached on an earlier bind writes this
        // text into the new item, not the previous one.
        etEdit?.setTag(R.id.et_warehousing_content_4, warehousingItem)
        baseViewHolder?.getView<EditText>(R.id.et_warehousing_content_4)?.setText(warehousingItem.signNum.toString())

        // text before the latest change, restored when the entered amount is too large
        var beforeString = ""
        etEdit?.apply {
            // This listener is replaced on every bind. Posting setSelection lets it run after
            // focus handling, which leaves the cursor at the end of the text.
            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if(hasFocus)post {   setSelection(this.text.length) }
            }
        }
        if (firstBind) etEdit?.addTextChangedListenerDsl {
            beforeTextChanged { s: CharSequence?, start: Int, count: Int, after: Int ->
                beforeString = s.toString()
            }
            afterTextChanged {
                // The watcher outlives the bind that created it, so it reads the current item from
                // the tag instead of capturing it.
                val item = etEdit.getTag(R.id.et_warehousing_content_4) as SpareAllocateDetail
                // Clearing the field counts as a quantity of zero.
                if (etEdit.text.toString().isEmpty()){
                    item.signNum = 0
                }else{
                    val parseInt = etEdit.text.toString().toInt()
                    // Example: allocateNum is 5 and the text is "3". Typing "7" makes "37", which
                    // is refused, and "3" is restored. The restore runs this watcher again, which
                    // stores 3.
                    if (parseInt > item.allocateNum){
                        ToastUtil.showToast("数量不可超过待入库数量")
                        etEdit.setText(beforeString)
                        etEdit.setSelection(etEdit.text.length)
                    }else{
                        item.signNum = parseInt
                    }
                }
            }
        }
    }
}
