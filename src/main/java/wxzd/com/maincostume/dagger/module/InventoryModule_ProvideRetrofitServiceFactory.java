/*
 * Turns a Retrofit instance taken from its provider into a RetrofitService through
 * InventoryModule's provideRetrofitService, and rejects a null result before returning it. Each
 * get() asks the Retrofit provider again and calls the module method again, so this class keeps no
 * service instance of its own.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class InventoryModule_ProvideRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final InventoryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public InventoryModule_ProvideRetrofitServiceFactory(
      InventoryModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static InventoryModule_ProvideRetrofitServiceFactory create(
      InventoryModule module, Provider<Retrofit> retrofitProvider) {
    return new InventoryModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  public static RetrofitService provideRetrofitService(
      InventoryModule instance, Retrofit retrofit) {
    // A null from the module fails here with a NullPointerException instead of reaching the
    // presenters that depend on the service.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitService(retrofit));
  }
}
