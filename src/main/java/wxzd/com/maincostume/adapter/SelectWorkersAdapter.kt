/*
 * Binds each PersonItem's name and checked state into an item_builders row, and tapping the
 * checkbox flips that item's own isChecked flag and passes the new value with the item to
 * onChecked.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.PersonItem

class SelectWorkersAdapter(list: List<PersonItem>, private val onChecked: (Boolean, PersonItem) -> Unit) :
    BaseQuickAdapter<PersonItem, BaseViewHolder>(R.layout.item_builders, list) {
    override fun convert(helper: BaseViewHolder?, item: PersonItem?) {
        if (helper != null && item != null) {
            helper.setText(R.id.tvDesignName, item.userName)
            helper.setChecked(R.id.checkbox, item.isChecked)
            helper.setOnClickListener(R.id.checkbox, {
                // The flag is flipped before the callback, so onChecked receives the state the
                // checkbox now shows.
                item.isChecked = !item.isChecked
                onChecked(item.isChecked, item)
            })
        }

    }
}
