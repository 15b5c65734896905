/*
 * Provides a ReturnPresent through provideDeliveryPresent, bound to the ReturnBaseView given at
 * construction, and builds the RetrofitService it needs from the Retrofit instance. The provider
 * method name provideDeliveryPresent is also the name used by the matching factory class.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.ReturnPresent;
import wxzd.com.maincostume.dagger.view.ReturnBaseView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

@dagger.Module
public class ReturnModule {

    /**
     * The view given at construction; every ReturnPresent built here is wired to it.
     */
    private ReturnBaseView mView;

    public ReturnModule(ReturnBaseView view) {
        mView = view;
    }

    //提供当前Activity中的Presenter对象
    @PerActivity
    @Provides
    ReturnPresent provideDeliveryPresent(RetrofitService retrofitService, HttpManager httpManager) {
        // Returns a ReturnPresent even though the method is named provideDeliveryPresent; its
        // factory class and static helper use the same name.
        return new ReturnPresent(retrofitService, httpManager, mView);
    }

    //获取当前的retrofit对应的RetrofitService类
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
