/*
 * Stores the chosen provider string as the order's orderServiceProvider. The id argument is not
 * used.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import wxzd.com.maincostume.model.OrderDetail

internal class SuccessServiceProviderAction(private val detail: OrderDetail) : (String, String?) -> Unit {
    override fun invoke(serviceProvider: String, id: String?) {
        detail.orderServiceProvider = serviceProvider
    }
}
