/*
 * Click handler for the provider row: it opens the options with the cached providers or, if none
 * are cached, calls getProviders instead.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.view.View

internal class ProviderButtonAction(
    private val this_: CustomerServiceNotActivity,
    private val thisApply: View
) : kotlin.jvm.functions.Function1<View, Unit> {
    override operator fun invoke(view: View) {
        // With an empty list no options open on this click.
        if (this_.providers.isEmpty()) {
            this_.getProviders()
        } else {
            // The pick is written into thisApply's text view.
            this_.providersOptions(
                this_.providers,
                { ProviderViewSelectedAction(thisApply, this_)(this) }
            )
        }
    }
}
