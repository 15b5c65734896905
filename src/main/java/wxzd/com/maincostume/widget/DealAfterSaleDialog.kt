/*
 * Bottom popup that collects a required remark and, when option data is present, one choice per
 * type row, then hands both to a subclass. onCreate sets up a row adapter whose clicks open an
 * attached list of that row's option keys. Each pick is stored in result under the row's type
 * name. On confirm the input is checked, then cal turns each picked text into the matching Options
 * from the same row and passes them to the abstract confirm.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.DealAfterSaleAdapter
import wxzd.com.maincostume.model.Options
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.after

abstract class DealAfterSaleDialog(
    context: Context,
    val data: List<Map<String, Options>>,
    val typeNames: List<String>,
    val name: String? = null
) :
    BottomPopupView(context) {

    // Selected option text per type name
    protected val result = mutableMapOf<String, String>()
    override fun onCreate() {
        super.onCreate()
        // The name row is shown only for a non-null, non-empty name; otherwise tvName keeps its
        // visibility from the layout.
        if (!name.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvName).visibility = VISIBLE
            findViewById<TextView>(R.id.tvName).text = name
        }
        findViewById<TextView>(R.id.tvTitle).text = getTitleText()
        // The adapter gets a copy of typeNames, and its click callback reports the clicked view
        // and its row index.
        val adapter = DealAfterSaleAdapter(typeNames()) { v, pos ->
            SystemUtils.hideInputMethod(
                context,
                findViewById<EditText>(
                    R.id.etMark
                )
            )
            if (v is TextView) {
                v.postDelayed({
                    val popup = XPopup.Builder(context)
                        .isDestroyOnDismiss(true)
                        .atView(v)
                        .asAttachList(items(pos), null) { pos2, text ->
                            v.text = text
                            // A later pick on the same row overwrites the earlier text, so result
                            // holds at most one entry per type name.
                            result[typeNames()[pos]] = text
                            findViewById<TextView>(R.id.tvError).visibility = GONE
                        }
                    popup.show()
                }, 100)
            }
        }
        findViewById<EditText>(R.id.etMark).after {
            findViewById<TextView>(R.id.tvError).visibility = GONE
        }
        findViewById<RecyclerView>(R.id.rvDeal).adapter = adapter
        // With no option data the rows are hidden, and only the remark is required.
        findViewById<RecyclerView>(R.id.rvDeal).visibility = if (data.isEmpty()) GONE else VISIBLE
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            val remark = findViewById<EditText>(R.id.etMark).text.toString().trim()
            // One stored pick is enough to pass: with rows "A" and "B", picking only "B" plus a
            // remark reaches cal.
            if (remark.isEmpty() || (data.isNotEmpty() && result.isEmpty())) {
                findViewById<TextView>(R.id.tvError).apply {
                    visibility = VISIBLE
                    text = "请填写必填项"
                }
            } else {
                cal(remark, result)
                dismiss()
            }
        }
        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
    }

    // Maps each selected type name to the option whose config name matches the chosen text
    private fun cal(remark: String, result: Map<String, String>) {
        val temp = mutableMapOf<String, Options>()
        // Each type is matched only against the map of its own row, which shares its index in
        // typeNames.
        data.forEachIndexed { index, it ->
            result.entries.filter { entry -> typeNames.getOrNull(index) == entry.key }.forEach { entry ->
                it.values.any { options -> options.configName == entry.value }
                    .takeIf { is_it ->
                        if (is_it) {
                            temp[entry.key] = it.values.find { options ->
                                options.configName == entry.value
                            }!!
                        }
                        is_it
                    }
            }
        }
        data.intersect(result.values.toSet())
        confirm(remark, temp)
    }

    private fun typeNames() = typeNames.toMutableList()
    /**
     * The popup labels for a row are the keys of that row's map, while cal matches the chosen
     * label against configName in the values.
     */
    private fun items(position: Int) =
        data.map(Map<String, Options>::keys)[position].toTypedArray()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_sale_after_deal
    }

    abstract fun confirm(remark: String, result: Map<String, Options>)

    /**
     * The default title is empty; subclasses override it to set tvTitle.
     */
    protected open fun getTitleText(): String = ""
}
