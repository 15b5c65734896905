/*
 * Puts a DeliveryPresent into four delivery activities, taking the Retrofit and HttpManager it
 * needs from an AppComponent. A caller sets a DeliveryModule and an AppComponent on the Builder,
 * and build() passes both to initialize. initialize chains the providers: AppComponent feeds the
 * module's RetrofitService factory, and that feeds the presenter factory along with the
 * HttpManager source. Each inject call then fills the activity's presenter field from that chain.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.DeliveryModule;
import wxzd.com.maincostume.dagger.module.DeliveryModule_ProvideDeliveryPresentFactory;
import wxzd.com.maincostume.dagger.module.DeliveryModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.present.DeliveryPresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.avtivity.DeliveryActivity;
import wxzd.com.maincostume.views.avtivity.DeliveryActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.DeliveryDetailActivity;
import wxzd.com.maincostume.views.avtivity.DeliveryDetailActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.DeliveryPillarActivity;
import wxzd.com.maincostume.views.avtivity.DeliveryPillarActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.DeliveryRemarkActivity;
import wxzd.com.maincostume.views.avtivity.DeliveryRemarkActivity_MembersInjector;

@SuppressWarnings("unchecked")

public final class DaggerDeliveryComponent implements DeliveryComponent {
    private final DaggerDeliveryComponent deliveryComponent = this;

    private Provider<RetrofitService> provideRetrofitServiceProvider;

    /**
     * Wrapped in DoubleCheck, so the first get() creates the presenter and later calls on this
     * component return that same object. For example, injecting DeliveryActivity and then
     * DeliveryDetailActivity gives both one presenter, while a second built component makes its
     * own.
     */
    private Provider<DeliveryPresent> provideDeliveryPresentProvider;

    private DaggerDeliveryComponent(DeliveryModule deliveryModuleParam, AppComponent appComponentParam) {


        initialize(deliveryModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assigned inside initialize; this field and the next adapt AppComponent getters to Provider
     * so the module factories can accept them.
     */
    private Provider<Retrofit> getRetrofitProvider;

    private Provider<HttpManager> getHttpHelperProvider;

    /**
     * The service provider must be assigned first, because the second statement passes it to the
     * presenter factory and would otherwise pass null. No AppComponent getter runs here; they run
     * only once a provider's get() is reached.
     */
    private void initialize(final DeliveryModule deliveryModuleParam, final AppComponent appComponentParam) {
        this.provideRetrofitServiceProvider = DeliveryModule_ProvideRetrofitServiceFactory.create(deliveryModuleParam, getRetrofitProvider = new RetrofitProvider(appComponentParam));
        this.provideDeliveryPresentProvider = DoubleCheck.provider(DeliveryModule_ProvideDeliveryPresentFactory.create(deliveryModuleParam, provideRetrofitServiceProvider, getHttpHelperProvider = new HttpHelperProvider(appComponentParam)));
    }

    @Override
    public void inject(DeliveryActivity activity) {
        injectDeliveryActivity(activity);
    }

    @Override
    public void inject(DeliveryDetailActivity activity) {
        injectDeliveryDetailActivity(activity);
    }

    @Override
    public void inject(DeliveryPillarActivity activity) {
        injectDeliveryPillarActivity(activity);
    }

    @Override
    public void inject(DeliveryRemarkActivity activity) {
        injectDeliveryRemarkActivity(activity);
    }

    /**
     * Reading the memoized provider means the first injection of any of the four activities
     * creates the presenter and later ones reuse it; inject ignores the returned instance.
     */
    private DeliveryActivity injectDeliveryActivity(DeliveryActivity instance) {
        DeliveryActivity_MembersInjector.injectMDeliveryPresent(instance, provideDeliveryPresentProvider.get());
        return instance;
    }

    private DeliveryDetailActivity injectDeliveryDetailActivity(DeliveryDetailActivity instance) {
        DeliveryDetailActivity_MembersInjector.injectMDeliveryPresent(instance, provideDeliveryPresentProvider.get());
        return instance;
    }

    private DeliveryPillarActivity injectDeliveryPillarActivity(DeliveryPillarActivity instance) {
        DeliveryPillarActivity_MembersInjector.injectMDeliveryPresent(instance, provideDeliveryPresentProvider.get());
        return instance;
    }

    private DeliveryRemarkActivity injectDeliveryRemarkActivity(DeliveryRemarkActivity instance) {
        DeliveryRemarkActivity_MembersInjector.injectMDeliveryPresent(instance, provideDeliveryPresentProvider.get());
        return instance;
    }

    /**
     * Both setters must be called, in either order, before build(). A null argument fails in the
     * setter itself, while a skipped setter makes build() throw IllegalStateException naming the
     * missing type.
     */
    public static final class Builder {
        private DeliveryModule deliveryModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder deliveryModule(DeliveryModule deliveryModule) {
            this.deliveryModule = Preconditions.checkNotNull(deliveryModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DeliveryComponent build() {
            if (deliveryModule == null) {
                throw new IllegalStateException(DeliveryModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDeliveryComponent(deliveryModule, appComponent);
        }
    }

    private static final class HttpHelperProvider implements Provider<HttpManager> {
        private final AppComponent appComponent;

        HttpHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Asks AppComponent on every get() and keeps nothing. A null result throws, so a missing
         * HttpManager shows up at injection time rather than at build time.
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
         * Same uncached delegation for Retrofit; a null from getRetrofit() throws when the
         * presenter chain is first resolved.
         */
        @Override
        public Retrofit get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
        }
    }
}
