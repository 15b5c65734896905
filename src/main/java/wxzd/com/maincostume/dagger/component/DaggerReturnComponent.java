/*
 * Wires one shared ReturnPresent into the return screens' activities and fragments, built from a
 * ReturnModule and an AppComponent. The Builder collects both inputs, rejecting null or missing
 * ones, and the private constructor then runs initialize once to chain providers: the
 * AppComponent's Retrofit feeds the module's RetrofitService factory, and that service plus the
 * AppComponent's HttpManager feed the module's ReturnPresent factory, which is wrapped in
 * DoubleCheck. Every inject overload except the one for ReturnSignforCreateList1Activity passes
 * its target to a private helper that sets the presenter through that target's MembersInjector.
 * Because of DoubleCheck, all targets injected by one component instance share one ReturnPresent,
 * while each separately built component makes its own.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.ReturnModule;
import wxzd.com.maincostume.dagger.module.ReturnModule_ProvideDeliveryPresentFactory;
import wxzd.com.maincostume.dagger.module.ReturnModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.present.ReturnPresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.avtivity.ReturnAddActivity;
import wxzd.com.maincostume.views.avtivity.ReturnAddActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnCreateActivity;
import wxzd.com.maincostume.views.avtivity.ReturnCreateActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnCreateList2Activity;
import wxzd.com.maincostume.views.avtivity.ReturnCreateList2Activity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnCreateListActivity;
import wxzd.com.maincostume.views.avtivity.ReturnCreateListActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnDetailActivity;
import wxzd.com.maincostume.views.avtivity.ReturnDetailActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnDetailShowActivity;
import wxzd.com.maincostume.views.avtivity.ReturnDetailShowActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnExpressActivity;
import wxzd.com.maincostume.views.avtivity.ReturnExpressActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnFahuoActivity;
import wxzd.com.maincostume.views.avtivity.ReturnFahuoActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnLizhuActivity;
import wxzd.com.maincostume.views.avtivity.ReturnLizhuActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnSignSelectErpActivity;
import wxzd.com.maincostume.views.avtivity.ReturnSignSelectErpActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnSignforAddActivity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforAddActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateActivity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateList1Activity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateList2Activity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateList2Activity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateListDetailActivity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateListDetailActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateListDetailShowActivity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateListDetailShowActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnSignforList2Activity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforList2Activity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnSignforListActivity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforListActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ReturnWuliuActivity;
import wxzd.com.maincostume.views.avtivity.ReturnWuliuActivity_MembersInjector;
import wxzd.com.maincostume.views.fragment.ReturnDetailFragment;
import wxzd.com.maincostume.views.fragment.ReturnDetailFragment_MembersInjector;
import wxzd.com.maincostume.views.fragment.ReturnDetailShowFragment;
import wxzd.com.maincostume.views.fragment.ReturnDetailShowFragment_MembersInjector;
import wxzd.com.maincostume.views.fragment.ReturnDetailWuliuFragment;
import wxzd.com.maincostume.views.fragment.ReturnDetailWuliuFragment_MembersInjector;
import wxzd.com.maincostume.views.fragment.ReturnManageFragment;
import wxzd.com.maincostume.views.fragment.ReturnManageFragment_MembersInjector;
import wxzd.com.maincostume.views.fragment.ReturnSignDetailFragment;
import wxzd.com.maincostume.views.fragment.ReturnSignDetailFragment_MembersInjector;
import wxzd.com.maincostume.views.fragment.ReturnSignforCreateList1Fragment;
import wxzd.com.maincostume.views.fragment.ReturnSignforCreateList1Fragment_MembersInjector;
import wxzd.com.maincostume.views.fragment.ReturnSignforFragment;
import wxzd.com.maincostume.views.fragment.ReturnSignforFragment_MembersInjector;
import wxzd.com.maincostume.views.fragment.ReturnStatuFragment;
import wxzd.com.maincostume.views.fragment.ReturnStatuFragment_MembersInjector;

/**
 * Implements ReturnComponent, and instances can only be obtained through builder() because the
 * constructor is private. The provider fields are set once in initialize and never reassigned
 * afterwards, so the graph is fixed for the life of the component.
 */
public final class DaggerReturnComponent implements ReturnComponent {
  /**
   * Not wrapped in DoubleCheck, so each get() asks the module factory for a RetrofitService again.
   * Its only consumer in this class is the presenter factory set up in initialize.
   */
  private Provider<RetrofitService> provideRetrofitServiceProvider;

  /**
   * Looks up Retrofit from the AppComponent on every get() and caches nothing. It is assigned
   * inside the argument expression in initialize rather than as a separate statement.
   */
  private Provider<Retrofit> getRetrofitProvider;

