/*
 * Dagger factory that supplies RetrofitService through DeliveryModule. get() pulls a Retrofit from
 * its provider and hands it to provideRetrofitService, where the module's retrofit.create call
 * produces the service and a null check guards the result.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class DeliveryModule_ProvideRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final DeliveryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DeliveryModule_ProvideRetrofitServiceFactory(
      DeliveryModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    // Nothing is stored between calls, so each get() yields a new service object built from the
    // provider's current Retrofit.
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static DeliveryModule_ProvideRetrofitServiceFactory create(
      DeliveryModule module, Provider<Retrofit> retrofitProvider) {
    return new DeliveryModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link DeliveryModule#provideRetrofitService(Retrofit)}. */
  public static RetrofitService provideRetrofitService(
      DeliveryModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofitService(retrofit));
  }
}
