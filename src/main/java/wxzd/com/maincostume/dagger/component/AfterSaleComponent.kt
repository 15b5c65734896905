/*
 * Declares the activity-scoped Dagger graph that injects the after-sale screens, taking shared
 * objects from AppComponent and the presenter from AfterSaleModule.
 */
package wxzd.com.maincostume.dagger.component

import dagger.Component
import wxzd.com.maincostume.dagger.module.AfterSaleModule
import wxzd.com.maincostume.global.AppComponent
import wxzd.com.maincostume.global.base.PerActivity
import wxzd.com.maincostume.views.avtivity.PendingActivity
import wxzd.com.maincostume.views.avtivity.ProcessingActivity
import wxzd.com.maincostume.views.fragment.AfterSaleListFragment

/**
 * The PerActivity scope matches providePresenter's, so each built component holds one presenter.
 */
@PerActivity
@Component(dependencies = [AppComponent::class], modules = [AfterSaleModule::class])
interface AfterSaleComponent {
    fun inject(activity: PendingActivity)
    fun inject(fragment: AfterSaleListFragment)
    fun inject(activity: ProcessingActivity)
}