  /**
   * Like the Retrofit provider, this delegates to the AppComponent on every get() and keeps no
   * copy of the HttpManager.
   */
  private Provider<HttpManager> getHttpHelperProvider;

  /**
   * DoubleCheck-wrapped: the first get() builds the ReturnPresent and every later get() on this
   * component returns that same object. Every inject helper below reads the presenter from here.
   */
  private Provider<ReturnPresent> provideDeliveryPresentProvider;

  private final DaggerReturnComponent returnComponent = this;

  /**
   * Only Builder.build calls this, and it has already verified that both arguments are non-null.
   */
  private DaggerReturnComponent(ReturnModule returnModuleParam, AppComponent appComponentParam) {

    initialize(returnModuleParam, appComponentParam);
  }

  /**
   * Usage is builder().returnModule(m).appComponent(c).build(); the two setters may be called in
   * either order, but both must be called before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only links providers together and creates no presenter, service or Retrofit object, so the
   * AppComponent's getRetrofit and getHttpHelper are not called until the first injection needs a
   * presenter. The order of assignments matters: the RetrofitService and HttpManager providers
   * must be set before they are handed to the presenter factory, otherwise that factory would
   * capture null fields.
   */
  private void initialize(
      final ReturnModule returnModuleParam, final AppComponent appComponentParam) {
    // The RetrofitProvider is built inline, stored in getRetrofitProvider, and passed to the
    // module factory that turns a Retrofit into a RetrofitService.
    this.provideRetrofitServiceProvider =
        ReturnModule_ProvideRetrofitServiceFactory.create(
            returnModuleParam, getRetrofitProvider = new RetrofitProvider(appComponentParam));
    this.getHttpHelperProvider = new HttpHelperProvider(appComponentParam);
    // DoubleCheck memoizes with locking, so even if two threads request the presenter for the
    // first time at once, only one ReturnPresent is kept and both receive it.
    this.provideDeliveryPresentProvider =
        DoubleCheck.provider(
            ReturnModule_ProvideDeliveryPresentFactory.create(
                returnModuleParam, provideRetrofitServiceProvider, getHttpHelperProvider));
  }

  /**
   * Every overload below follows the same pattern: it delegates to a private helper named after
   * the target type, and that helper is where the field is actually set. Adding a new screen to
   * ReturnComponent means adding both an overload and a helper.
   */
  @Override
  public void inject(ReturnDetailShowFragment returnDetailShowFragment) {
    injectReturnDetailShowFragment(returnDetailShowFragment);
  }

  @Override
  public void inject(ReturnStatuFragment returnStatuFragment) {
    injectReturnStatuFragment(returnStatuFragment);
  }

  @Override
  public void inject(ReturnSignforFragment returnSignforFragment) {
    injectReturnSignforFragment(returnSignforFragment);
  }

  @Override
  public void inject(ReturnDetailFragment returnDetailFragment) {
    injectReturnDetailFragment(returnDetailFragment);
  }

  @Override
  public void inject(ReturnSignDetailFragment returnSignDetailFragment) {
    injectReturnSignDetailFragment(returnSignDetailFragment);
  }

  @Override
  public void inject(ReturnDetailWuliuFragment returnDetailWuliuFragment) {
    injectReturnDetailWuliuFragment(returnDetailWuliuFragment);
  }

  @Override
  public void inject(ReturnManageFragment returnManageFragment) {
    injectReturnManageFragment(returnManageFragment);
  }

  @Override
  public void inject(ReturnSignforCreateList1Fragment returnSignforCreateList1Fragment) {
    injectReturnSignforCreateList1Fragment(returnSignforCreateList1Fragment);
  }

  @Override
  public void inject(ReturnDetailActivity returnDetailActivity) {
    injectReturnDetailActivity(returnDetailActivity);
  }

  @Override
  public void inject(ReturnCreateListActivity returnCreateListActivity) {
    injectReturnCreateListActivity(returnCreateListActivity);
  }

  @Override
  public void inject(ReturnCreateList2Activity returnCreateList2Activity) {
    injectReturnCreateList2Activity(returnCreateList2Activity);
  }

  @Override
  public void inject(ReturnAddActivity returnAddActivity) {
    injectReturnAddActivity(returnAddActivity);
  }

  @Override
  public void inject(ReturnSignforListActivity returnSignforListActivity) {
    injectReturnSignforListActivity(returnSignforListActivity);
  }

  @Override
  public void inject(ReturnCreateActivity returnCreateActivity) {
    injectReturnCreateActivity(returnCreateActivity);
  }

