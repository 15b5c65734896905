/*
 * Dagger module that keeps an AllotBaseView and builds AllotPresent objects from it plus the
 * injected RetrofitService and HttpManager.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.AllotPresent;
import wxzd.com.maincostume.dagger.view.AllotBaseView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

@dagger.Module
public class AllotModule {
    /**
     * Set once by the constructor; every presenter this module builds receives this same view.
     */
    private AllotBaseView mView;

    public AllotModule(AllotBaseView mView) {
        this.mView = mView;
    }

    @Provides
    @PerActivity
    AllotPresent provideDeliveryPresent(RetrofitService service, HttpManager manager) {
        return new AllotPresent(service,manager,mView);
    }

    /**
     * Not scoped: each request calls retrofit.create again and gets a new RetrofitService proxy.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }


}
