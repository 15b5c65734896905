/*
 * Returns the given activity's ViewModelStore on each call, so its ViewModels live as long as that
 * activity.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreProviderA(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
