/*
 * Fills the second-level complaint picker from the configCont1 options of the entry keyed by
 * levelName[0], and titles it with levelName[1].
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Options

class LevelSelectedCallback(private val levelName: List<String>, private val activity: CustomerServiceNotActivity, private val levelNo: List<String>) : (Map<String, Options>) -> Unit {
    override fun invoke(op: Map<String, Options>) {
        // A missing entry or a null configCont1 leaves the picker unchanged.
        op[levelName[0]]?.configCont1?.let {
            activity.setOptions(activity.findViewById<View>(R.id.complain_level_second), "", levelName[1],
                    it, false, false, ComplainGroupAction(activity, levelNo, levelName))
        }
    }
}
