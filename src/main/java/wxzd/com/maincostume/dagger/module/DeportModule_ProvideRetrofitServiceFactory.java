/*
 * Dagger factory for RetrofitService backed by DeportModule. Each get() reads the Retrofit
 * provider and passes the result to provideRetrofitService, which delegates to the module and
 * null-checks what it returns.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class DeportModule_ProvideRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final DeportModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DeportModule_ProvideRetrofitServiceFactory(
      DeportModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    // The Retrofit provider is asked again on each call, so the service reflects whatever instance
    // that provider currently supplies.
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static DeportModule_ProvideRetrofitServiceFactory create(
      DeportModule module, Provider<Retrofit> retrofitProvider) {
    return new DeportModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link DeportModule#provideRetrofitService(Retrofit)}. */
  public static RetrofitService provideRetrofitService(
      DeportModule instance, Retrofit retrofit) {
    // A null service from the module is reported as a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofitService(retrofit));
  }
}
