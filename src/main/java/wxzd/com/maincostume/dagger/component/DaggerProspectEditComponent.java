/*
 * Gives a set of activities and fragments one shared ProspectEditPresent. The Builder collects a
 * ProspectEditModule and an AppComponent. The constructor then links a chain of providers once:
 * the AppComponent's Retrofit feeds the module's RetrofitService factory, and that factory plus
 * the AppComponent's HttpManager feed the presenter factory. The presenter provider is wrapped in
 * DoubleCheck, so every inject call on one component instance hands out the same presenter object.
 * Each public inject overload hands off to a private helper, which sets the presenter field
 * through that screen's members injector.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.ProspectEditModule;
import wxzd.com.maincostume.dagger.module.ProspectEditModule_ProvideProspectEditPresentFactory;
import wxzd.com.maincostume.dagger.module.ProspectEditModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.present.ProspectEditPresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.avtivity.AddLogActivity;
import wxzd.com.maincostume.views.avtivity.AddLogActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.CallLogActivity;
import wxzd.com.maincostume.views.avtivity.CallLogActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.FinishAuditActivity;
import wxzd.com.maincostume.views.avtivity.FinishAuditActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.InstallAuditActivity;
import wxzd.com.maincostume.views.avtivity.InstallAuditActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.InstallDetailActivity;
import wxzd.com.maincostume.views.avtivity.InstallDetailActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ProspectContactActivity;
import wxzd.com.maincostume.views.avtivity.ProspectContactActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ProspectDetailActivity;
import wxzd.com.maincostume.views.avtivity.ProspectDetailActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ProspectExceptionActivity;
import wxzd.com.maincostume.views.avtivity.ProspectExceptionActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ProspectPersonActivity;
import wxzd.com.maincostume.views.avtivity.ProspectPersonActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ProspectSignActivity;
import wxzd.com.maincostume.views.avtivity.ProspectSignActivity_MembersInjector;
import wxzd.com.maincostume.views.avtivity.ProspectSureActivity;
import wxzd.com.maincostume.views.avtivity.ProspectSureActivity_MembersInjector;
import wxzd.com.maincostume.views.fragment.InstallStartFragment;
import wxzd.com.maincostume.views.fragment.InstallStartFragment_MembersInjector;
import wxzd.com.maincostume.views.fragment.ProspectStartFragment;
import wxzd.com.maincostume.views.fragment.ProspectStartFragment_MembersInjector;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerProspectEditComponent implements ProspectEditComponent {
  // Not wrapped in DoubleCheck, so this component does not cache the RetrofitService itself; each
  // get goes back to the module factory with a fresh Retrofit lookup.
  private Provider<RetrofitService> provideRetrofitServiceProvider;

  // Memoized by DoubleCheck: the first get builds the presenter, and later calls return that same
  // object. For example, injecting ProspectSignActivity and then CallLogActivity on one component
  // gives both the same presenter, while a second component from the builder makes its own.
  private Provider<ProspectEditPresent> provideProspectEditPresentProvider;

  // Delegates to the AppComponent on every get, with no caching at this level.
  private Provider<HttpManager> getHttpHelperProvider;

  private Provider<Retrofit> getRetrofitProvider;

  private final DaggerProspectEditComponent prospectEditComponent = this;

  // Private, so instances come only from Builder.build, which has already checked that both
  // arguments are present.
  private DaggerProspectEditComponent(ProspectEditModule prospectEditModuleParam, AppComponent appComponentParam) {

    initialize(prospectEditModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  // The order of assignments matters because each factory captures the provider object it is given
  // when it is created. Creating the service factory before getRetrofitProvider is assigned would
  // hand it null.
  private void initialize(final ProspectEditModule prospectEditModuleParam, final AppComponent appComponentParam) {
    this.getRetrofitProvider = new RetrofitProvider(appComponentParam);

    this.provideRetrofitServiceProvider = ProspectEditModule_ProvideRetrofitServiceFactory.create(prospectEditModuleParam, getRetrofitProvider);

    this.getHttpHelperProvider = new HttpHelperProvider(appComponentParam);

    // Nothing is built here: all providers are lazy. AppComponent getters and module methods first
    // run when an inject method asks for the presenter.
    this.provideProspectEditPresentProvider = DoubleCheck.provider(ProspectEditModule_ProvideProspectEditPresentFactory.create(prospectEditModuleParam, provideRetrofitServiceProvider, getHttpHelperProvider));

  }

  // Parameter names on these overloads do not always match their types. Every overload does the
  // same thing: it forwards to the matching private helper, which sets the single presenter field.
  @Override
  public void inject(ProspectSignActivity mProspectContactActivity) {
    injectProspectSignActivity(mProspectContactActivity);
  }

  @Override
  public void inject(ProspectSureActivity mProspectSureActivity) {
    injectProspectSureActivity(mProspectSureActivity);
  }

  @Override
  public void inject(ProspectContactActivity mProspectContactActivity) {
    injectProspectContactActivity(mProspectContactActivity);
  }

  @Override
  public void inject(ProspectPersonActivity prospectPersonActivity) {
    injectProspectPersonActivity(prospectPersonActivity);
  }

  @Override
  public void inject(ProspectStartFragment prospectStartFragment) {
    injectProspectStartFragment(prospectStartFragment);
  }

  @Override
  public void inject(InstallStartFragment mInstallContactFragment) {
    injectInstallStartFragment(mInstallContactFragment);
  }

  @Override
  public void inject(ProspectDetailActivity mProspectContactActivity) {
    injectProspectDetailActivity(mProspectContactActivity);
  }

  @Override
  public void inject(InstallDetailActivity mProspectDetailActivity) {
    injectInstallDetailActivity(mProspectDetailActivity);
  }

  @Override
  public void inject(InstallAuditActivity mInstallAuditActivity) {
    injectInstallAuditActivity(mInstallAuditActivity);
  }

  @Override
  public void inject(ProspectExceptionActivity mProspectDetailActivity) {
    injectProspectExceptionActivity(mProspectDetailActivity);
  }

  @Override
  public void inject(FinishAuditActivity mInstallAuditActivity) {
    injectFinishAuditActivity(mInstallAuditActivity);
  }

  @Override
  public void inject(CallLogActivity mCallLogActivity) {
    injectCallLogActivity(mCallLogActivity);
  }

  @Override
  public void inject(AddLogActivity mAddLogActivity) {
    injectAddLogActivity(mAddLogActivity);
  }

  // Calling get at injection time means the presenter is created during the first injection into
  // any of these screens, not when the component is built. The returned instance is not used by
  // the inject overloads.
  private ProspectSignActivity injectProspectSignActivity(ProspectSignActivity instance) {
    ProspectSignActivity_MembersInjector.injectMProspectEditPresent(instance, provideProspectEditPresentProvider.get());
    return instance;
  }

  private ProspectSureActivity injectProspectSureActivity(ProspectSureActivity instance) {
    ProspectSureActivity_MembersInjector.injectMProspectEditPresent(instance, provideProspectEditPresentProvider.get());
    return instance;
  }

  private ProspectContactActivity injectProspectContactActivity(ProspectContactActivity instance) {
    ProspectContactActivity_MembersInjector.injectMProspectEditPresent(instance, provideProspectEditPresentProvider.get());
    return instance;
  }

  private ProspectPersonActivity injectProspectPersonActivity(ProspectPersonActivity instance) {
    ProspectPersonActivity_MembersInjector.injectMProspectEditPresent(instance, provideProspectEditPresentProvider.get());
    return instance;
  }

  private ProspectStartFragment injectProspectStartFragment(ProspectStartFragment instance) {
    ProspectStartFragment_MembersInjector.injectMProspectEditPresent(instance, provideProspectEditPresentProvider.get());
    return instance;
  }

  private InstallStartFragment injectInstallStartFragment(InstallStartFragment instance) {
    InstallStartFragment_MembersInjector.injectMProspectEditPresent(instance, provideProspectEditPresentProvider.get());
    return instance;
  }

  private ProspectDetailActivity injectProspectDetailActivity(ProspectDetailActivity instance) {
    ProspectDetailActivity_MembersInjector.injectMProspectEditPresent(instance, provideProspectEditPresentProvider.get());
    return instance;
  }

  private InstallDetailActivity injectInstallDetailActivity(InstallDetailActivity instance) {
    InstallDetailActivity_MembersInjector.injectMProspectEditPresent(instance, provideProspectEditPresentProvider.get());
    return instance;
  }

  private InstallAuditActivity injectInstallAuditActivity(InstallAuditActivity instance) {
    InstallAuditActivity_MembersInjector.injectMProspectEditPresent(instance, provideProspectEditPresentProvider.get());
    return instance;
  }

  private ProspectExceptionActivity injectProspectExceptionActivity(ProspectExceptionActivity instance) {
    ProspectExceptionActivity_MembersInjector.injectMProspectEditPresent(instance, provideProspectEditPresentProvider.get());
    return instance;
  }

  private FinishAuditActivity injectFinishAuditActivity(FinishAuditActivity instance) {
    FinishAuditActivity_MembersInjector.injectMProspectEditPresent(instance, provideProspectEditPresentProvider.get());
    return instance;
  }

  private CallLogActivity injectCallLogActivity(CallLogActivity instance) {
    CallLogActivity_MembersInjector.injectMProspectEditPresent(instance, provideProspectEditPresentProvider.get());
    return instance;
  }

  private AddLogActivity injectAddLogActivity(AddLogActivity instance) {
    AddLogActivity_MembersInjector.injectMProspectEditPresent(instance, provideProspectEditPresentProvider.get());
    return instance;
  }

  // Both setters must be called before build. A setter called twice keeps the last value.
  public static final class Builder {
    private ProspectEditModule prospectEditModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * checkNotNull throws a NullPointerException right away on a null module, so a null value
     * never reaches build.
     */
    public Builder prospectEditModule(ProspectEditModule prospectEditModule) {
      this.prospectEditModule = Preconditions.checkNotNull(prospectEditModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws an IllegalStateException if either setter was never called.
     * Each successful call makes a new component with its own presenter scope.
     */
    public ProspectEditComponent build() {
      Preconditions.checkBuilderRequirement(prospectEditModule, ProspectEditModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerProspectEditComponent(prospectEditModule, appComponent);
    }
  }

  // Adapts the AppComponent's Retrofit getter to a Provider so the module factory can take it as a
  // dependency.
  private static final class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      // Calls getRetrofit on every request. checkNotNullFromComponent throws a
      // NullPointerException if the AppComponent returns null.
      return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
    }
  }

  // Adapts the AppComponent's HttpManager getter to a Provider for the presenter factory.
  private static final class HttpHelperProvider implements Provider<HttpManager> {
    private final AppComponent appComponent;

    HttpHelperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public HttpManager get() {
      // Like RetrofitProvider.get, this looks the value up again on each call and rejects a null
      // result from the AppComponent with a NullPointerException.
      return Preconditions.checkNotNullFromComponent(appComponent.getHttpHelper());
    }
  }
}
