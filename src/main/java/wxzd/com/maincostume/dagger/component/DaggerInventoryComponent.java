/*
 * Injects one shared InventoryPresent into five inventory activities, building it from an
 * InventoryModule and the Retrofit and HttpManager that an AppComponent exposes. The Builder
 * requires both inputs and build() passes them to initialize. initialize wires AppComponent-backed
 * providers into the module's RetrofitService factory and then into the presenter factory, which
 * DoubleCheck memoizes. Each of the five inject overloads routes to a private helper that sets the
 * activity's presenter field from that memoized provider.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.InventoryModule;
import wxzd.com.maincostume.dagger.module.InventoryModule_ProvideInventoryPresentFactory;
import wxzd.com.maincostume.dagger.module.InventoryModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.present.InventoryPresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.avtivity.InventoryActivity;
import wxzd.com.maincostume.views.avtivity.InventoryActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.InventoryClientActivity;
import wxzd.com.maincostume.views.avtivity.InventoryClientActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.InventoryPileImageActivity;
import wxzd.com.maincostume.views.avtivity.InventoryPileImageActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.PileInventoryActivity;
import wxzd.com.maincostume.views.avtivity.PileInventoryActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.UprightInventoryActivity;
import wxzd.com.maincostume.views.avtivity.UprightInventoryActivity_MembersInjector;

@SuppressWarnings("unchecked")

public final class DaggerInventoryComponent implements InventoryComponent {
    private final DaggerInventoryComponent inventoryComponent = this;

    private Provider<RetrofitService> provideRetrofitServiceProvider;

    /**
     * Wrapped in DoubleCheck, so only the first get() builds a presenter. For example, injecting
     * PileInventoryActivity and then UprightInventoryActivity through one component gives both the
     * same InventoryPresent, and a separately built component gives a different one.
     */
    private Provider<InventoryPresent> provideInventoryPresentProvider;

    private DaggerInventoryComponent(InventoryModule inventoryModuleParam, AppComponent appComponentParam) {


        initialize(inventoryModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Set inside initialize; this field and the next turn AppComponent getters into Providers the
     * module factories can take.
     */
    private Provider<Retrofit> getRetrofitProvider;

    private Provider<HttpManager> getHttpHelperProvider;

    /**
     * provideRetrofitServiceProvider must be assigned before the second statement hands it to the
     * presenter factory, or that factory would receive null. Building calls no AppComponent
     * getter; those run only when a provider's get() is reached.
     */
    private void initialize(final InventoryModule inventoryModuleParam, final AppComponent appComponentParam) {
        this.provideRetrofitServiceProvider = InventoryModule_ProvideRetrofitServiceFactory.create(inventoryModuleParam, getRetrofitProvider = new RetrofitProvider(appComponentParam));
        this.provideInventoryPresentProvider = DoubleCheck.provider(InventoryModule_ProvideInventoryPresentFactory.create(inventoryModuleParam, provideRetrofitServiceProvider, getHttpHelperProvider = new HttpHelperProvider(appComponentParam)));
    }

    @Override
    public void inject(InventoryActivity activity) {
        injectInventoryActivity(activity);
    }

    @Override
    public void inject(PileInventoryActivity activity) {
        injectPileInventoryActivity(activity);
    }

    @Override
    public void inject(UprightInventoryActivity activity) {
        injectUprightInventoryActivity(activity);
    }

    @Override
    public void inject(InventoryClientActivity activity) {
        injectInventoryClientActivity(activity);
    }

    @Override
    public void inject(InventoryPileImageActivity activity) {
        injectInventoryPileImageActivity(activity);
    }

    /**
     * This helper and the four after it all read the same memoized provider, so whichever activity
     * is injected first pays for presenter creation. The returned instance is ignored by inject.
     */
    private InventoryActivity injectInventoryActivity(InventoryActivity instance) {
        InventoryActivity_MembersInjector.injectMInventoryPresent(instance, provideInventoryPresentProvider.get());
        return instance;
    }

    private PileInventoryActivity injectPileInventoryActivity(PileInventoryActivity instance) {
        PileInventoryActivity_MembersInjector.injectMInventoryPresent(instance, provideInventoryPresentProvider.get());
        return instance;
    }

    private UprightInventoryActivity injectUprightInventoryActivity(UprightInventoryActivity instance) {
        UprightInventoryActivity_MembersInjector.injectMInventoryPresent(instance, provideInventoryPresentProvider.get());
        return instance;
    }

    private InventoryClientActivity injectInventoryClientActivity(InventoryClientActivity instance) {
        InventoryClientActivity_MembersInjector.injectMInventoryPresent(instance, provideInventoryPresentProvider.get());
        return instance;
    }

    private InventoryPileImageActivity injectInventoryPileImageActivity(InventoryPileImageActivity instance) {
        InventoryPileImageActivity_MembersInjector.injectMInventoryPresent(instance, provideInventoryPresentProvider.get());
        return instance;
    }

    /**
     * Both setters must be called, in any order, before build(). A null argument throws in the
     * setter, and a setter never called makes build() throw IllegalStateException naming
     * InventoryModule or AppComponent.
     */
    public static final class Builder {
        private InventoryModule inventoryModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder inventoryModule(InventoryModule inventoryModule) {
            this.inventoryModule = Preconditions.checkNotNull(inventoryModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public InventoryComponent build() {
            if (inventoryModule == null) {
                throw new IllegalStateException(InventoryModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerInventoryComponent(inventoryModule, appComponent);
        }
    }

    private static final class HttpHelperProvider implements Provider<HttpManager> {
        private final AppComponent appComponent;

        HttpHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Looks up AppComponent's HttpManager on every call with no caching. A null result throws,
         * so the failure appears at first injection rather than at build().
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
         * The same uncached delegation for Retrofit; a null from getRetrofit() throws once the
         * presenter chain is first resolved.
         */
        @Override
        public Retrofit get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
        }
    }
}
