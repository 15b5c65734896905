/*
 * Produces LoginPresent instances for injection by resolving a RetrofitService and an HttpManager
 * from their providers and delegating to LoginModule.provideLoginPresent. The create method wires
 * the providers once, and get() does the work on each request. The static provideLoginPresent
 * method can also be called without a factory instance, and it applies the same non-null rule.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.LoginPresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class LoginModule_ProvideLoginPresentFactory implements Factory<LoginPresent> {
  /**
   * The LoginModule that holds the view; every presenter from this factory is tied to that
   * module's view.
   */
  private final LoginModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public LoginModule_ProvideLoginPresentFactory(
      LoginModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public LoginPresent get() {
    // Each call resolves fresh dependencies and makes the module build a new LoginPresent; any
    // reuse comes from a scope around this factory, not from the factory itself.
    return provideLoginPresent(module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static LoginModule_ProvideLoginPresentFactory create(
      LoginModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new LoginModule_ProvideLoginPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  public static LoginPresent provideLoginPresent(
      LoginModule instance, RetrofitService retrofitService, HttpManager httpManager) {
    // A null from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLoginPresent(retrofitService, httpManager));
  }
}
