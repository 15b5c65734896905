/*
 * Stores the option picked for the app question in orderVerify.isZdApp.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

class ZdAppCallback(val activity: CustomerServiceNotActivity) : (String, String?) -> Unit{
    override fun invoke(op: String, a: String?) {
        activity.orderVerify.isZdApp = op
    }
}
