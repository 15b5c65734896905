/*
 * Supplies the given activity's ViewModelStore each time it is invoked, tying ViewModels to that
 * activity's scope.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreProviderB(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
