/*
 * Handles the third-level fault pick. It stores the pick's value and label, rebuilds the full
 * slash-joined fault code and name from all three levels, and updates the remark star.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.Fault

internal class F3SelectAction(
    private val this_: CustomerServiceNotActivity
) : (Fault?) -> Unit {
    override operator fun invoke(fault: Fault?) {
        this_.f3 = fault?.value
        this_.f3Name = fault?.label

        // e.g. f1 "03", f2 "02" and value "01" give "03/02/01".
        this_.faultCode = "${this_.f1}/${this_.f2}/${this_.f3}"
        this_.faultName = "${this_.f1Name}/${this_.f2Name}/${this_.f3Name}"
        // The remark check runs only when isOld is set; otherwise false is passed to
        // showFaultRemarkStar.
        val hasF4 = if (this_.isOld) {
            val faultCodeSplit = this_.faultCode?.split("/")
            faultCodeSplit?.hasFaultRemark() ?: false
        } else false
        this_.showFaultRemarkStar(if (hasF4) true else false)
    }
}
