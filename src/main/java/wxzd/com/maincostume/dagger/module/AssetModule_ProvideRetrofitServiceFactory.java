/*
 * Dagger factory that supplies RetrofitService via AssetModule. The stored Retrofit provider is
 * read on each get() and its result passed to provideRetrofitService, which null-checks the return
 * value before it reaches callers.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class AssetModule_ProvideRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final AssetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AssetModule_ProvideRetrofitServiceFactory(
      AssetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static AssetModule_ProvideRetrofitServiceFactory create(
      AssetModule module, Provider<Retrofit> retrofitProvider) {
    // Static entry point for building the factory; it takes the same arguments as the constructor
    // and adds no logic of its own.
    return new AssetModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link AssetModule#provideRetrofitService(Retrofit)}. */
  public static RetrofitService provideRetrofitService(
      AssetModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofitService(retrofit));
  }
}
