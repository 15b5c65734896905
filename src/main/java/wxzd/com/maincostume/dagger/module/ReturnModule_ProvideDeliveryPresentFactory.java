/*
 * Builds ReturnPresent instances by reading a RetrofitService and an HttpManager from their
 * providers and passing them to ReturnModule.provideDeliveryPresent. The create method keeps the
 * providers, get() resolves them on each request, and the static provideDeliveryPresent method
 * rejects a null result from the module.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class ReturnModule_ProvideDeliveryPresentFactory
    implements Factory<ReturnPresent> {
  /**
   * Holds the ReturnModule, and with it the ReturnBaseView given to each presenter.
   */
  private final ReturnModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public ReturnModule_ProvideDeliveryPresentFactory(
      ReturnModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public ReturnPresent get() {
    // RetrofitService is resolved before HttpManager, and each call makes the module build a new
    // ReturnPresent.
    return provideDeliveryPresent(
        module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static ReturnModule_ProvideDeliveryPresentFactory create(
      ReturnModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new ReturnModule_ProvideDeliveryPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  public static ReturnPresent provideDeliveryPresent(
      ReturnModule instance, RetrofitService retrofitService, HttpManager httpManager) {
    // Throws a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDeliveryPresent(retrofitService, httpManager));
  }
}
