/*
 * Dagger module that holds a DeliveryBaseView and passes it, with the injected RetrofitService and
 * HttpManager, to each DeliveryPresent it creates.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.DeliveryPresent;
import wxzd.com.maincostume.dagger.view.DeliveryBaseView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

/**
 * 送货管理的module
 */

@dagger.Module
public class DeliveryModule {
    private DeliveryBaseView mView;

    public DeliveryModule(DeliveryBaseView mView) {
        this.mView = mView;
    }


    @Provides
    @PerActivity
    DeliveryPresent provideDeliveryPresent(RetrofitService service, HttpManager manager) {
        return new DeliveryPresent(service,manager,mView);
    }

    /**
     * There is no scope annotation here, so every request makes retrofit.create produce a new
     * proxy implementing the RetrofitService interface.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }


}
