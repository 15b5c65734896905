/*
 * Follows the same steps as GetConfigRemarkHandler: copies the remark and the "审核不通过项" option's
 * value and name onto orderVerify, then calls verify. A missing option leaves both fields null.
 */
package wxzd.com.maincostume.views.avtivity

import wxzd.com.maincostume.model.Options

internal class SetListenerRemarkHandler(private val activity: ProcessingActivity) : (String, MutableMap<String, Options>) -> Unit {
    override fun invoke(remark: String, config: MutableMap<String, Options>) {
        activity.orderVerify.verityFailType = config["审核不通过项"]?.configVal
        activity.orderVerify.verityFailTypeName = config["审核不通过项"]?.configName
        activity.orderVerify.verityFailRemark = remark
        activity.verify()
    }
}
