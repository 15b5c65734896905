/*
 * Lazily binds a row's view with DataBindingUtil on first access, giving adapters typed binding
 * fields.
 */
package wxzd.com.maincostume.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseViewHolder

class DBViewHolder<out DB : ViewDataBinding>(root: View) : BaseViewHolder(root) {
    val dataBinding: DB? by lazy { DataBindingUtil.bind<DB>(itemView) }
}
