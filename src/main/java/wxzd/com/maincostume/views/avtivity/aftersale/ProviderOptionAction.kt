/*
 * Looks up the chosen option key to find its provider and hands that provider to the callback; an
 * unknown key is ignored.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.InstallationProvider

internal class ProviderOptionAction(
    private val providerNameMap: Map<String, InstallationProvider>,
    private val callback: (InstallationProvider) -> Unit
) : kotlin.jvm.functions.Function1<String, Unit> {
    override operator fun invoke(key: String) {
        providerNameMap[key]?.let(callback)
    }
}
