/*
 * Dagger module that stores an AssetBaseView and combines it with the injected RetrofitService and
 * HttpManager to construct AssetPresent.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.AssetPresent;
import wxzd.com.maincostume.dagger.view.AssetBaseView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

@dagger.Module
public class AssetModule {
    private AssetBaseView mView;

    public AssetModule(AssetBaseView mView) {
        this.mView = mView;
    }

    @Provides
    @PerActivity
    AssetPresent provideAssetPresent(RetrofitService service, HttpManager manager) {
        return new AssetPresent(service, manager, mView);
    }

    /**
     * This method has no scope annotation, so Dagger runs it for each request and retrofit.create
     * returns a fresh interface proxy each time.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }

}