  @Override
  public void inject(ReturnDetailShowActivity returnDetailShowActivity) {
    injectReturnDetailShowActivity(returnDetailShowActivity);
  }

  @Override
  public void inject(ReturnFahuoActivity returnFahuoActivity) {
    injectReturnFahuoActivity(returnFahuoActivity);
  }

  @Override
  public void inject(ReturnWuliuActivity returnWuliuActivity) {
    injectReturnWuliuActivity(returnWuliuActivity);
  }

  @Override
  public void inject(ReturnExpressActivity returnExpressActivity) {
    injectReturnExpressActivity(returnExpressActivity);
  }

  @Override
  public void inject(ReturnSignforAddActivity returnSignforAddActivity) {
    injectReturnSignforAddActivity(returnSignforAddActivity);
  }

  @Override
  public void inject(ReturnSignforList2Activity returnSignforList2Activity) {
    injectReturnSignforList2Activity(returnSignforList2Activity);
  }

  @Override
  public void inject(ReturnSignforCreateActivity returnSignforCreateActivity) {
    injectReturnSignforCreateActivity(returnSignforCreateActivity);
  }

  /**
   * Because it is declared on ReturnComponent, the method must exist; calling it leaves the
   * activity untouched and does not cause the presenter to be built.
   */
  @Override
  public void inject(
      ReturnSignforCreateList1Activity returnSignforCreateList1Activity) {
    // Nothing is injected into this target.
  }

  @Override
  public void inject(
      ReturnSignforCreateListDetailActivity returnSignforCreateListDetailActivity) {
    injectReturnSignforCreateListDetailActivity(returnSignforCreateListDetailActivity);
  }

  @Override
  public void inject(ReturnSignforCreateList2Activity returnSignforCreateList2Activity) {
    injectReturnSignforCreateList2Activity(returnSignforCreateList2Activity);
  }

  @Override
  public void inject(ReturnSignSelectErpActivity returnSignSelectErpActivity) {
    injectReturnSignSelectErpActivity(returnSignSelectErpActivity);
  }

  @Override
  public void inject(ReturnLizhuActivity returnLizhuActivity) {
    injectReturnLizhuActivity(returnLizhuActivity);
  }

  @Override
  public void inject(
      ReturnSignforCreateListDetailShowActivity returnSignforCreateListDetailShowActivity) {
    injectReturnSignforCreateListDetailShowActivity(returnSignforCreateListDetailShowActivity);
  }

