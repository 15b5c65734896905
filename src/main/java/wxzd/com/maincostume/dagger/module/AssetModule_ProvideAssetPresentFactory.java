/*
 * Dagger factory that turns an AssetModule plus RetrofitService and HttpManager providers into
 * AssetPresent instances. Construction only stores references. The work happens in get(), which
 * resolves both dependencies and routes them through the static provideAssetPresent to the module
 * method.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AssetPresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class AssetModule_ProvideAssetPresentFactory implements Factory<AssetPresent> {
  private final AssetModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public AssetModule_ProvideAssetPresentFactory(
      AssetModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public AssetPresent get() {
    return provideAssetPresent(module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static AssetModule_ProvideAssetPresentFactory create(
      AssetModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new AssetModule_ProvideAssetPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  /** Proxies {@link AssetModule#provideAssetPresent(RetrofitService, HttpManager)}. */
  public static AssetPresent provideAssetPresent(
      AssetModule instance, RetrofitService service, HttpManager manager) {
    // checkNotNullFromProvides turns a null return from the module method into a
    // NullPointerException, since a @Provides method may not yield null unless it is marked
    // nullable.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAssetPresent(service, manager));
  }
}
