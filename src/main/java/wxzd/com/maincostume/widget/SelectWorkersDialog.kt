/*
 * Bottom popup for choosing crew members from PersonItem entries, whose isChecked flags set the
 * starting selection. The adapter's check callback keeps selectWorkers in step, matching by
 * userNo, and hides the error text. Confirm refuses any selection that contains the leader;
 * otherwise it reports the selection and closes. Cancel clears every flag, resets the adapter and
 * closes without reporting anything.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.SelectWorkersAdapter
import wxzd.com.maincostume.model.PersonItem

/**
 * 选择施工成员
 */

class SelectWorkersDialog(
    context: Context,
    private val leader: String?,
    val list: List<PersonItem>,
    private val onChecked: (List<PersonItem>) -> Unit
) : BottomPopupView(context) {

    private lateinit var workersAdapter: SelectWorkersAdapter

    /**
     * Holds at most one entry per userNo once the adapter starts editing it. onChecked receives
     * this same list object.
     */
    private val selectWorkers = mutableListOf<PersonItem>()

    override fun onCreate() {
        super.onCreate()
        //初始化已选中施工人员
        list.forEach {
            if (it.isChecked) {
                selectWorkers.add(it)
            }
        }

        workersAdapter = SelectWorkersAdapter(list) { isChecked, item ->
            val exist = selectWorkers.find { it.userNo == item.userNo }
            // Any entry with the same userNo is removed before adding, so a repeated check report
            // cannot create a duplicate.
            if (isChecked) {
                if(exist != null)
                    selectWorkers.remove(exist)
                selectWorkers.add(item)
            } else{
                exist?.let {
                    selectWorkers.remove(it)
                }
            }
            findViewById<TextView>(R.id.tvError).visibility = View.INVISIBLE
        }

        findViewById<RecyclerView>(R.id.rvBuilders).apply {
            adapter = workersAdapter
        }

        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            leader?.apply {
                // If a leader is given and a selected member has that userNo, the error text names
                // that member and the dialog stays open. A null leader or no match goes to
                // invokeAndDismiss.
                selectWorkers.find { it.userNo == leader }?.apply {
                    findViewById<TextView>(R.id.tvError).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvError).text = "${this.userName}已是施工负责人，请换其他人员"
                } ?: invokeAndDismiss()
            } ?: invokeAndDismiss()
        }

        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            list.forEach {
                it.isChecked = false
            }
            workersAdapter.setNewData(list)
            dismiss()
        }

    }

    //触发选中成员回调并关闭弹框
    private fun invokeAndDismiss(){
        onChecked(selectWorkers)
        // About 100 ms after the callback, this clears every flag, resets the adapter and closes
        // the dialog, so the shared list is unchecked the next time it opens.
        findViewById<RecyclerView>(R.id.rvBuilders).postDelayed({
            list.forEach {
                it.isChecked = false
            }
            workersAdapter.setNewData(list)
            dismiss()
        }, 100L)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_workers_select
    }
}
