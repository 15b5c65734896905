/*
 * Builds the after-sale component: Builder collects an AfterSaleModule and an AppComponent,
 * build() checks that both were given, and initialize() wires the providers. A RetrofitService
 * provider fed by a Retrofit lookup goes, together with an HttpManager lookup, into the presenter
 * factory, which DoubleCheck wraps so that one AfterSaleListPresenter serves the component
 * instance. Each inject call writes that presenter into PendingActivity, ProcessingActivity or
 * AfterSaleListFragment. AppComponent's getters run only when the presenter is first built, during
 * the first inject, not during build().
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.AfterSaleModule;
import wxzd.com.maincostume.dagger.module.AfterSaleModule_ProvidePresenterFactory;
import wxzd.com.maincostume.dagger.module.AfterSaleModule_ProvideServiceFactory;
import wxzd.com.maincostume.dagger.present.AfterSaleListPresenter;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.avtivity.PendingActivity;
import wxzd.com.maincostume.views.avtivity.PendingActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ProcessingActivity;
import wxzd.com.maincostume.views.avtivity.ProcessingActivity_MembersInjector;
import wxzd.com.maincostume.views.fragment.AfterSaleListFragment;
import wxzd.com.maincostume.views.fragment.AfterSaleListFragment_MembersInjector;

public final class DaggerAfterSaleComponent implements AfterSaleComponent {
    /**
     * This provider is not memoized, but its only reader is the presenter factory, which
     * DoubleCheck calls once.
     */
    private Provider<RetrofitService> provideRetrofitServiceProvider;

    /**
     * Wrapped in DoubleCheck: the first get() builds the presenter, and every later get() on this
     * component returns that same object.
     */
    private Provider<AfterSaleListPresenter> providePresenterProvider;

    /**
     * Private, so instances come only from Builder.build() after both arguments are checked.
     */
    private DaggerAfterSaleComponent(AfterSaleModule afterSaleModuleParam, AppComponent appComponentParam) {
        initialize(afterSaleModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final AfterSaleModule afterSaleModuleParam, final AppComponent appComponentParam) {
        this.provideRetrofitServiceProvider = AfterSaleModule_ProvideServiceFactory.create(afterSaleModuleParam, new RetrofitProvider(appComponentParam));
        // The service provider must be assigned before this line; otherwise the factory would
        // capture null.
        this.providePresenterProvider = DoubleCheck.provider(AfterSaleModule_ProvidePresenterFactory.create(afterSaleModuleParam, provideRetrofitServiceProvider, new HttpHelperProvider(appComponentParam)));
    }

    @Override
    public void inject(PendingActivity pendingActivity) {
        injectPendingActivity(pendingActivity);
    }

    @Override
    public void inject(AfterSaleListFragment afterSaleListFragment) {
        injectAfterSaleListFragment(afterSaleListFragment);
    }

    @Override
    public void inject(ProcessingActivity processingActivity) {
        injectProcessingActivity(processingActivity);
    }

    /**
     * Example: inject(pendingActivity) then inject(processingActivity) on one component gives both
     * the same presenter object, while a second builder().build() gives a different one.
     */
    private PendingActivity injectPendingActivity(PendingActivity instance) {
        PendingActivity_MembersInjector.injectDetailPresenter(instance, providePresenterProvider.get());
        return instance;
    }

    private AfterSaleListFragment injectAfterSaleListFragment(AfterSaleListFragment instance) {
        AfterSaleListFragment_MembersInjector.injectListPresenter(instance, providePresenterProvider.get());
        return instance;
    }

    private ProcessingActivity injectProcessingActivity(ProcessingActivity instance) {
        ProcessingActivity_MembersInjector.injectDetailPresenter(instance, providePresenterProvider.get());
        return instance;
    }

    /**
     * Both setters must be called before build(); each returns the builder for chaining.
     */
    public static final class Builder {
        private AfterSaleModule afterSaleModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder afterSaleModule(AfterSaleModule afterSaleModule) {
            // A null argument throws NullPointerException here rather than at build().
            this.afterSaleModule = Preconditions.checkNotNull(afterSaleModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public AfterSaleComponent build() {
            // A setter that was never called leaves its field null, and checkBuilderRequirement
            // then throws IllegalStateException naming the missing class.
            Preconditions.checkBuilderRequirement(afterSaleModule, AfterSaleModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerAfterSaleComponent(afterSaleModule, appComponent);
        }
    }

    /**
     * Asks AppComponent for the HttpManager on each get(), not once at construction.
     */
    private static final class HttpHelperProvider implements Provider<HttpManager> {
        private final AppComponent appComponent;

        HttpHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public HttpManager get() {
            // A null from getHttpHelper() throws NullPointerException instead of reaching the
            // presenter.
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
            // The same check applies to getRetrofit(), reached only when the service factory runs.
            return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
        }
    }
}
