/*
 * Supplies MassagePresent objects by getting a RetrofitService and an HttpManager from their
 * providers and delegating to MassageModule.provideMassagePresent. The create method keeps the
 * providers so they are resolved only when get() is called. The static provideMassagePresent
 * method can be called with dependencies already in hand, and it applies the same null check.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.MassagePresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class MassageModule_ProvideMassagePresentFactory
    implements Factory<MassagePresent> {
  /**
   * The MassageModule that carries the view; all presenters from this factory share that module's
   * view.
   */
  private final MassageModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public MassageModule_ProvideMassagePresentFactory(
      MassageModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public MassagePresent get() {
    // Resolves both providers on every call, RetrofitService before HttpManager, and caches
    // nothing.
    return provideMassagePresent(
        module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static MassageModule_ProvideMassagePresentFactory create(
      MassageModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new MassageModule_ProvideMassagePresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  public static MassagePresent provideMassagePresent(
      MassageModule instance, RetrofitService retrofitService, HttpManager httpManager) {
    // A null presenter from the module results in a NullPointerException here instead of a later
    // failure.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMassagePresent(retrofitService, httpManager));
  }
}
