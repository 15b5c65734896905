/*
 * Produces a RetrofitService by taking a Retrofit from its provider and calling
 * ReturnModule.provideRetrofitService, then rejecting a null result. No service is stored in this
 * class; each get() resolves Retrofit again and calls the module method again.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class ReturnModule_ProvideRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final ReturnModule module;

  /**
   * Read only inside get(), so Retrofit is not resolved until a service is actually requested.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ReturnModule_ProvideRetrofitServiceFactory(
      ReturnModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static ReturnModule_ProvideRetrofitServiceFactory create(
      ReturnModule module, Provider<Retrofit> retrofitProvider) {
    return new ReturnModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  public static RetrofitService provideRetrofitService(
      ReturnModule instance, Retrofit retrofit) {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitService(retrofit));
  }
}
