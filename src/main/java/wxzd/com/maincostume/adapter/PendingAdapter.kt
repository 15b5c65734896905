/*
 * Shows after-sale detail rows in a RecyclerView and picks one of four row layouts from each
 * item's actionType: read-only text, tappable action text, a start/finish period picker, or an
 * editable input, which also takes any type not listed. Rows are read from dataSource, which
 * notifyAll replaces. Taps on action and period rows go back through onClick with the item and the
 * position it was bound at, and edits in input rows go out through onInput with the current text.
 * Period rows mark the tapped end in the item's msg. Their start or finish text is written only by
 * a payload bind whose first payload names that end.
 */
package wxzd.com.maincostume.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.AfterSaleDetail
import wxzd.com.maincostume.model.ItemAction.ACTION_DATE_ALL
import wxzd.com.maincostume.model.ItemAction.ACTION_INTENT
import wxzd.com.maincostume.model.ItemAction.ACTION_NORMAL
import wxzd.com.maincostume.model.ItemAction.ACTION_OPTIONS
import wxzd.com.maincostume.model.ItemAction.HOURS_MINUTES_PERIOD
import wxzd.com.maincostume.model.ItemAction.MAKE_CALL
import wxzd.com.maincostume.model.ItemAction.YEAR_MONTH_DAY
import wxzd.com.maincostume.utils.after
import wxzd.com.maincostume.utils.setOnNoMultiClick

//售后退单待支持的adapter
class PendingAdapter(private val onClick: (bean: AfterSaleDetail, position: Int) -> Unit,
                     val onInput: (bean: AfterSaleDetail, inputStr: String) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's list by reference without copying it; null means no rows, and
     * getItemCount then reports 0.
     */
    var dataSource: MutableList<AfterSaleDetail>? = null

    /**
     * A null list is ignored and the current rows stay. Otherwise every row is redrawn from the
     * new list, whatever its size.
     */
    fun notifyAll(data: MutableList<AfterSaleDetail>?) {
        data ?: return
        dataSource = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The five action types share one layout. The -1 from getItemViewType and every other
        // unlisted value reach the final else and get an input row.
        return if (viewType == ACTION_NORMAL.value) {
            ItemNormalVH(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_sale_after, parent, false))
        }else if(viewType == HOURS_MINUTES_PERIOD.value) {
            //分钟秒周期选择
            ItemDatePeriodVH(LayoutInflater.from(parent.context).inflate(R.layout.item_period_minutes_seconds, parent, false))
        } else if (viewType == ACTION_OPTIONS.value || viewType == ACTION_DATE_ALL.value ||
                viewType == YEAR_MONTH_DAY.value || viewType == MAKE_CALL.value ||
                viewType == ACTION_INTENT.value){
            ItemActionVH(LayoutInflater.from(parent.context).inflate(R.layout.item_action_detail_sale_after, parent, false))
        }
        //输入框
        else {
            ItemInputVH(LayoutInflater.from(parent.context).inflate(R.layout.item_input_detail_sale_after, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder class made in onCreateViewHolder. A full bind of a period row
        // passes no flag, so its start and finish text are not written here.
        if (holder is ItemNormalVH) {
            holder.bindViews(dataSource?.get(position))
        } else if (holder is ItemActionVH) {
            holder.bindViews(dataSource?.get(position), position, onClick)
        } else if(holder is ItemInputVH) {
            holder.bindViews(dataSource?.get(position), onInput)
        } else if(holder is ItemDatePeriodVH) {
            holder.bindViews(dataSource?.get(position), position = position, onClick = onClick)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind. Otherwise only action and period rows are
        // updated, and plain and input rows keep what they already show.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder is ItemActionVH) {
                holder.bindViews(dataSource?.get(position), position, onClick)
            }
            else if(holder is ItemDatePeriodVH) {
                // The first payload must be a String. "START_DATE" or "FINISH_DATE" writes the
                // item's value into that end, and any other string writes neither.
                holder.bindViews(dataSource?.get(position), payloads[0] as String, position, onClick)
            }
        }
    }

    override fun getItemCount(): Int = dataSource?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val detail = dataSource?.get(position)
        // The fallback of -1 comes only from a null dataSource, since list elements are non-null.
        return detail?.actionType ?: -1
    }

    class ItemNormalVH(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindViews(detail: AfterSaleDetail?) {
            detail ?: return
            with(view) {
                findViewById<TextView>(R.id.tvStarNormal).visibility = if (detail.isMust) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvName).text = detail.key
                findViewById<TextView>(R.id.tvContent).text = detail.value
            }
        }
    }

    inner class ItemActionVH(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindViews(detail: AfterSaleDetail?, position: Int, onClick: (bean: AfterSaleDetail, position: Int) -> Unit) {
            detail ?: return
            with(view) {
                findViewById<TextView>(R.id.tvStarAction).visibility = if (detail.isMust) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvActionName).text = detail.key
                val tvContent = findViewById<TextView>(R.id.tvActionContent)
                tvContent.text = detail.value
                // The callback captures this bind's detail and position, so a tap reports the item
                // shown at bind time.
                tvContent.setOnNoMultiClick {
                    onMultiClick { onClick(detail, position) }
                }
            }
        }
    }

    class ItemInputVH(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindViews(detail: AfterSaleDetail?, onInput: (bean: AfterSaleDetail, inputStr: String) -> Unit) {
            detail ?: return
            with(view) {
                findViewById<TextView>(R.id.tvStarInput).visibility = if (detail.isMust) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvInputName).text = detail.key
                val etContent = findViewById<EditText>(R.id.etInputContent)
                // A recycled row keeps the text and watchers of the item it showed before. The tag
                // names the item shown now, and only that item's watchers report.
                val recycled = etContent.getTag(R.id.etInputContent) !== detail
                // Written before any text is set below, so the check in the watcher already sees
                // the item now shown.
                etContent.setTag(R.id.etInputContent, detail)
                // These two placeholder values are shown as a hint so they never end up as real
                // input text; the text of an earlier item is cleared.
                if ("请输入" == detail.value || "请输入不需要上门原因" == detail.value) {
                    etContent.hint = detail.value
                    // Text is cleared only when the row last showed another item. For example,
                    // rebinding the same placeholder item keeps whatever the user has typed, while
                    // a recycled row drops the old item's text.
                    if (recycled) etContent.setText("")
                } else {
                    etContent.setText(detail.value)
                }
                etContent.after {
                    if (etContent.getTag(R.id.etInputContent) === detail) onInput(detail, it.toString())
                }
            }
        }
    }

    /**
     * 分钟秒没时间段选择
     */
    class ItemDatePeriodVH(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The flag defaults to an empty string, and the when below then leaves both tvStart and
         * tvFinish as they are.
         */
        fun bindViews(detail: AfterSaleDetail?, flag: String = "", position: Int, onClick: (bean: AfterSaleDetail, position: Int) -> Unit) {
            detail ?: return
            with(view) {
                findViewById<TextView>(R.id.tvStarPeriod).visibility = if (detail.isMust) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvName).text = detail.key
                when(flag) {
                    "START_DATE" -> findViewById<TextView>(R.id.tvStart).text = detail.value
                    "FINISH_DATE" -> findViewById<TextView>(R.id.tvFinish).text = detail.value
                    else -> {}
                }
                findViewById<TextView>(R.id.tvStart).setOnClickListener {
                    detail.msg = "START_DATE"
                    onClick(detail, position)
                }
                findViewById<TextView>(R.id.tvFinish).setOnClickListener {
                    detail.msg = "FINISH_DATE"
                    onClick(detail, position)
                }
            }
        }
    }
}
