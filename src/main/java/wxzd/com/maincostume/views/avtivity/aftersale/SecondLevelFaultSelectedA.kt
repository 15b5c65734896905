/*
 * Reacts to a second-level fault choice on pan: it stores the value and label as f2, clears the
 * third level, and rebuilds faultCode and faultName as two slash-joined parts, e.g. f1 "A" and f2
 * "B" give "A/B". If the chosen fault has children, a third-level picker is set up, and choosing
 * in it extends both to three parts. With no children, hasF3 is cleared and that row is hidden. A
 * null choice changes nothing.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Fault

class SecondLevelFaultSelectedA(val pan: ProcessingActivityNew) : (Fault?) -> Unit {
    override fun invoke(it: Fault?) {
        it?.let {
            pan.f2 = it.value
            pan.f2Name = it.label
            pan.f3 = ""
            pan.f3Name = ""
            pan.faultCode = pan.f1 + "/" + pan.f2
            pan.faultName = pan.f1Name + "/" + pan.f2Name
            pan.showFaultRemarkStar(pan.isOld && pan.faultCode?.split("/")?.let { hasFaultRemark(it) } == true)
            val f3List = it.children
            if (!f3List.isNullOrEmpty()) {
                pan.hasF3 = true
                pan.setFaultOptions(pan.findViewById<View>(R.id.fault_desc_3), "", "请选择", f3List, pan.isOld) {
                    pan.f3 = it?.value
                    pan.f3Name = it?.label
                    pan.faultCode = pan.f1 + "/" + pan.f2 + "/" + pan.f3
                    pan.faultName = pan.f1Name + "/" + pan.f2Name + "/" + pan.f3Name
                    pan.showFaultRemarkStar(pan.isOld && pan.faultCode?.split("/")?.let { hasFaultRemark(it) } == true)
                }
                pan.findViewById<View>(R.id.fault_desc_3).visibility = View.VISIBLE
            } else {
                pan.hasF3 = false
                pan.findViewById<View>(R.id.fault_desc_3).visibility = View.GONE
            }
        }
    }
}
