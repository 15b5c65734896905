/*
 * Provides a MapPresent bound to the MapFragmentView given at construction, plus the
 * RetrofitService, built from Retrofit, that the presenter uses together with an HttpManager.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.MapPresent;
import wxzd.com.maincostume.dagger.view.MapFragmentView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

@dagger.Module
public class MapModule {

    private MapFragmentView mView;

    public MapModule(MapFragmentView mView) {
        this.mView = mView;
    }

    /**
     * PerActivity is a scope annotation, so a component carrying that scope keeps one presenter
     * per component instance instead of building a new one for each injection point.
     */
    @PerActivity
    @Provides
    MapPresent provideMapPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new MapPresent(retrofitService, httpManager, mView);
    }

    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        // Creates a Retrofit proxy for the service interface; calling it again gives a different
        // proxy object.
        return retrofit.create(RetrofitService.class);
    }
}
