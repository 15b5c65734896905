/*
 * Reacts to a second-level fault choice by recording it on the activity, clearing any third-level
 * pick, and rebuilding the slash-joined fault code and name. It then refreshes the app picker and
 * the remark star, and shows the third-level picker only when the chosen fault has children.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Fault
import wxzd.com.maincostume.model.OrderDetail

class FaultSecondCallback(private val activity: CustomerServiceNotActivity, private val order: OrderDetail) : (Fault?) -> Unit {
    override fun invoke(op: Fault?) {
        op?.apply {
            activity.f2 = value
            activity.f2Name = label
            // Resetting keeps a stale third level from an earlier second-level pick off the
            // activity.
            activity.f3 = ""
            activity.f3Name = ""
            // For example, f1 "03" and f2 "02" give faultCode "03/02".
            activity.faultCode = activity.f1 + "/" + activity.f2
            activity.faultName = activity.f1Name + "/" + activity.f2Name

            activity.setOptions(activity.findViewById(R.id.is_zhi_da_app), "是否是示例App",
                    when (activity.orderVerify.isZdApp ?: order.isZdApp) {
                        "Y" -> "是"
                        "N" -> "否"
                        else -> "请选择"
                    }, "100666", activity.isOld && activity.f1 == "03" && activity.f2 == "02", false,
                    ZdAppCallback(activity))

            activity.showFaultRemarkStar(activity.isOld && activity.faultCode != null &&
                    hasFaultRemark(activity.faultCode!!.split("/")))

            val faults = children
            val f3 = activity.findViewById<View>(R.id.fault_desc_3)
            // A null or empty children list hides the picker and sets hasF3 to false.
            if (faults != null && !faults.isEmpty()) {
                activity.hasF3 = true
                activity.setFaultOptions(activity.findViewById(R.id.fault_desc_3), "", "请选择",
                        faults, activity.isOld, false,
                        FaultThirdCallback(activity))
                f3.visibility = View.VISIBLE
            } else {
                activity.hasF3 = false
                f3.visibility = View.GONE
            }
        }
    }
}
