/*
 * Binds Spare rows with ERP code, name and use count. enable controls whether the delete icon is
 * visible, and tapping it hands the row's Spare to onDelClickListener, which may be null.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Spare

class SelectSparesAdapter(val enable: Boolean=true,private val onDelClickListener: ((Spare) -> Unit)? = null) : BaseQuickAdapter<Spare, BaseViewHolder>(R.layout.item_spares_select) {



    override fun convert(helper: BaseViewHolder?, item: Spare) {
        helper?.apply {
            setText(R.id.tvErpNo,item.spareTypeErpCode)
            setText(R.id.tvSpareName,item.spareTypeName)
            setText(R.id.tvSpareCount,item.useCount)
            setVisible(R.id.img_delete,enable)

            // A new listener is set on every bind, so a recycled row reports the Spare it
            // currently shows.
            setOnClickListener(R.id.img_delete) {
                onDelClickListener?.invoke(item)
            }
        }
    }
}