  /**
   * The get() call here is what triggers building the presenter the first time, so whichever
   * target is injected first pays the cost of calling the AppComponent for Retrofit and
   * HttpManager. The returned instance is the same object that was passed in, and the callers
   * discard it.
   */
  private ReturnDetailShowFragment injectReturnDetailShowFragment(
      ReturnDetailShowFragment instance) {
    ReturnDetailShowFragment_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  /**
   * Receives the same presenter object as the other fragments. Injecting the same fragment twice
   * sets that same object again instead of a fresh one.
   */
  private ReturnStatuFragment injectReturnStatuFragment(ReturnStatuFragment instance) {
    ReturnStatuFragment_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnSignforFragment injectReturnSignforFragment(ReturnSignforFragment instance) {
    ReturnSignforFragment_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  /**
   * The presenter is passed to the MembersInjector as an already-built object rather than as a
   * Provider, so the fragment keeps this reference and never asks the component again.
   */
  private ReturnDetailFragment injectReturnDetailFragment(ReturnDetailFragment instance) {
    ReturnDetailFragment_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnSignDetailFragment injectReturnSignDetailFragment(
      ReturnSignDetailFragment instance) {
    ReturnSignDetailFragment_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnDetailWuliuFragment injectReturnDetailWuliuFragment(
      ReturnDetailWuliuFragment instance) {
    ReturnDetailWuliuFragment_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnManageFragment injectReturnManageFragment(ReturnManageFragment instance) {
    ReturnManageFragment_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  /**
   * This helper exists even though the activity with the similar name gets no injection; the two
   * targets are handled independently.
   */
  private ReturnSignforCreateList1Fragment injectReturnSignforCreateList1Fragment(
      ReturnSignforCreateList1Fragment instance) {
    ReturnSignforCreateList1Fragment_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  /**
   * The activity helpers repeat the fragment pattern. Activities and fragments served by one
   * component instance share one presenter, so any state held in the presenter is visible to both
   * kinds of screen.
   */
  private ReturnDetailActivity injectReturnDetailActivity(ReturnDetailActivity instance) {
    ReturnDetailActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnCreateListActivity injectReturnCreateListActivity(ReturnCreateListActivity instance) {
    ReturnCreateListActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnCreateList2Activity injectReturnCreateList2Activity(
      ReturnCreateList2Activity instance) {
    ReturnCreateList2Activity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnAddActivity injectReturnAddActivity(ReturnAddActivity instance) {
    ReturnAddActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnSignforListActivity injectReturnSignforListActivity(
      ReturnSignforListActivity instance) {
    ReturnSignforListActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  /**
   * Example: if this activity is injected first and a ReturnDetailFragment second, the first get()
   * builds the presenter and the second returns the cached one, so both hold the same
   * ReturnPresent.
   */
  private ReturnCreateActivity injectReturnCreateActivity(ReturnCreateActivity instance) {
    ReturnCreateActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnDetailShowActivity injectReturnDetailShowActivity(
      ReturnDetailShowActivity instance) {
    ReturnDetailShowActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnFahuoActivity injectReturnFahuoActivity(ReturnFahuoActivity instance) {
    ReturnFahuoActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnWuliuActivity injectReturnWuliuActivity(ReturnWuliuActivity instance) {
    ReturnWuliuActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnExpressActivity injectReturnExpressActivity(ReturnExpressActivity instance) {
    ReturnExpressActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnSignforAddActivity injectReturnSignforAddActivity(
      ReturnSignforAddActivity instance) {
    ReturnSignforAddActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnSignforList2Activity injectReturnSignforList2Activity(
      ReturnSignforList2Activity instance) {
    ReturnSignforList2Activity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnSignforCreateActivity injectReturnSignforCreateActivity(
      ReturnSignforCreateActivity instance) {
    ReturnSignforCreateActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  /**
   * Note that the detail activity and the detail-show activity further down each have their own
   * helper, but both receive the single shared presenter.
   */
  private ReturnSignforCreateListDetailActivity injectReturnSignforCreateListDetailActivity(
      ReturnSignforCreateListDetailActivity instance) {
    ReturnSignforCreateListDetailActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnSignforCreateList2Activity injectReturnSignforCreateList2Activity(
      ReturnSignforCreateList2Activity instance) {
    ReturnSignforCreateList2Activity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnSignSelectErpActivity injectReturnSignSelectErpActivity(
      ReturnSignSelectErpActivity instance) {
    ReturnSignSelectErpActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  private ReturnLizhuActivity injectReturnLizhuActivity(ReturnLizhuActivity instance) {
    ReturnLizhuActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  /**
   * Last helper in the chain; it is identical in shape to the rest, and a null presenter from the
   * module would be passed on here without any check in this class.
   */
  private ReturnSignforCreateListDetailShowActivity
      injectReturnSignforCreateListDetailShowActivity(
          ReturnSignforCreateListDetailShowActivity instance) {
    ReturnSignforCreateListDetailShowActivity_MembersInjector.injectReturnPresent(
        instance, provideDeliveryPresentProvider.get());
    return instance;
  }

  /**
   * Holds the two required inputs until build() is called. The setters reject null immediately
   * with a NullPointerException, while build() reports an input that was never set with an
   * IllegalStateException naming that input's class.
   */
  public static final class Builder {
    private ReturnModule returnModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Calling this again replaces the earlier module; only the last value given before build() is
     * used.
     */
    public Builder returnModule(ReturnModule returnModule) {
      this.returnModule = Preconditions.checkNotNull(returnModule);
      return this;
    }

    /**
     * The AppComponent stored here is kept by both nested providers and queried lazily whenever
     * they are asked for an object.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Example: builder().appComponent(c).build() without returnModule fails at the first check,
     * which names ReturnModule, and no component is created. Each successful call makes a new
     * component with its own presenter, even when the same Builder is reused.
     */
    public ReturnComponent build() {
      Preconditions.checkBuilderRequirement(returnModule, ReturnModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerReturnComponent(returnModule, appComponent);
    }
  }

  /**
   * Adapts AppComponent.getRetrofit to the Provider interface so the module factory can fetch
   * Retrofit lazily. It keeps no cache.
   */
  private static final class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      // If getRetrofit returns null, this fails with a NullPointerException at this point instead
      // of passing null into the module's RetrofitService method.
      return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
    }
  }

  /**
   * Adapts AppComponent.getHttpHelper the same way, so the presenter factory gets its HttpManager
   * lazily when the presenter is first built.
   */
  private static final class HttpHelperProvider implements Provider<HttpManager> {
    private final AppComponent appComponent;

    HttpHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public HttpManager get() {
      // A null HttpManager from the AppComponent fails here with a NullPointerException, before
      // the presenter factory receives it.
      return Preconditions.checkNotNullFromComponent(appComponent.getHttpHelper());
    }
  }
}
