/*
 * Turns a Retrofit instance from its provider into a RetrofitService through
 * WarehousingModule.provideRetrofitService, and rejects a null result. The factory keeps no
 * instance of its own, so each get() calls the Retrofit provider and the module method again.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class WarehousingModule_ProvideRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final WarehousingModule module;

  /**
   * Resolved lazily; Retrofit is fetched only when get() is called.
   */
  private final Provider<Retrofit> retrofitProvider;

  public WarehousingModule_ProvideRetrofitServiceFactory(
      WarehousingModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static WarehousingModule_ProvideRetrofitServiceFactory create(
      WarehousingModule module, Provider<Retrofit> retrofitProvider) {
    return new WarehousingModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  public static RetrofitService provideRetrofitService(
      WarehousingModule instance, Retrofit retrofit) {
    // A null service from the module becomes a NullPointerException here instead of surfacing
    // later in a presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitService(retrofit));
  }
}
