/*
 * Hands out the given activity's default ViewModel factory each time it is invoked, usable as a
 * factory-producer function.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryProviderA(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
