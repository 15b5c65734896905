/*
 * Lets the caller configure a NoMultiClick before it becomes the view's click listener, and
 * attaches a TextChangedListenerDsl to a TextView the same way.
 */
package wxzd.com.maincostume.utils

import android.view.View
import android.widget.TextView

/**
 * desc: 防抖点击事件
 */
fun View.setOnNoMultiClick(init: NoMultiClick.() -> Unit) {
     NoMultiClick().apply {
        init()
        setOnClickListener(this)
    }
}
fun TextView.addTextChangedListenerDsl(init: TextChangedListenerDsl.() -> Unit){
    TextChangedListenerDsl().also{
        it.init()
        addTextChangedListener(it)
    }
}
