/*
 * Presents ProspectEditModule.provideRetrofitService as a Factory for RetrofitService.
 * Construction stores the module and a Retrofit provider. Each get() resolves Retrofit from the
 * provider and asks the module for a service, repeating both steps on every call since nothing is
 * cached. create() and the static provideRetrofitService() give callers a factory or a direct,
 * null-checked call to the module.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class ProspectEditModule_ProvideRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final ProspectEditModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProspectEditModule_ProvideRetrofitServiceFactory(
      ProspectEditModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    // Retrofit is requested on every get(), never held by the factory.
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static ProspectEditModule_ProvideRetrofitServiceFactory create(
      ProspectEditModule module, Provider<Retrofit> retrofitProvider) {
    return new ProspectEditModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ProspectEditModule#provideRetrofitService(Retrofit)}. */
  public static RetrofitService provideRetrofitService(
      ProspectEditModule instance, Retrofit retrofit) {
    // A null module result becomes NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofitService(retrofit));
  }
}
