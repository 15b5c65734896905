/*
 * Stores the picked yes/no value on orderVerify, which FaultSelectAction reads first; the label is
 * ignored.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

internal class ZdAppAction(
    private val this_: CustomerServiceNotActivity
) : (String, String?) -> Unit {
    override operator fun invoke(value: String, label: String?) {
        this_.orderVerify.isZdApp = value
    }
}
