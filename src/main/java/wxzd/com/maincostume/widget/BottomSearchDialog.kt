/*
 * Bottom popup that lists strings with a search box to filter them. Tapping an item closes the
 * popup and hands that string to callback. The keyboard search action, the search icon and text
 * edits all route to findByKeywords, which replaces the adapter's data with the matches.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.yancy.gallerypick.utils.ScreenUtils
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.BottomSearchAdapter
import wxzd.com.maincostume.utils.after
import wxzd.com.maincostume.utils.SystemUtils

open class BottomSearchDialog(
    val list: List<String>, val c: Context,
    val callback: (String) -> Unit
) : BottomPopupView(c) {
    /**
     * Built in onCreate, so the search listeners that use it only run after creation.
     */
    private lateinit var bottomAdapter: BottomSearchAdapter
    override fun onCreate() {
        super.onCreate()
        // The adapter gets a mutable copy of list, and each click dismisses the popup before
        // calling back.
        bottomAdapter = BottomSearchAdapter(list.toMutableList()) {
            dismiss()
            callback.invoke(it)
        }
        val view = findViewById<RecyclerView>(R.id.rvList)
        view.adapter = bottomAdapter
        // Only the keyboard's search action hides the keyboard and filters by the trimmed text,
        // returning true to consume it. Other actions return false.
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SystemUtils.hideInputMethod(
                    context, findViewById<EditText>(R.id.etSearch)
                )
                val s = findViewById<EditText>(R.id.etSearch).text?.toString()?.trim() ?: ""
                findByKeywords(s)
                true
            } else false
        }
        findViewById<ImageView>(R.id.actionSearch).setOnClickListener {
            SystemUtils.hideInputMethod(
                context, findViewById<EditText>(R.id.etSearch)
            )
            val s = findViewById<EditText>(R.id.etSearch).text?.toString()?.trim() ?: ""
            findByKeywords(s)
        }
        // Also filters with the text handed over by after, without the trimming the two explicit
        // search paths apply.
        findViewById<EditText>(R.id.etSearch).after {
            it?.let { s ->
                findByKeywords(s)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_search_bottom
    }

    /**
     * Caps the popup at half the screen height.
     */
    override fun getMaxHeight(): Int = ScreenUtils.getScreenHeight(context) / 2

    /**
     * Always filters the full original list, not the rows shown now. The match is a case-sensitive
     * substring test, so "ab" matches "cab" but not "AB", and an empty keyword shows every item.
     */
    private fun findByKeywords(keywords: String) {
        bottomAdapter.setNewData(list.filter { keywords in it })
    }
}
