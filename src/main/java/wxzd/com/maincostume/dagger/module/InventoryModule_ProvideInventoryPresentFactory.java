/*
 * Supplies InventoryPresent objects by pulling a RetrofitService and an HttpManager from their
 * providers and passing them to InventoryModule's provideInventoryPresent. Callers can hold a
 * reusable factory built by create, or call the static provideInventoryPresent directly with
 * ready-made dependencies. Both paths go through the same null check before a presenter is
 * returned.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.InventoryPresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class InventoryModule_ProvideInventoryPresentFactory
    implements Factory<InventoryPresent> {
  /**
   * The module whose provider method does the actual construction; it is kept for the factory's
   * whole lifetime.
   */
  private final InventoryModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public InventoryModule_ProvideInventoryPresentFactory(
      InventoryModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public InventoryPresent get() {
    // Fetches both dependencies again on every call, and Java resolves arguments left to right, so
    // the RetrofitService is obtained before the HttpManager; nothing is cached in this factory.
    return provideInventoryPresent(
        module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static InventoryModule_ProvideInventoryPresentFactory create(
      InventoryModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new InventoryModule_ProvideInventoryPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  public static InventoryPresent provideInventoryPresent(
      InventoryModule instance, RetrofitService retrofitService, HttpManager httpManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never get a null presenter.
    return Preconditions.checkNotNullFromProvides(
        instance.provideInventoryPresent(retrofitService, httpManager));
  }
}
