/*
 * Supplies DeportActivity with a DeportPresent built from a DeportModule plus the Retrofit and
 * HttpManager that an AppComponent exposes. The Builder collects both inputs and build() hands
 * them to initialize. initialize links AppComponent-backed providers into the module's
 * RetrofitService factory and then into the memoized presenter factory. inject(DeportActivity)
 * pulls the presenter from that chain into the activity's field.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.DeportModule;
import wxzd.com.maincostume.dagger.module.DeportModule_ProvideProspectEditPresentFactory;
import wxzd.com.maincostume.dagger.module.DeportModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.present.DeportPresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.avtivity.DeportActivity;
import wxzd.com.maincostume.views.avtivity.DeportActivity_MembersInjector;

@SuppressWarnings("unchecked")

public final class DaggerDeportComponent implements DeportComponent {
    private final DaggerDeportComponent deportComponent = this;

    private Provider<RetrofitService> provideRetrofitServiceProvider;

    /**
     * DoubleCheck keeps the first DeportPresent it makes, so two DeportActivity instances injected
     * by one component receive the same presenter.
     */
    private Provider<DeportPresent> provideProspectEditPresentProvider;

    private DaggerDeportComponent(DeportModule deportModuleParam, AppComponent appComponentParam) {


        initialize(deportModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private Provider<Retrofit> getRetrofitProvider;

    private Provider<HttpManager> getHttpHelperProvider;

    /**
     * The presenter factory takes provideRetrofitServiceProvider, so that field must be set before
     * the second statement. No AppComponent getter is called while building.
     */
    private void initialize(final DeportModule deportModuleParam, final AppComponent appComponentParam) {
        this.provideRetrofitServiceProvider = DeportModule_ProvideRetrofitServiceFactory.create(deportModuleParam, getRetrofitProvider = new RetrofitProvider(appComponentParam));
        this.provideProspectEditPresentProvider = DoubleCheck.provider(DeportModule_ProvideProspectEditPresentFactory.create(deportModuleParam, provideRetrofitServiceProvider, getHttpHelperProvider = new HttpHelperProvider(appComponentParam)));
    }

    @Override
    public void inject(DeportActivity activity) {
        injectDeportActivity(activity);
    }

    /**
     * The first call here is what triggers presenter creation and, through it, the AppComponent
     * lookups.
     */
    private DeportActivity injectDeportActivity(DeportActivity instance) {
        DeportActivity_MembersInjector.injectMDeportPresent(instance, provideProspectEditPresentProvider.get());
        return instance;
    }

    /**
     * A null passed to a setter fails at once. build() throws IllegalStateException naming
     * DeportModule or AppComponent if that setter was never called.
     */
    public static final class Builder {
        private DeportModule deportModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder deportModule(DeportModule deportModule) {
            this.deportModule = Preconditions.checkNotNull(deportModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DeportComponent build() {
            if (deportModule == null) {
                throw new IllegalStateException(DeportModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDeportComponent(deportModule, appComponent);
        }
    }

    private static final class HttpHelperProvider implements Provider<HttpManager> {
        private final AppComponent appComponent;

        HttpHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Delegates to AppComponent on each call without caching, and throws if the result is
         * null.
         */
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

        /**
         * Same for Retrofit: looked up fresh each time, and a null throws when the chain is
         * resolved.
         */
        @Override
        public Retrofit get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
        }
    }
}
