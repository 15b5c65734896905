/*
 * Wires the map fragment's presenter. The Builder takes a MapModule and an AppComponent, and
 * build() requires both. The constructor's initialize() links the providers: the AppComponent's
 * Retrofit goes through the module to make a RetrofitService, and that service plus the
 * AppComponent's HttpManager go into the presenter factory. The presenter is cached per component,
 * and inject() writes it into a MapFragment.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.MapModule;
import wxzd.com.maincostume.dagger.module.MapModule_ProvideMapPresentFactory;
import wxzd.com.maincostume.dagger.module.MapModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.present.MapPresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.fragment.MapFragment;
import wxzd.com.maincostume.views.fragment.MapFragment_MembersInjector;

public final class DaggerMapComponent implements MapComponent {
    /**
     * Not cached: each get() asks the module for a new RetrofitService built from the current
     * Retrofit.
     */
    private Provider<RetrofitService> provideRetrofitServiceProvider;

    /**
     * DoubleCheck makes the presenter a single instance per DaggerMapComponent, created lazily on
     * the first get().
     */
    private Provider<MapPresent> provideMapPresentProvider;

    private DaggerMapComponent(MapModule mapModuleParam, AppComponent appComponentParam) {
        initialize(mapModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final MapModule mapModuleParam, final AppComponent appComponentParam) {
        // Order matters, because the presenter factory on the next line captures this provider. No
        // objects are built until a get() call.
        this.provideRetrofitServiceProvider = MapModule_ProvideRetrofitServiceFactory.create(mapModuleParam, new RetrofitProvider(appComponentParam));
        this.provideMapPresentProvider = DoubleCheck.provider(MapModule_ProvideMapPresentFactory.create(mapModuleParam, provideRetrofitServiceProvider, new HttpHelperProvider(appComponentParam)));
    }

    @Override
    public void inject(MapFragment mapFragment) {
        injectMapFragment(mapFragment);
    }

    private MapFragment injectMapFragment(MapFragment instance) {
        // Assigns the presenter to the fragment through the members injector. Repeated injections
        // reuse the cached presenter instead of building another.
        MapFragment_MembersInjector.injectMainPresent(instance, provideMapPresentProvider.get());
        return instance;
    }

    public static final class Builder {
        private MapModule mapModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder mapModule(MapModule mapModule) {
            // Rejects null immediately with NullPointerException.
            this.mapModule = Preconditions.checkNotNull(mapModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public MapComponent build() {
            // build() throws IllegalStateException if either dependency was never supplied, so a
            // component never exists with a missing module or parent.
            Preconditions.checkBuilderRequirement(mapModule, MapModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerMapComponent(mapModule, appComponent);
        }
    }

    /**
     * Bridges the AppComponent's getHttpHelper() to Provider; no value is stored, and the lookup
     * repeats on each get().
     */
    private static final class HttpHelperProvider implements Provider<HttpManager> {
        private final AppComponent appComponent;

        HttpHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public HttpManager get() {
            // A null from the AppComponent raises NullPointerException here rather than reaching
            // the presenter.
            return Preconditions.checkNotNullFromComponent(appComponent.getHttpHelper());
        }
    }

    private static final class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            // Fetches Retrofit from the AppComponent on each call, with the same null check.
            return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
        }
    }
}
