/*
 * Adapts TextWatcher to optional Kotlin lambdas. Each override forwards its callback to the stored
 * function when one is set, and does nothing when it is null. The three builder-style functions
 * only store a lambda, so a caller can register just the callbacks it needs.
 */
package wxzd.com.maincostume.utils

import android.text.Editable
import android.text.TextWatcher

class TextChangedListenerDsl : TextWatcher {
    var afterTextChanged: ((Editable?) -> Unit)? = null
    var beforeTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    var onTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null

    override fun afterTextChanged(s: Editable?) {
        afterTextChanged?.invoke(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeTextChanged?.invoke(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged?.invoke(s, start, before, count)
    }

    /**
     * Replaces any lambda set earlier, so the watcher holds at most one handler per callback.
     */
    fun afterTextChanged(method: (editable: Editable?) -> Unit) {
        afterTextChanged = method
    }

    fun beforeTextChanged(method: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit) {
        beforeTextChanged = method
    }

    fun onTextChanged(method: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
        onTextChanged = method
    }
}
