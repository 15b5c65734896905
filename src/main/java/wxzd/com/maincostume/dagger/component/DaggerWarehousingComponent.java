/*
 * Builds the object graph for the warehousing screens and fills in each screen's presenter field.
 * A Builder must receive both a WarehousingModule and an AppComponent. The constructor then wires
 * the providers in initialize: Retrofit and HttpManager come from the AppComponent, the module
 * turns the Retrofit into a RetrofitService, and the module combines that service with the
 * HttpManager into a WarehousingPresent. Each inject call hands the target activity that
 * presenter, which is built on the first request and then shared by every activity this component
 * instance injects.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.WarehousingModule;
import wxzd.com.maincostume.dagger.module.WarehousingModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.module.WarehousingModule_ProvideWarehousingPresentFactory;
import wxzd.com.maincostume.dagger.present.WarehousingPresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.avtivity.WarehousingActivity;
import wxzd.com.maincostume.views.avtivity.WarehousingActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.WarehousingDetailActivity;
import wxzd.com.maincostume.views.avtivity.WarehousingDetailActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.WarehousingDetailAllotActivity;
import wxzd.com.maincostume.views.avtivity.WarehousingDetailAllotActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.WarehousingPileActivity;
import wxzd.com.maincostume.views.avtivity.WarehousingPileActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.WarehousingPillarActivity;
import wxzd.com.maincostume.views.avtivity.WarehousingPillarActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.WarehousingPillarAllotActivity;
import wxzd.com.maincostume.views.avtivity.WarehousingPillarAllotActivity_MembersInjector;

public final class DaggerWarehousingComponent implements WarehousingComponent {
  /**
   * Each get() reads the HttpManager from the AppComponent again; nothing is cached at this level.
   */
  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<Retrofit> getRetrofitProvider;

  /**
   * Not memoized, so each get() asks the module for a RetrofitService built from the current
   * Retrofit. Its only consumer here is the presenter factory.
   */
  private Provider<RetrofitService> provideRetrofitServiceProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the WarehousingPresent under double-checked
   * locking. Every later get() on this component returns that same instance.
   */
  private Provider<WarehousingPresent> provideWarehousingPresentProvider;

  private final DaggerWarehousingComponent warehousingComponent = this;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that both
   * arguments were set.
   */
  private DaggerWarehousingComponent(WarehousingModule warehousingModuleParam, AppComponent appComponentParam) {

    initialize(warehousingModuleParam, appComponentParam);

  }

  /**
   * Call warehousingModule(...) and appComponent(...) in either order, then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call receives whatever provider object a field holds at that
   * moment, so getRetrofitProvider must be assigned before the RetrofitService factory is made.
   * Likewise, both provideRetrofitServiceProvider and getHttpHelperProvider must be assigned
   * before the presenter factory is made. Reordering these lines would hand a factory null instead
   * of a provider.
   */
  private void initialize(final WarehousingModule warehousingModuleParam, final AppComponent appComponentParam) {
    this.getRetrofitProvider = new AppComponentGetRetrofitProvider(appComponentParam);
    this.provideRetrofitServiceProvider = WarehousingModule_ProvideRetrofitServiceFactory
            .create(warehousingModuleParam, getRetrofitProvider);
    this.getHttpHelperProvider = new AppComponentGetHttpHelperProvider(appComponentParam);
    this.provideWarehousingPresentProvider = DoubleCheck.provider(WarehousingModule_ProvideWarehousingPresentFactory
            .create(warehousingModuleParam, provideRetrofitServiceProvider, getHttpHelperProvider));
  }

  /**
   * Each public inject delegates to a private helper that sets the presenter field; the helper's
   * return value is not used.
   */
  @Override
  public void inject(WarehousingActivity warehousingActivity) {
    injectWarehousingActivity(warehousingActivity);
  }

  @Override
  public void inject(WarehousingDetailActivity warehousingDetailActivity) {
    injectWarehousingDetailActivity(warehousingDetailActivity);
  }

  @Override
  public void inject(WarehousingPileActivity warehousingPileActivity) {
    injectWarehousingPileActivity(warehousingPileActivity);
  }

  @Override
  public void inject(WarehousingPillarActivity warehousingPillarActivity) {
    injectWarehousingPillarActivity(warehousingPillarActivity);
  }

  @Override
  public void inject(WarehousingPillarAllotActivity warehousingPillarAllotActivity) {
    injectWarehousingPillarAllotActivity(warehousingPillarAllotActivity);
  }

  @Override
  public void inject(WarehousingDetailAllotActivity warehousingDetailAllotActivity) {
    injectWarehousingDetailAllotActivity(warehousingDetailAllotActivity);
  }

  /**
   * get() runs at inject time, so the first activity injected triggers the presenter's
   * construction, including the AppComponent lookups. Activities injected later by this component
   * receive the same presenter.
   */
  private WarehousingActivity injectWarehousingActivity(WarehousingActivity instance) {
    WarehousingActivity_MembersInjector.injectMWarehousingPresent(instance, provideWarehousingPresentProvider.get());
    return instance;
  }

  private WarehousingDetailActivity injectWarehousingDetailActivity(WarehousingDetailActivity instance) {
    WarehousingDetailActivity_MembersInjector.injectMWarehousingPresent(instance, provideWarehousingPresentProvider.get());
    return instance;
  }

  private WarehousingPileActivity injectWarehousingPileActivity(WarehousingPileActivity instance) {
    WarehousingPileActivity_MembersInjector.injectMWarehousingPresent(instance, provideWarehousingPresentProvider.get());
    return instance;
  }

  private WarehousingPillarActivity injectWarehousingPillarActivity(WarehousingPillarActivity instance) {
    WarehousingPillarActivity_MembersInjector.injectMWarehousingPresent(instance, provideWarehousingPresentProvider.get());
    return instance;
  }

  private WarehousingPillarAllotActivity injectWarehousingPillarAllotActivity(WarehousingPillarAllotActivity instance) {
    WarehousingPillarAllotActivity_MembersInjector.injectMWarehousingPresent(instance, provideWarehousingPresentProvider.get());
    return instance;
  }

  private WarehousingDetailAllotActivity injectWarehousingDetailAllotActivity(WarehousingDetailAllotActivity instance) {
    WarehousingDetailAllotActivity_MembersInjector.injectMWarehousingPresent(instance, provideWarehousingPresentProvider.get());
    return instance;
  }

  /**
   * Holds the two required inputs. Each setter rejects null at once with a NullPointerException,
   * and calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private WarehousingModule warehousingModule;

    private Builder() {
    }

    public Builder warehousingModule(WarehousingModule warehousingModule) {
      this.warehousingModule = Preconditions.checkNotNull(warehousingModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing class if either setter was never called, so
     * a half-configured builder fails here rather than later at injection.
     */
    public WarehousingComponent build() {
      Preconditions.checkBuilderRequirement(warehousingModule, WarehousingModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerWarehousingComponent(warehousingModule, appComponent);
    }
  }

  /**
   * Adapts the AppComponent's getHttpHelper() to a Provider. Each get() calls through again, and a
   * null result raises a NullPointerException instead of being passed on.
   */
  private static final class AppComponentGetHttpHelperProvider implements Provider<HttpManager> {
    private final AppComponent appComponent;

    AppComponentGetHttpHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public HttpManager get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getHttpHelper());
    }
  }

  /**
   * Same pattern for getRetrofit(), whose result feeds the RetrofitService factory.
   */
  private static final class AppComponentGetRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    AppComponentGetRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
    }
  }
}
