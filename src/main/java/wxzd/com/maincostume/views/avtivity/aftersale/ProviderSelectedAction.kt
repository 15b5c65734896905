/*
 * Applies a chosen installation provider: it shows the provider's name in the installation
 * provider row's text view and stores its number and name on orderVerify.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View
import android.widget.TextView

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.InstallationProvider

internal class ProviderSelectedAction(
    private val this_: CustomerServiceNotActivity
) : kotlin.jvm.functions.Function1<InstallationProvider, Unit> {
    override operator fun invoke(provider: InstallationProvider) {
        // Finds the row by id from the activity, unlike ProviderViewSelectedAction, which is given
        // its row.
        this_.findViewById<View>(R.id.installation_provider)
            .findViewById<TextView>(R.id.tvOptions)
            .text = provider.supplierName
        // Number and name are stored together so the order carries both.
        this_.orderVerify.installSupplierNo = provider.supplierNo
        this_.orderVerify.installSupplierName = provider.supplierName
    }
}
