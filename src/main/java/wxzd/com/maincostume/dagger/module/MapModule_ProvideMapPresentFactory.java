/*
 * Builds MapPresent instances on demand by reading a RetrofitService and an HttpManager from their
 * providers and passing them to MapModule.provideMapPresent. The create method stores the module
 * and both providers, get() resolves them on each call, and the static provideMapPresent method
 * checks that the module did not return null.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.MapPresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class MapModule_ProvideMapPresentFactory implements Factory<MapPresent> {
  /**
   * Holds the MapModule, and with it the MapFragmentView that each MapPresent receives.
   */
  private final MapModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public MapModule_ProvideMapPresentFactory(
      MapModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public MapPresent get() {
    // RetrofitService is resolved first, then HttpManager, and a new presenter is built on every
    // call.
    return provideMapPresent(module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static MapModule_ProvideMapPresentFactory create(
      MapModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new MapModule_ProvideMapPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  public static MapPresent provideMapPresent(
      MapModule instance, RetrofitService retrofitService, HttpManager httpManager) {
    // Throws a NullPointerException if provideMapPresent returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMapPresent(retrofitService, httpManager));
  }
}
