/*
 * Throttles clicks per view id. A click reaches the callback set by onMultiClick only if more than
 * 1000 ms have passed since that id's last accepted click.
 */
package wxzd.com.maincostume.utils

import android.util.SparseArray
import android.view.View

 class NoMultiClick : View.OnClickListener {
    private val lastClickViewArray = SparseArray<Long>()
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Ids not seen before default to -1, so their first click passes.
        val lastClickTime = lastClickViewArray.get(v!!.id, -1L)
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) { //距上次点击超过间隔才响应
            lastClickViewArray.put(v.id, currentTime)
            noMultiView?.invoke(v)
        }
    }

    private var noMultiView: ((View) -> Unit)? = null
    fun onMultiClick(method: (View) -> Unit) {
        this.noMultiView = method
    }

    companion object {
        private const val MIN_CLICK_DELAY_TIME = 1000
    }
}
