/*
 * Supplies the massage activity with its presenter. The Builder must receive a MassageModule and
 * an AppComponent before build() creates the component. initialize() connects Retrofit from the
 * AppComponent to the module's RetrofitService factory, then passes that service and the
 * AppComponent's HttpManager to the presenter factory. The presenter is wrapped so it is created
 * once. inject() assigns it to the MassageActivity.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.MassageModule;
import wxzd.com.maincostume.dagger.module.MassageModule_ProvideMassagePresentFactory;
import wxzd.com.maincostume.dagger.module.MassageModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.present.MassagePresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.avtivity.MassageActivity;
import wxzd.com.maincostume.views.avtivity.MassageActivity_MembersInjector;

public final class DaggerMassageComponent implements MassageComponent {
    /**
     * Unscoped provider; each call rebuilds the RetrofitService through the module from whatever
     * Retrofit the AppComponent returns.
     */
    private Provider<RetrofitService> provideRetrofitServiceProvider;

    /**
     * Lazily created and then reused: DoubleCheck keeps the first presenter for the life of this
     * component object.
     */
    private Provider<MassagePresent> provideMassagePresentProvider;

    private DaggerMassageComponent(MassageModule massageModuleParam, AppComponent appComponentParam) {
        initialize(massageModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final MassageModule massageModuleParam, final AppComponent appComponentParam) {
        // Creates the service provider first, since the presenter factory below depends on it. No
        // network or presenter objects exist yet at this point.
        this.provideRetrofitServiceProvider = MassageModule_ProvideRetrofitServiceFactory.create(massageModuleParam, new RetrofitProvider(appComponentParam));
        this.provideMassagePresentProvider = DoubleCheck.provider(MassageModule_ProvideMassagePresentFactory.create(massageModuleParam, provideRetrofitServiceProvider, new HttpHelperProvider(appComponentParam)));
    }

    @Override
    public void inject(MassageActivity massageActivity) {
        injectMassageActivity(massageActivity);
    }

    private MassageActivity injectMassageActivity(MassageActivity instance) {
        // The first call here triggers presenter construction, which in turn pulls the
        // RetrofitService and HttpManager. Later calls return the stored presenter.
        MassageActivity_MembersInjector.injectMMassagePresent(instance, provideMassagePresentProvider.get());
        return instance;
    }

    public static final class Builder {
        private MassageModule massageModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder massageModule(MassageModule massageModule) {
            // Null is refused with NullPointerException at the time it is set.
            this.massageModule = Preconditions.checkNotNull(massageModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public MassageComponent build() {
            // Guards against a skipped setter: IllegalStateException names the missing class.
            Preconditions.checkBuilderRequirement(massageModule, MassageModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerMassageComponent(massageModule, appComponent);
        }
    }

    /**
     * Lets the presenter factory read the HttpManager through the Provider interface, delegating
     * to the AppComponent on each get().
     */
    private static final class HttpHelperProvider implements Provider<HttpManager> {
        private final AppComponent appComponent;

        HttpHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public HttpManager get() {
            // Throws NullPointerException when the AppComponent hands back null.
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
            // Same delegation and null rule for Retrofit.
            return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
        }
    }
}
