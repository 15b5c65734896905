/*
 * Provides a WarehousingPresent tied to the WarehousingBaseView given at construction, and derives
 * the RetrofitService that presenter uses from the Retrofit instance in the graph. HttpManager
 * comes in from the graph as a parameter of the presenter method.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.WarehousingPresent;
import wxzd.com.maincostume.dagger.view.WarehousingBaseView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

@dagger.Module
public class WarehousingModule {
    /**
     * Set only by the constructor; every WarehousingPresent built by this module receives this
     * view.
     */
    private WarehousingBaseView mView;

    public WarehousingModule(WarehousingBaseView mView) {
        this.mView = mView;
    }

    //提供当前Activity中的Presenter对象
    @PerActivity
    @Provides
    WarehousingPresent provideWarehousingPresent(RetrofitService retrofitService,HttpManager httpManager) {
        return new WarehousingPresent(retrofitService,httpManager,mView);
    }

    //获取当前的retrofit对应的RetrofitService类
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        // Retrofit returns a new proxy implementing the service interface on each call to create.
        return retrofit.create(RetrofitService.class);
    }
}
