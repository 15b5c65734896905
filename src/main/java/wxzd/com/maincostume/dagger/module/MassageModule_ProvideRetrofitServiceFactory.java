/*
 * Adapts MassageModule.provideRetrofitService to a Factory, which DaggerMassageComponent uses for
 * the massage presenter. The Retrofit provider and module are held as constructor state. Every
 * get() resolves Retrofit and delegates to the module, with no caching between calls. The static
 * provideRetrofitService() runs the module method directly and enforces a non-null result.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class MassageModule_ProvideRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final MassageModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MassageModule_ProvideRetrofitServiceFactory(
      MassageModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    // Delegates to the static proxy, so both paths share the same null check.
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static MassageModule_ProvideRetrofitServiceFactory create(
      MassageModule module, Provider<Retrofit> retrofitProvider) {
    return new MassageModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link MassageModule#provideRetrofitService(Retrofit)}. */
  public static RetrofitService provideRetrofitService(
      MassageModule instance, Retrofit retrofit) {
    // A null service from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofitService(retrofit));
  }
}
