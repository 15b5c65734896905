/*
 * Provides the "my" fragment with a presenter. The Builder gathers a MyModule and an AppComponent
 * and checks both in build(). initialize() links the AppComponent's Retrofit into the module's
 * RetrofitService factory, and feeds that together with the AppComponent's HttpManager into a
 * presenter factory. Only the presenter is memoised per component. inject() places it into the
 * MyFragment.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.MyModule;
import wxzd.com.maincostume.dagger.module.MyModule_ProvideMyPresentFactory;
import wxzd.com.maincostume.dagger.module.MyModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.present.MyPresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.fragment.MyFragment;
import wxzd.com.maincostume.views.fragment.MyFragment_MembersInjector;

public final class DaggerMyComponent implements MyComponent {
    /**
     * Each get() makes a new RetrofitService via the module; there is no caching at this level.
     */
    private Provider<RetrofitService> provideRetrofitServiceProvider;

    /**
     * DoubleCheck caches the presenter, so one component yields one presenter across all inject()
     * calls.
     */
    private Provider<MyPresent> provideMyPresentProvider;

    private DaggerMyComponent(MyModule myModuleParam, AppComponent appComponentParam) {
        initialize(myModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final MyModule myModuleParam, final AppComponent appComponentParam) {
        // The RetrofitService provider is built before the presenter provider because the latter
        // takes it as an argument.
        this.provideRetrofitServiceProvider = MyModule_ProvideRetrofitServiceFactory.create(myModuleParam, new RetrofitProvider(appComponentParam));
        this.provideMyPresentProvider = DoubleCheck.provider(MyModule_ProvideMyPresentFactory.create(myModuleParam, provideRetrofitServiceProvider, new HttpHelperProvider(appComponentParam)));
    }

    @Override
    public void inject(MyFragment myFragment) {
        injectMyFragment(myFragment);
    }

    private MyFragment injectMyFragment(MyFragment instance) {
        // Pulls from the cached provider, so the presenter is built on the first injection only.
        MyFragment_MembersInjector.injectMMyPresent(instance, provideMyPresentProvider.get());
        return instance;
    }

    public static final class Builder {
        private MyModule myModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder myModule(MyModule myModule) {
            // A null argument throws NullPointerException here.
            this.myModule = Preconditions.checkNotNull(myModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public MyComponent build() {
            // If myModule() or appComponent() was skipped, build() throws IllegalStateException
            // rather than creating a half-wired component.
            Preconditions.checkBuilderRequirement(myModule, MyModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerMyComponent(myModule, appComponent);
        }
    }

    /**
     * Adapter from the AppComponent accessor to Provider, re-queried on every get().
     */
    private static final class HttpHelperProvider implements Provider<HttpManager> {
        private final AppComponent appComponent;

        HttpHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public HttpManager get() {
            // A null HttpManager from the AppComponent causes NullPointerException.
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
            // Retrofit is looked up from the AppComponent each time and null-checked.
            return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
        }
    }
}
