/*
 * Turns AfterSaleModule.provideService into a Factory. Each get() fetches a Retrofit from the
 * given provider and hands it to the module, with no caching, so repeated calls build a new
 * RetrofitService each time. The static create() and provideService() let callers build the
 * factory or call the module directly. Either way, a null result from the module throws
 * NullPointerException.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class AfterSaleModule_ProvideServiceFactory
    implements Factory<RetrofitService> {
  private final AfterSaleModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AfterSaleModule_ProvideServiceFactory(
      AfterSaleModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    // The Retrofit provider is called anew on each get(), so the factory never holds a Retrofit
    // itself.
    return provideService(module, retrofitProvider.get());
  }

  public static AfterSaleModule_ProvideServiceFactory create(
      AfterSaleModule module, Provider<Retrofit> retrofitProvider) {
    return new AfterSaleModule_ProvideServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link AfterSaleModule#provideService(Retrofit)}. */
  public static RetrofitService provideService(
      AfterSaleModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module's method returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideService(retrofit));
  }
}
