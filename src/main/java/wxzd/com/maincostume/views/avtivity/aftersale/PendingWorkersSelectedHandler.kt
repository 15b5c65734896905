/*
 * Applies the workers chosen in the dialog. It rebuilds activity.workerIds as comma-joined user
 * numbers, shows comma-joined names in the TextView and stores the list as selectWorkers. For
 * example, users 1 and 2 named A and B give "1,2" and "A,B".
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.widget.TextView
import wxzd.com.maincostume.model.PersonItem

class PendingWorkersSelectedHandler(
        private val activity: PendingActivity,
        private val textView: TextView,
        private val assign: ((String?,String?) -> Unit)?
)
    :
    (
       List<PersonItem>
   )->Unit
{
    override fun invoke(persons: List<PersonItem>) {
        // Cleared first so ids from an earlier selection do not pile up in the shared builder.
        activity.workerIds.clear()
        persons.forEachIndexed { index, personItem ->
            activity.workerIds.append(personItem.userNo)
            // A comma goes only between items, so there is no trailing separator.
            if (index < persons.size - 1) {
                activity.workerIds.append(",")
            }
        }
        val builder = StringBuilder()
        // An empty selection shows the placeholder and skips assign. workerIds is still left
        // empty, and selectWorkers becomes the empty list.
        val txt = if (persons.isNullOrEmpty()) {
            "请选择"
        } else {
            persons.forEachIndexed { index, personItem ->
                builder.append(personItem.userName)
                if (index < persons.size - 1) {
                    builder.append(",")
                }
            }
            assign?.invoke(activity.workerIds.toString(),builder.toString())
            builder.toString()
        }
        textView.text = txt
        activity.selectWorkers = persons
    }
}
