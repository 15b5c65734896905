/*
 * Does the same provider update as ProviderSelectedAction, but writes the name into the tvOptions
 * of the view it was built with. That lets it serve whichever row opened the picker.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.TextView

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.InstallationProvider

internal class ProviderViewSelectedAction(
    private val thisApply: View,
    private val this_: CustomerServiceNotActivity
) : kotlin.jvm.functions.Function1<InstallationProvider, Unit> {
    override operator fun invoke(provider: InstallationProvider) {
        // thisApply must contain a tvOptions child, or the lookup returns null and the text
        // assignment throws.
        thisApply
            .findViewById<TextView>(R.id.tvOptions)
            .text = provider.supplierName
        // Supplier number and name are set as a pair.
        this_.orderVerify.installSupplierNo = provider.supplierNo
        this_.orderVerify.installSupplierName = provider.supplierName
    }
}
