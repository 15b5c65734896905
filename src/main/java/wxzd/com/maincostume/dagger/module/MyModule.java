/*
 * Provides a MyPresent wired to the MyView supplied at construction, and creates the
 * RetrofitService that presenter calls from the Retrofit instance in the graph.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.MyPresent;
import wxzd.com.maincostume.dagger.view.MyView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

@dagger.Module
public class MyModule {

    /**
     * Assigned only in the constructor; every MyPresent built by this module gets this view.
     */
    private MyView mView;

    public MyModule(MyView view) {
        mView = view;
    }

    //提供当前Activity中的Presenter对象
    @PerActivity
    @Provides
    MyPresent provideMyPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new MyPresent(retrofitService, httpManager, mView);
    }

    //获取当前的retrofit对应的RetrofitService类
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        // Retrofit makes a fresh proxy that implements the interface on each call to create.
        return retrofit.create(RetrofitService.class);
    }
}
