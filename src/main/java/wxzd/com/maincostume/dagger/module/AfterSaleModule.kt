/*
 * Supplies the after-sale presenter, wiring it to the view given at construction and to a
 * Retrofit-generated RetrofitService.
 */
package wxzd.com.maincostume.dagger.module

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import wxzd.com.maincostume.dagger.present.AfterSaleListPresenter
import wxzd.com.maincostume.dagger.view.AfterSaleListView
import wxzd.com.maincostume.global.HttpManager
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.PerActivity

@Module
class AfterSaleModule(val view: AfterSaleListView) {

    @Provides
    @PerActivity
    fun providePresenter(service: RetrofitService, http: HttpManager): AfterSaleListPresenter {
        return AfterSaleListPresenter(service, http, view)
    }

    /**
     * Unscoped, so each injection of RetrofitService creates a new proxy from the supplied
     * Retrofit instance.
     */
    @Provides
    fun provideService(retrofit: Retrofit): RetrofitService {
        return retrofit.create(RetrofitService::class.java)
    }

}
