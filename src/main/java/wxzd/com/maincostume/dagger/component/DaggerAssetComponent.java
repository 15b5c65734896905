/*
 * Assembles the asset component from an AssetModule and an AppComponent collected by Builder, then
 * serves six inject methods, one per asset screen. initialize() builds a RetrofitService factory
 * over a Retrofit lookup and wraps the AssetPresent factory, which also takes an HttpManager
 * lookup, in DoubleCheck. Every inject call writes that one cached AssetPresent into its target,
 * so all six screens injected by a component instance share it. AppComponent is not queried until
 * the first inject builds the presenter.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.AssetModule;
import wxzd.com.maincostume.dagger.module.AssetModule_ProvideAssetPresentFactory;
import wxzd.com.maincostume.dagger.module.AssetModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.present.AssetPresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.avtivity.AssetScanPrintActivity;
import wxzd.com.maincostume.views.avtivity.AssetScanPrintActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingActivity;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingAddActivity;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingAddActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingDetailActivity;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingDetailActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingQueryActivity;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingQueryActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingSurplusActivity;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingSurplusActivity_MembersInjector;

public final class DaggerAssetComponent implements AssetComponent {
    /**
     * Unscoped: it asks the module on every get(), but its only reader is the presenter factory,
     * which runs once through DoubleCheck.
     */
    private Provider<RetrofitService> provideRetrofitServiceProvider;

    /**
     * The presenter shared by all six targets; the first get() from any inject method creates it.
     */
    private Provider<AssetPresent> provideAssetPresentProvider;

    /**
     * Only Builder.build() calls this, after checking both arguments.
     */
    private DaggerAssetComponent(AssetModule assetModuleParam, AppComponent appComponentParam) {
        initialize(assetModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final AssetModule assetModuleParam, final AppComponent appComponentParam) {
        // Neither factory runs here; create() only stores the providers it is given, so nothing is
        // fetched from AppComponent yet.
        this.provideRetrofitServiceProvider = AssetModule_ProvideRetrofitServiceFactory.create(assetModuleParam, new RetrofitProvider(appComponentParam));
        // Needs provideRetrofitServiceProvider already set; swapping these two lines would pass
        // null to the presenter factory.
        this.provideAssetPresentProvider = DoubleCheck.provider(AssetModule_ProvideAssetPresentFactory.create(assetModuleParam, provideRetrofitServiceProvider, new HttpHelperProvider(appComponentParam)));
    }

    @Override
    public void inject(AssetScanPrintActivity assetScanPrintActivity) {
        injectAssetScanPrintActivity(assetScanPrintActivity);
    }

    @Override
    public void inject(AssetWarehousingActivity assetWarehousingActivity) {
        injectAssetWarehousingActivity(assetWarehousingActivity);
    }

    @Override
    public void inject(AssetWarehousingAddActivity assetWarehousingAddActivity) {
        injectAssetWarehousingAddActivity(assetWarehousingAddActivity);
    }

    @Override
    public void inject(AssetWarehousingDetailActivity assetWarehousingDetailActivity) {
        injectAssetWarehousingDetailActivity(assetWarehousingDetailActivity);
    }

    @Override
    public void inject(AssetWarehousingQueryActivity assetWarehousingQueryActivity) {
        injectAssetWarehousingQueryActivity(assetWarehousingQueryActivity);
    }

    @Override
    public void inject(AssetWarehousingSurplusActivity assetWarehousingSurplusActivity) {
        injectAssetWarehousingSurplusActivity(assetWarehousingSurplusActivity);
    }

    private AssetScanPrintActivity injectAssetScanPrintActivity(AssetScanPrintActivity instance) {
        // This screen's field is filled through injectMWarehousingPresent, but it receives the
        // same AssetPresent as the other five screens.
        AssetScanPrintActivity_MembersInjector.injectMWarehousingPresent(instance, provideAssetPresentProvider.get());
        return instance;
    }

    private AssetWarehousingActivity injectAssetWarehousingActivity(AssetWarehousingActivity instance) {
        // Example: inject(warehousing) then inject(add) on one component leaves both screens
        // pointing at one AssetPresent, while a second component gives a new presenter to the
        // screens injected through it.
        AssetWarehousingActivity_MembersInjector.injectAssetPresent(instance, provideAssetPresentProvider.get());
        return instance;
    }

    private AssetWarehousingAddActivity injectAssetWarehousingAddActivity(AssetWarehousingAddActivity instance) {
        AssetWarehousingAddActivity_MembersInjector.injectAssetPresent(instance, provideAssetPresentProvider.get());
        return instance;
    }

    private AssetWarehousingDetailActivity injectAssetWarehousingDetailActivity(AssetWarehousingDetailActivity instance) {
        AssetWarehousingDetailActivity_MembersInjector.injectAssetPresent(instance, provideAssetPresentProvider.get());
        return instance;
    }

    private AssetWarehousingQueryActivity injectAssetWarehousingQueryActivity(AssetWarehousingQueryActivity instance) {
        AssetWarehousingQueryActivity_MembersInjector.injectAssetPresent(instance, provideAssetPresentProvider.get());
        return instance;
    }

    private AssetWarehousingSurplusActivity injectAssetWarehousingSurplusActivity(AssetWarehousingSurplusActivity instance) {
        // As with the others, the field is unset until this call, so the screen must be injected
        // before it uses its presenter.
        AssetWarehousingSurplusActivity_MembersInjector.injectAssetPresent(instance, provideAssetPresentProvider.get());
        return instance;
    }

    /**
     * Collects the two required inputs; builder() is the only way to get one, since the
     * constructor is private.
     */
    public static final class Builder {
        private AssetModule assetModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder assetModule(AssetModule assetModule) {
            // Null is rejected at once with NullPointerException; a repeated call replaces the
            // stored module.
            this.assetModule = Preconditions.checkNotNull(assetModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public AssetComponent build() {
            // Throws IllegalStateException when assetModule(...) was skipped; the next line does
            // the same for appComponent.
            Preconditions.checkBuilderRequirement(assetModule, AssetModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerAssetComponent(assetModule, appComponent);
        }
    }

    /**
     * Adapts AppComponent.getHttpHelper() to a Provider so the presenter factory can call it
     * lazily.
     */
    private static final class HttpHelperProvider implements Provider<HttpManager> {
        private final AppComponent appComponent;

        HttpHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public HttpManager get() {
            // Called again on each get(); a null result throws NullPointerException.
            return Preconditions.checkNotNullFromComponent(appComponent.getHttpHelper());
        }
    }

    /**
     * Follows the same pattern for Retrofit, which the RetrofitService factory consumes rather
     * than the presenter directly.
     */
    private static final class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            // A null Retrofit fails here with NullPointerException when the first inject builds
            // the presenter.
            return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
        }
    }
}
