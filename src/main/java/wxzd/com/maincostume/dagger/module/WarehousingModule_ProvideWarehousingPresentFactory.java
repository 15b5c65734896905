/*
 * Supplies WarehousingPresent objects by resolving a RetrofitService and an HttpManager from their
 * providers and handing them to WarehousingModule.provideWarehousingPresent. The create method
 * wires the providers once, and get() resolves them each time a presenter is requested. The static
 * provideWarehousingPresent method lets callers with dependencies already in hand call the module
 * directly, still under the non-null rule.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.WarehousingPresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class WarehousingModule_ProvideWarehousingPresentFactory
    implements Factory<WarehousingPresent> {
  /**
   * The WarehousingModule whose view is wired into every presenter from this factory.
   */
  private final WarehousingModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public WarehousingModule_ProvideWarehousingPresentFactory(
      WarehousingModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public WarehousingPresent get() {
    // Fetches RetrofitService first and then HttpManager on every call, and builds a new presenter
    // each time; any single-instance behaviour must come from a scope outside this class.
    return provideWarehousingPresent(
        module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static WarehousingModule_ProvideWarehousingPresentFactory create(
      WarehousingModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new WarehousingModule_ProvideWarehousingPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  public static WarehousingPresent provideWarehousingPresent(
      WarehousingModule instance, RetrofitService retrofitService, HttpManager httpManager) {
    // Throws a NullPointerException if provideWarehousingPresent returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideWarehousingPresent(retrofitService, httpManager));
  }
}
