/*
 * Provides a MassagePresent tied to the MassageView passed at construction. The RetrofitService
 * that presenter needs is derived from the Retrofit instance, and the HttpManager is supplied by
 * the graph.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.MassagePresent;
import wxzd.com.maincostume.dagger.view.MassageView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

@dagger.Module
public class MassageModule {

    /**
     * The view captured when the module is created; each presenter built here is wired to this
     * same view.
     */
    private MassageView mView;

    public MassageModule(MassageView view) {
        mView = view;
    }

    //提供当前Activity中的Presenter对象
    @PerActivity
    @Provides
    MassagePresent provideMassagePresent(RetrofitService retrofitService, HttpManager httpManager) {
        // The view is passed last, after the two network dependencies, to match the presenter's
        // constructor order.
        return new MassagePresent(retrofitService, httpManager, mView);
    }

    //获取当前的retrofit对应的RetrofitService类
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
