/*
 * Records a third-level fault choice on pan as f3, rebuilds faultCode and faultName as three
 * slash-joined parts, and recomputes the remark star from them.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.Fault

class ThirdLevelFaultSelected(val pan: ProcessingActivityNew) : (Fault?) -> Unit {
    override fun invoke(it: Fault?) {
        pan.f3 = it?.value
        pan.f3Name = it?.label
        pan.faultCode = pan.f1 + "/" + pan.f2 + "/" + pan.f3
        pan.faultName = pan.f1Name + "/" + pan.f2Name + "/" + pan.f3Name
        pan.showFaultRemarkStar(pan.isOld && pan.faultCode?.split("/")?.let { hasFaultRemark(it) } == true)
    }
}
