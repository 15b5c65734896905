/*
 * Records the dialog's failure type, type name and remark on orderVerify, then continues with
 * process.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.Options

internal class OrderVerifyRemarkAction(
    private val this_: CustomerServiceNotActivity
) : (String, Map<String, Options>) -> Unit {
    override operator fun invoke(remark: String, config: Map<String, Options>) {
        // A missing key leaves both type fields null.
        this_.orderVerify.verityFailType = config["审核不通过项"]?.configVal
        this_.orderVerify.verityFailTypeName = config["审核不通过项"]?.configName
        this_.orderVerify.verityFailRemark = remark
        // Runs only after all three fields are set.
        this_.process()
    }
}
