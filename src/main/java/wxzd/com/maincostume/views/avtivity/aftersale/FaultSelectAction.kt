/*
 * Handles the second-level fault pick. It stores the pick and clears any earlier third level. It
 * redraws the yes/no option row, whose fifth flag depends on the first two codes, and rebuilds the
 * two-level fault code, name and remark star. It then shows the third-level picker only when the
 * picked fault has children, wiring F3SelectAction to extend the code.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Fault
import wxzd.com.maincostume.model.OrderDetail

internal class FaultSelectAction(
    private val this_: CustomerServiceNotActivity,
    private val order: OrderDetail
) : kotlin.jvm.functions.Function1<wxzd.com.maincostume.model.Fault?, Unit> {
    override operator fun invoke(fault: Fault?) {
        // A null fault changes nothing.
        fault?.let {
            this_.f2 = it.value
            this_.f2Name = it.label

            // Clears the old third-level pick so it does not carry into the new code.
            this_.f3 = ""
            this_.f3Name = ""

            // Prefers the value already on orderVerify and falls back to the order's. "Y" and "N"
            // map to the yes and no labels, and anything else shows the prompt.
            var zdApp = this_.orderVerify.isZdApp
            if (zdApp == null) {
                zdApp = order.isZdApp
            }
            // The fifth argument is true only when isOld is set, f1 is "03" and f2 is "02".
            this_.setOptions(
                this_.findViewById(R.id.is_zhi_da_app),
                "是否是挚达App",
                "${if (zdApp == "Y") "是" else if (zdApp == "N") "否" else "请选择"}",
                "100666",
                this_.isOld && this_.f1 == "03" && this_.f2 == "02",
                false,
                ZdAppAction(this_)
            )

            // Two levels for now; F3SelectAction overwrites these with three levels once a child
            // is picked.
            this_.faultCode = "${this_.f1}/${this_.f2}"
            this_.faultName = "${this_.f1Name}/${this_.f2Name}"
            val hasRemark = if (this_.isOld) {
                val faultCodeSplit = this_.faultCode?.split("/")
                faultCodeSplit?.hasFaultRemark() ?: false
            } else false
            this_.showFaultRemarkStar(if (hasRemark) true else false)

            // A null or empty children list hides the third-level row and sets hasF3 to false.
            val hasF3 = !it.children.isNullOrEmpty()
            this_.findViewById<View>(R.id.fault_desc_3).apply {
                visibility = if (hasF3) {
                    this_.hasF3 = true
                    this_.setFaultOptions(
                        this, "", "请选择", it.children, this_.isOld, false,
                        F3SelectAction(this_)
                    )
                    View.VISIBLE
                } else {
                    this_.hasF3 = false
                    View.GONE
                }
            }
        }
    }
}
