/*
 * Assembles the allot component: Builder takes an AllotModule and an AppComponent, build()
 * requires both, and initialize() chains a RetrofitService factory and an AllotPresent factory
 * behind DoubleCheck. inject fills the presenter field of AllotActivity or AllotDetailActivity,
 * and both receive the same AllotPresent when injected through one component instance. The
 * Retrofit and HttpManager lookups on AppComponent happen lazily, when the presenter is first
 * needed.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.AllotModule;
import wxzd.com.maincostume.dagger.module.AllotModule_ProvideDeliveryPresentFactory;
import wxzd.com.maincostume.dagger.module.AllotModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.present.AllotPresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.avtivity.AllotActivity;
import wxzd.com.maincostume.views.avtivity.AllotActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.AllotDetailActivity;
import wxzd.com.maincostume.views.avtivity.AllotDetailActivity_MembersInjector;

public final class DaggerAllotComponent implements AllotComponent {
    /**
     * Created per component instance and read only by the presenter factory.
     */
    private Provider<RetrofitService> provideRetrofitServiceProvider;

    /**
     * DoubleCheck-wrapped, giving one AllotPresent per component instance, built on the first
     * get().
     */
    private Provider<AllotPresent> provideDeliveryPresentProvider;

    private DaggerAllotComponent(AllotModule allotModuleParam, AppComponent appComponentParam) {
        initialize(allotModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final AllotModule allotModuleParam, final AppComponent appComponentParam) {
        // RetrofitProvider wraps appComponentParam and holds that reference, not a Retrofit.
        this.provideRetrofitServiceProvider = AllotModule_ProvideRetrofitServiceFactory.create(allotModuleParam, new RetrofitProvider(appComponentParam));
        // Reads provideRetrofitServiceProvider, so it has to stay after the assignment above.
        this.provideDeliveryPresentProvider = DoubleCheck.provider(AllotModule_ProvideDeliveryPresentFactory.create(allotModuleParam, provideRetrofitServiceProvider, new HttpHelperProvider(appComponentParam)));
    }

    @Override
    public void inject(AllotActivity allotActivity) {
        injectAllotActivity(allotActivity);
    }

    @Override
    public void inject(AllotDetailActivity allotDetailActivity) {
        injectAllotDetailActivity(allotDetailActivity);
    }

    private AllotActivity injectAllotActivity(AllotActivity instance) {
        // Calling inject twice on the same activity rewrites the field with the same cached
        // presenter.
        AllotActivity_MembersInjector.injectAllotPresent(instance, provideDeliveryPresentProvider.get());
        return instance;
    }

    private AllotDetailActivity injectAllotDetailActivity(AllotDetailActivity instance) {
        // Shares the presenter with AllotActivity when both go through one component.
        AllotDetailActivity_MembersInjector.injectAllotPresent(instance, provideDeliveryPresentProvider.get());
        return instance;
    }

    public static final class Builder {
        private AllotModule allotModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder allotModule(AllotModule allotModule) {
            // Passing null throws NullPointerException at once; calling the setter again replaces
            // the earlier module.
            this.allotModule = Preconditions.checkNotNull(allotModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public AllotComponent build() {
            // A missing module or AppComponent makes build() throw IllegalStateException before
            // any provider is created.
            Preconditions.checkBuilderRequirement(allotModule, AllotModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerAllotComponent(allotModule, appComponent);
        }
    }

    /**
     * Each get() calls appComponent.getHttpHelper() again; nothing is cached here.
     */
    private static final class HttpHelperProvider implements Provider<HttpManager> {
        private final AppComponent appComponent;

        HttpHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public HttpManager get() {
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
            // A null Retrofit from AppComponent throws NullPointerException here, during the first
            // inject.
            return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
        }
    }
}
