/*
 * Lists Spare items with their ERP number and name plus an editable count, and reports user edits
 * of that count through onEdit along with the item's spareTypeErpNo.
 */
package wxzd.com.maincostume.adapter

import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Spare
import wxzd.com.maincostume.utils.after

/**
 * @Description 编辑桩的备件列表
 */
class EditSpareAdapter(private val onEdit: (String?, String) -> Unit) : BaseQuickAdapter<Spare, BaseViewHolder>(R.layout.item_spare_edit) {
    override fun convert(helper: BaseViewHolder?, item: Spare?) {
        if (helper == null || item == null) return
        helper.setText(R.id.tvErpNo, item.spareTypeErpNo)
            .setText(R.id.tvSpareName, item.spareTypeName)
        val edit = helper.getView<EditText>(R.id.etPileAmount)
        // A non-null tag means this EditText already got its after callback on an earlier bind, so
        // the callback is attached only once.
        val registered = edit.tag != null
        // While the tag is Unit, the callback's cast to Spare fails, so the programmatic fill is
        // not reported; empty text is never reported either.
        edit.tag = Unit
        edit.setText(item.useCount)
        edit.tag = item
        if (!registered) {
            edit.after {
                val current = edit.tag as? Spare
                if (current != null && !it.isNullOrEmpty()) {
                    onEdit.invoke(current.spareTypeErpNo, it)
                }

            }
        }

    }

}
