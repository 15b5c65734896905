/*
 * Dagger factory that yields DeportPresent by way of DeportModule.provideProspectEditPresent. It
 * stores the module and the RetrofitService and HttpManager providers at construction. get()
 * resolves the two providers and forwards them, and the static method performs the module call
 * followed by a null check.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.DeportPresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class DeportModule_ProvideProspectEditPresentFactory
    implements Factory<DeportPresent> {
  private final DeportModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public DeportModule_ProvideProspectEditPresentFactory(
      DeportModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public DeportPresent get() {
    // Both providers are consulted on every get(), and the module's method constructs a new
    // presenter each time, so any single-instance behaviour must come from scoping outside this
    // class.
    return provideProspectEditPresent(
        module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static DeportModule_ProvideProspectEditPresentFactory create(
      DeportModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new DeportModule_ProvideProspectEditPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  /** Proxies {@link DeportModule#provideProspectEditPresent(RetrofitService, HttpManager)}. */
  public static DeportPresent provideProspectEditPresent(
      DeportModule instance, RetrofitService service, HttpManager manager) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideProspectEditPresent(service, manager));
  }
}
