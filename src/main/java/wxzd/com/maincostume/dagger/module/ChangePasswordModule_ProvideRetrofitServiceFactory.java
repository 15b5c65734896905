/*
 * Exposes ChangePasswordModule.provideRetrofitService through the Factory interface. The
 * constructor keeps the module and a Retrofit provider. Each get() resolves Retrofit from the
 * provider and delegates to the module, returning a fresh result each time because no value is
 * kept. create() is the static entry used by components, and provideRetrofitService() lets callers
 * invoke the module directly.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class ChangePasswordModule_ProvideRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final ChangePasswordModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ChangePasswordModule_ProvideRetrofitServiceFactory(
      ChangePasswordModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    // Two steps on every call: resolve Retrofit, then ask the module for a service.
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static ChangePasswordModule_ProvideRetrofitServiceFactory create(
      ChangePasswordModule module, Provider<Retrofit> retrofitProvider) {
    return new ChangePasswordModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ChangePasswordModule#provideRetrofitService(Retrofit)}. */
  public static RetrofitService provideRetrofitService(
      ChangePasswordModule instance, Retrofit retrofit) {
    // Rejects a null module result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofitService(retrofit));
  }
}
