/*
 * Adapts MapModule.provideRetrofitService to a Factory, used by DaggerMapComponent to feed the map
 * presenter. The module and a Retrofit provider are stored. Each get() fetches Retrofit and asks
 * the module for a RetrofitService, and no result is kept between calls. The static proxy applies
 * a non-null check to what the module returns.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class MapModule_ProvideRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final MapModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MapModule_ProvideRetrofitServiceFactory(
      MapModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    // Retrofit is fetched at call time, so a change in the AppComponent's Retrofit is picked up on
    // the next get().
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static MapModule_ProvideRetrofitServiceFactory create(
      MapModule module, Provider<Retrofit> retrofitProvider) {
    return new MapModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link MapModule#provideRetrofitService(Retrofit)}. */
  public static RetrofitService provideRetrofitService(
      MapModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofitService(retrofit));
  }
}
