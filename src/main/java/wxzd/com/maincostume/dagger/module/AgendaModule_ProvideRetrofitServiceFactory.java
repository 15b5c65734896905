/*
 * Wraps AgendaModule.provideRetrofitService as a Factory for RetrofitService. The module and a
 * Retrofit provider are stored at construction. Every get() asks that provider for Retrofit and
 * asks the module for a new service from it; nothing is cached. The static
 * provideRetrofitService() lets callers invoke the module directly with the same null check.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class AgendaModule_ProvideRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final AgendaModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AgendaModule_ProvideRetrofitServiceFactory(
      AgendaModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    // Pulls Retrofit lazily, at get() time, not when the factory is created.
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static AgendaModule_ProvideRetrofitServiceFactory create(
      AgendaModule module, Provider<Retrofit> retrofitProvider) {
    return new AgendaModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link AgendaModule#provideRetrofitService(Retrofit)}. */
  public static RetrofitService provideRetrofitService(
      AgendaModule instance, Retrofit retrofit) {
    // A null from the module is turned into NullPointerException rather than returned.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofitService(retrofit));
  }
}
