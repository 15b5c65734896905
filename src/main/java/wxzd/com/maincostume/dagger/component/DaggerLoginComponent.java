/*
 * Builds the object graph for the login activity. The nested Builder collects a LoginModule and an
 * AppComponent, and build() refuses to continue unless both were set. initialize() then chains
 * providers. Retrofit and HttpManager are fetched from the AppComponent through two small adapter
 * providers, Retrofit feeds the module's RetrofitService factory, and both feed the presenter
 * factory. Only the presenter is cached. inject() hands that one presenter to each LoginActivity
 * passed in.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.LoginModule;
import wxzd.com.maincostume.dagger.module.LoginModule_ProvideLoginPresentFactory;
import wxzd.com.maincostume.dagger.module.LoginModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.present.LoginPresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.avtivity.LoginActivity;
import wxzd.com.maincostume.views.avtivity.LoginActivity_MembersInjector;

public final class DaggerLoginComponent implements LoginComponent {
    /**
     * Unscoped, so each get() calls the module again with a fresh Retrofit taken from the
     * AppComponent.
     */
    private Provider<RetrofitService> provideRetrofitServiceProvider;

    /**
     * Wrapped in DoubleCheck: the first get() builds the presenter, and every later get() on this
     * component returns that same instance.
     */
    private Provider<LoginPresent> provideLoginPresentProvider;

    private DaggerLoginComponent(LoginModule loginModuleParam, AppComponent appComponentParam) {
        initialize(loginModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final LoginModule loginModuleParam, final AppComponent appComponentParam) {
        // Must run before the next line, which passes this provider into the presenter factory.
        // Nothing is resolved here; lookups happen only when get() is called.
        this.provideRetrofitServiceProvider = LoginModule_ProvideRetrofitServiceFactory.create(loginModuleParam, new RetrofitProvider(appComponentParam));
        this.provideLoginPresentProvider = DoubleCheck.provider(LoginModule_ProvideLoginPresentFactory.create(loginModuleParam, provideRetrofitServiceProvider, new HttpHelperProvider(appComponentParam)));
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    /**
     * Example: two calls to inject() with different activities on one component both receive the
     * same LoginPresent, because the provider is double-checked.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        LoginActivity_MembersInjector.injectMLoginPresent(instance, provideLoginPresentProvider.get());
        return instance;
    }

    public static final class Builder {
        private LoginModule loginModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder loginModule(LoginModule loginModule) {
            // checkNotNull throws NullPointerException right away, so a null module fails here
            // rather than later in build().
            this.loginModule = Preconditions.checkNotNull(loginModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public LoginComponent build() {
            // Throws IllegalStateException if loginModule() was never called; the next line does
            // the same for appComponent().
            Preconditions.checkBuilderRequirement(loginModule, LoginModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerLoginComponent(loginModule, appComponent);
        }
    }

    /**
     * Adapts AppComponent.getHttpHelper() to Provider so the presenter factory can take it; the
     * AppComponent is asked again on each get().
     */
    private static final class HttpHelperProvider implements Provider<HttpManager> {
        private final AppComponent appComponent;

        HttpHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public HttpManager get() {
            // Throws NullPointerException if the AppComponent returns null instead of an
            // HttpManager.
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
            // Same null rule as the HttpManager adapter, applied to the shared Retrofit instance.
            return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
        }
    }
}
