/*
 * Takes the fetched staff list and, by key, opens either a single-choice bottom list for the
 * construction leader or a multi-select workers dialog; any other key shows nothing. The two
 * choices are kept apart. A leader already in selectWorkers is rejected, and the workers dialog is
 * given the current selectLeader. Each accepted choice is written to the activity, to the TextView
 * and to assign.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import wxzd.com.maincostume.model.PersonItem
import wxzd.com.maincostume.widget.SelectWorkersDialog

class PendingLeaderOrWorkersHandler(private val key: String,
                                    private val activity: PendingActivity,
                                    private val textView: TextView,
                                    private val assign: ((String?,String?) -> Unit)?
)

    :
    (
       List<PersonItem>?
   )->Unit
{
    override fun invoke(persons: List<PersonItem>?) {
        if (key == "施工负责人") {
            // 施工负责人
            val leaders = persons?.filter { it.auditType == "03" }
            // The height cap uses integer division. A 2400 px screen gives 800 * 2 = 1600, and a
            // 2000 px screen gives 666 * 2 = 1332.
            val dialog = XPopup.Builder(activity)
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                    .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                    .asBottomList(
                            "",
                            leaders?.map { it.userName }?.toTypedArray() ?: emptyArray(),
                            object : OnSelectListener {
                                override fun onSelect(
                                        position: Int,
                                        text: String
                                ) {
                                    // selectLeader changes only after the worker check passes, so a
                                    // rejected choice leaves it and the text as they were.
                                    val leaderNo = leaders?.get(position)?.userNo
                                    // The name is passed to assign together with the user number
                                    // once the choice is accepted.
                                    val temp = leaders?.get(position)?.userName
                                    if (activity.selectWorkers?.firstOrNull { it.userNo == leaderNo } != null) {
                                        // 报错已为施工人员
                                        ToastUtils.showShort("${text}已是施工人员，请换其他人员")
                                    } else {
                                        activity.selectLeader = leaderNo
                                        textView.text = text
                                        assign?.invoke(activity.selectLeader,temp)
                                    }
                                }
                            }
                    )
            dialog.show()
        } else if (key == "施工人员") {
            // Marks the fetched items that match current workers as checked, so the dialog opens
            // with the earlier choice. Only the first match for each worker is marked, and the
            // items are changed in place.
            activity.selectWorkers?.forEach {
                persons?.firstOrNull { item ->
                    it.userNo == item.userNo
                }?.isChecked = true
            }
            persons?.let {
                // Outside taps and the back key cannot dismiss this dialog. Its selection goes to
                // PendingWorkersSelectedHandler with the same view and assign.
                val popup = XPopup.Builder(activity)
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                    .asCustom(
                        SelectWorkersDialog(
                            activity,
                            activity.selectLeader,
                            persons,
                            PendingWorkersSelectedHandler(activity,textView,assign)
                        )
                    )
                    popup.show()
            }
        }
    }

}
