/*
 * Assembles the change-password component: Builder requires a ChangePasswordModule and an
 * AppComponent, initialize() links a RetrofitService factory and a DoubleCheck-wrapped
 * ChangePasswordPresent factory, and inject writes that presenter into ChangePasswordActivity.
 * Retrofit and HttpManager come from AppComponent through small Provider adapters that query it
 * only when the presenter is first built.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.ChangePasswordModule;
import wxzd.com.maincostume.dagger.module.ChangePasswordModule_ProvideChangePasswordPresentFactory;
import wxzd.com.maincostume.dagger.module.ChangePasswordModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.present.ChangePasswordPresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.avtivity.ChangePasswordActivity;
import wxzd.com.maincostume.views.avtivity.ChangePasswordActivity_MembersInjector;

public final class DaggerChangePasswordComponent implements ChangePasswordComponent {
    /**
     * Read only by the presenter factory; this provider is not cached itself, though the presenter
     * that consumes it is.
     */
    private Provider<RetrofitService> provideRetrofitServiceProvider;

    /**
     * The first get() builds the ChangePasswordPresent, and every later get() from this component
     * returns the same one.
     */
    private Provider<ChangePasswordPresent> provideChangePasswordPresentProvider;

    private DaggerChangePasswordComponent(ChangePasswordModule changePasswordModuleParam, AppComponent appComponentParam) {
        initialize(changePasswordModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final ChangePasswordModule changePasswordModuleParam, final AppComponent appComponentParam) {
        // Only stores providers; no Retrofit is requested from AppComponent until inject runs.
        this.provideRetrofitServiceProvider = ChangePasswordModule_ProvideRetrofitServiceFactory.create(changePasswordModuleParam, new RetrofitProvider(appComponentParam));
        // Relies on the line above having set provideRetrofitServiceProvider; with the two lines
        // reversed, the factory would receive null.
        this.provideChangePasswordPresentProvider = DoubleCheck.provider(ChangePasswordModule_ProvideChangePasswordPresentFactory.create(changePasswordModuleParam, provideRetrofitServiceProvider, new HttpHelperProvider(appComponentParam)));
    }

    @Override
    public void inject(ChangePasswordActivity changePasswordActivity) {
        injectChangePasswordActivity(changePasswordActivity);
    }

    private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
        // Injecting the same activity again, or a new activity, through this component gives the
        // cached presenter, not a fresh one.
        ChangePasswordActivity_MembersInjector.injectMChangePasswordPresent(instance, provideChangePasswordPresentProvider.get());
        return instance;
    }

    public static final class Builder {
        private ChangePasswordModule changePasswordModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder changePasswordModule(ChangePasswordModule changePasswordModule) {
            // Null throws NullPointerException immediately.
            this.changePasswordModule = Preconditions.checkNotNull(changePasswordModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ChangePasswordComponent build() {
            // Missing setters make build() throw IllegalStateException, checked in this order: the
            // module first, then AppComponent.
            Preconditions.checkBuilderRequirement(changePasswordModule, ChangePasswordModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerChangePasswordComponent(changePasswordModule, appComponent);
        }
    }

    /**
     * Wraps AppComponent so that getHttpHelper() runs when the presenter is created rather than at
     * build().
     */
    private static final class HttpHelperProvider implements Provider<HttpManager> {
        private final AppComponent appComponent;

        HttpHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public HttpManager get() {
            // A null HttpManager throws NullPointerException here.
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
            // Likewise for getRetrofit(): null throws NullPointerException when it is first
            // requested.
            return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
        }
    }
}
