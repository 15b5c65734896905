/*
 * Groups small extension helpers: an afterTextChanged shortcut, dp-to-px conversion, null-guarded
 * lets over two or three values, and date trimming.
 */
package wxzd.com.maincostume.utils

import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * EditText.after() 方法功能等同于 [TextWatcher.afterTextChanged]
 */
fun EditText.after(callback: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            callback(s.toString())
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })
}


/**
 * 扩展函数:将dp转化为px
 */
fun Int.dp(): Int {
    // Uses system density and truncates the result: at density 2.75, 5 dp gives 13.75, so 13 px.
    return (Resources.getSystem().displayMetrics.density * this).toInt()
}

@JvmName("dpOf")
fun dp(v: Int): Int = v.dp()

/**
 * Runs block only if both values are non-null; otherwise the result is null.
 */
inline fun <T1 : Any, T2 : Any, R : Any> multiLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? =
    if (p1 != null && p2 != null) block(p1, p2) else null


inline fun <T1 : Any, T2 : Any, T3 : Any, R : Any> multiLet(
    p1: T1?,
    p2: T2?,
    p3: T3?,
    block: (T1, T2, T3) -> R?
): R? =
    if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null

/**
 * 订阅时间格式化
 */
fun String?.formatSubscribeDate(): String {
    // Null or empty input returns an empty string without calling the parser.
    return if (this == null || this.isEmpty()) {
        ""
    } else {
        DateUtils.string2string(this, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
    }
}
