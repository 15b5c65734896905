/*
 * Dagger module that keeps a ChangePasswordView and builds a ChangePasswordPresent from it
 * together with the injected RetrofitService and HttpManager.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.ChangePasswordPresent;
import wxzd.com.maincostume.dagger.view.ChangePasswordView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

@dagger.Module
public class ChangePasswordModule {
    /**
     * Assigned only by the constructor; every presenter this module builds receives this same
     * view.
     */
    private ChangePasswordView mView;

    public ChangePasswordModule(ChangePasswordView mView) {
        this.mView = mView;
    }

    @Provides
    @PerActivity
    ChangePasswordPresent provideChangePasswordPresent(RetrofitService service, HttpManager manager) {
        return new ChangePasswordPresent(service,manager,mView);
    }

    /**
     * Unscoped, so each call creates a new RetrofitService proxy.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }


}
