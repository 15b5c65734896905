/*
 * Records a third-level fault choice on the activity, extends faultCode and faultName to three
 * slash-joined parts, then recomputes whether the remark star shows.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.Fault

class FaultThirdCallback(private val activity: CustomerServiceNotActivity) : (Fault?) -> Unit {
    override fun invoke(op: Fault?) {
        activity.f3 = op?.value
        activity.f3Name = op?.label
        activity.faultCode = activity.f1 + "/" + activity.f2 + "/" + activity.f3
        activity.faultName = activity.f1Name + "/" + activity.f2Name + "/" + activity.f3Name
        activity.showFaultRemarkStar(activity.isOld && activity.faultCode != null &&
                hasFaultRemark(activity.faultCode!!.split("/")))
    }
}
