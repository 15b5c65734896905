/*
 * Dagger module that keeps an InventoryBaseView and combines it with the injected RetrofitService
 * and HttpManager to build each InventoryPresent.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.InventoryPresent;
import wxzd.com.maincostume.dagger.view.InventoryBaseView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

@dagger.Module
public class InventoryModule {
    private InventoryBaseView mView;

    public InventoryModule(InventoryBaseView mView) {
        this.mView = mView;
    }


    @Provides
    @PerActivity
    InventoryPresent provideInventoryPresent(RetrofitService service, HttpManager manager) {
        return new InventoryPresent(service,manager,mView);
    }

    /**
     * This method lacks a scope annotation, so it runs on every request and retrofit.create hands
     * out a new RetrofitService proxy each time.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }


}
