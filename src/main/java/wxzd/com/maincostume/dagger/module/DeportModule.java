/*
 * Dagger module that stores a DeportView and builds DeportPresent objects from it and the injected
 * RetrofitService and HttpManager.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.DeportPresent;
import wxzd.com.maincostume.dagger.view.DeportView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

@dagger.Module
public class DeportModule {
    private DeportView mView;

    public DeportModule(DeportView mView) {
        this.mView = mView;
    }

    @Provides
    @PerActivity
    DeportPresent provideProspectEditPresent(RetrofitService service, HttpManager manager) {
        return new DeportPresent(service,manager,mView);
    }

    /**
     * Unscoped, so retrofit.create runs on each request and returns a new proxy for the
     * RetrofitService interface.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }


}
