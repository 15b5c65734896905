/*
 * Shows after-sale detail rows as a key name plus either an editable field or a text line, chosen
 * by each row's action type and by the order status given at construction. Rows come in through
 * notifyDataChanged and are drawn in onBindViewHolder. Taps on option, date and intent rows go out
 * through onClick, and edits to input and remark rows go out through onInput as key and text. A
 * tag on the editor ties its text callbacks to the row bound now, since holders are reused.
 */
package wxzd.com.maincostume.adapter

import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.AfterSaleDetail
import wxzd.com.maincostume.model.ItemAction
import wxzd.com.maincostume.utils.after
import wxzd.com.maincostume.utils.dp

/**
 * orderStatus is fixed for the adapter's life and, for input rows only, decides whether they can
 * be edited.
 */
class ProcessingAdapter(
    val orderStatus: Int,
    val onClick: ((it: AfterSaleDetail, processAdapter: ProcessingAdapter) -> Unit)? = null,
    private val onInput: ((it: String, value: String) -> Unit)? = null
) :
    RecyclerView.Adapter<ProcessingAdapter.ProcessingViewHolder>() {
    private var dataSet: MutableList<AfterSaleDetail>? = null


    private val must = mutableListOf<String>()


    /**
     * True when must holds nothing or only empty strings; a single non-empty entry makes it false.
     */
    fun all() = must.isEmpty() || must.all { it.isNullOrEmpty() }

    /**
     * With no list set, each read returns a new empty list that the adapter does not keep, so
     * adding to it changes nothing shown.
     */
    val data get() = dataSet ?: mutableListOf()

    /**
     * A null list is ignored and the rows shown stay. Otherwise the old list object is emptied,
     * the given one is kept by reference rather than copied, and every row is redrawn.
     */
    fun notifyDataChanged(data: MutableList<AfterSaleDetail>?) {
        data ?: return
        dataSet?.clear()
        dataSet = data
        notifyDataSetChanged()
    }

    class ProcessingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProcessingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_processing, parent, false)

        return ProcessingViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProcessingViewHolder, position: Int) {
        dataSet?.let { dataSet ->
            dataSet[position]?.let { detail ->
                val content = holder.itemView
                content.findViewById<TextView>(R.id.tvName).text = detail.key
                content.findViewById<TextView>(R.id.tvStar).apply {
                    // INVISIBLE rather than GONE keeps the star's space in the layout whether or
                    // not it shows.
                    visibility = if (detail.isMust) View.VISIBLE else View.INVISIBLE
                }
                // Input and remark rows get the editor and all other types the text line, so
                // exactly one of the two is visible here; non-editable input rows swap them
                // further down.
                content.findViewById<EditText>(R.id.etContent).visibility =
                    if (detail.actionType == ItemAction.ACTION_INPUT.value ||
                        detail.actionType == ItemAction.ACTION_REMARK.value
                    ) View.VISIBLE else View.GONE
                content.findViewById<TextView>(R.id.tvContent).visibility =
                    if (detail.actionType != ItemAction.ACTION_INPUT.value &&
                        detail.actionType != ItemAction.ACTION_REMARK.value
                    ) View.VISIBLE else View.GONE
                // Reset on every bind because remark rows replace the hint with their stored
                // value.
                content.findViewById<EditText>(R.id.etContent).hint = "请输入"
                // A recycled holder keeps the watchers of the rows it showed before. The tag names
                // the row shown now, and only watchers of that key report.
                content.findViewById<EditText>(R.id.etContent).setTag(R.id.etContent, detail.key)
                // Nor does it keep the length limit or the tap of a row it showed before.
                content.findViewById<EditText>(R.id.etContent).filters = arrayOf()
                content.findViewById<TextView>(R.id.tvContent).setOnClickListener(null)
                when (detail.actionType) {
                    ItemAction.ACTION_OPTIONS.value,
                    ItemAction.ACTION_DATE_ALL.value,
                    ItemAction.YEAR_MONTH_DAY.value,
                    ItemAction.ACTION_INTENT.value -> {
                        content.findViewById<TextView>(R.id.tvContent).text = detail.value
                        // The listener captures this row's detail, so a reused holder reports the
                        // row it shows now, together with this adapter.
                        content.findViewById<TextView>(R.id.tvContent).setOnClickListener {
                            onClick?.invoke(detail, this)
                        }
                    }
                    ItemAction.ACTION_NORMAL.value -> {
                        content.findViewById<TextView>(R.id.tvContent).text = detail.value
                    }
                    ItemAction.ACTION_REMARK.value -> {
                        content.findViewById<EditText>(R.id.etContent).apply {
                            minHeight = dp(80)
                            gravity = Gravity.TOP or Gravity.START
                            setBackgroundResource(R.drawable.dialog_edit_shape)
                            setPadding(dp(4), dp(4), 0, 0)
                            after {
                                // Rows sharing one key would all pass this check.
                                if (getTag(R.id.etContent) == detail.key) onInput?.invoke(detail.key, it)
                            }
                            // The stored value appears only as the hint and is never set as text.
                            hint = if (detail.value.isNullOrEmpty()) "请输入" else detail.value
                        }

                    }
                    ItemAction.ACTION_INPUT.value -> {
                        //仅状态 9、13、16 时可编辑, 其余只显示
                        if (orderStatus == 9 || orderStatus == 13 || orderStatus == 16) {
                            if (detail.isNumber) {
                                content.findViewById<EditText>(R.id.etContent).inputType =
                                    InputType.TYPE_CLASS_NUMBER
                                // -1 means no length limit; e.g. a numberLength of 6 stops input
                                // after six digits. Text rows keep the empty filter set above.
                                if (detail.numberLength != -1)
                                    content.findViewById<EditText>(R.id.etContent).filters =
                                        arrayOf(InputFilter.LengthFilter(detail.numberLength))
                            } else {
                                content.findViewById<EditText>(R.id.etContent).inputType =
                                    InputType.TYPE_CLASS_TEXT
                            }
                            // The text is set before this binding adds its callback, so that
                            // callback does not report the stored value back.
                            content.findViewById<EditText>(R.id.etContent).setText(detail.value)
                            content.findViewById<EditText>(R.id.etContent).apply {
                                after {
                                    if (getTag(R.id.etContent) == detail.key) onInput?.invoke(detail.key, it)
                                }
                            }
                        } else {
                            // Input rows outside those statuses switch to the plain text line,
                            // undoing the visibility set above.
                            content.findViewById<EditText>(R.id.etContent).visibility = View.GONE
                            content.findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
                            content.findViewById<TextView>(R.id.tvContent).text = detail.value
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun getItemCount() = dataSet?.size ?: 0

    // Remark rows restyle their editor, so only remark rows get their holders.
    override fun getItemViewType(position: Int) =
        if (dataSet?.get(position)?.actionType == ItemAction.ACTION_REMARK.value) 1 else 0
}
