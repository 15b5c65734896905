/*
 * Binds the LoginView given at construction into the LoginPresent it provides, and builds the
 * RetrofitService that presenter needs from the shared Retrofit instance.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.LoginPresent;
import wxzd.com.maincostume.dagger.view.LoginView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

@dagger.Module
public class LoginModule {

    /**
     * Set once by the constructor and handed to every presenter this module builds; it is never
     * reassigned.
     */
    private LoginView mView;

    public LoginModule(LoginView view) {
        mView = view;
    }

    //提供当前Activity中的Presenter对象
    @PerActivity
    @Provides
    LoginPresent provideLoginPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new LoginPresent(retrofitService, httpManager, mView);
    }

    //获取当前的retrofit对应的RetrofitService类
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        // Retrofit's create returns a new proxy that implements the interface's HTTP methods each
        // time it is called.
        return retrofit.create(RetrofitService.class);
    }
}
