/*
 * Returns the given activity's default ViewModel factory on each call, so it can be passed
 * wherever a factory-producer lambda is expected.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryProviderB(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
