/*
 * Dagger factory for ChangePasswordPresent, holding a ChangePasswordModule and providers for
 * RetrofitService and HttpManager. Each get() resolves both providers and passes them, with the
 * module, to the static provideChangePasswordPresent. That method calls the module's method of the
 * same name and refuses a null result. The static proxy also serves callers that already hold both
 * dependencies and need no providers.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ChangePasswordPresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class ChangePasswordModule_ProvideChangePasswordPresentFactory
    implements Factory<ChangePasswordPresent> {
  private final ChangePasswordModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public ChangePasswordModule_ProvideChangePasswordPresentFactory(
      ChangePasswordModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public ChangePasswordPresent get() {
    // The service is fetched before the manager, matching the parameter order of the module
    // method, and both are fetched afresh on every call.
    return provideChangePasswordPresent(
        module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static ChangePasswordModule_ProvideChangePasswordPresentFactory create(
      ChangePasswordModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new ChangePasswordModule_ProvideChangePasswordPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  /**
   * Proxies {@link ChangePasswordModule#provideChangePasswordPresent(RetrofitService, HttpManager)}.
   */
  public static ChangePasswordPresent provideChangePasswordPresent(
      ChangePasswordModule instance, RetrofitService service, HttpManager manager) {
    // Throws a NullPointerException when the module method returns null, instead of letting a null
    // presenter be injected.
    return Preconditions.checkNotNullFromProvides(
        instance.provideChangePasswordPresent(service, manager));
  }
}
