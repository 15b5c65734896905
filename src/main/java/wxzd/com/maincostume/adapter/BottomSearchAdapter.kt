/*
 * Lists plain strings in single_text rows; tapping a row's text passes that row's string to
 * callback, with the listener rebound to the current item on each bind.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R

class BottomSearchAdapter(list: MutableList<String>, val callback: ((String) -> Unit)) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.single_text, list) {


    override fun convert(helper: BaseViewHolder?, item: String) {
        helper?.setText(R.id.select_text, item)
        helper?.setOnClickListener(R.id.select_text) {
            callback(item)
        }
    }
}
