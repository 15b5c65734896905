/*
 * Stores a rejection remark, plus the value and name of the option chosen under "审核不通过项", on the
 * activity's orderVerify, then sends them through verify.
 */
package wxzd.com.maincostume.views.avtivity

import wxzd.com.maincostume.model.Options

internal class GetConfigRemarkHandler(private val activity: ProcessingActivity) : (String, MutableMap<String, Options>) -> Unit {
    override fun invoke(remark: String, config: MutableMap<String, Options>) {
        activity.orderVerify.verityFailType = config["审核不通过项"]?.configVal
        activity.orderVerify.verityFailTypeName = config["审核不通过项"]?.configName
        activity.orderVerify.verityFailRemark = remark
        activity.verify()
    }
}
