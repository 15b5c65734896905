/*
 * Adapts LoginModule.provideRetrofitService to a Factory, which DaggerLoginComponent builds with
 * the login module and a Retrofit provider backed by the AppComponent. Each get() resolves
 * Retrofit and delegates to the module without caching. The presenter factory in that component
 * therefore receives whatever this returns on each call. The static proxy applies a non-null check
 * to the module's result.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class LoginModule_ProvideRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final LoginModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LoginModule_ProvideRetrofitServiceFactory(
      LoginModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    // Not memoised: every get() runs the module method again.
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static LoginModule_ProvideRetrofitServiceFactory create(
      LoginModule module, Provider<Retrofit> retrofitProvider) {
    return new LoginModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link LoginModule#provideRetrofitService(Retrofit)}. */
  public static RetrofitService provideRetrofitService(
      LoginModule instance, Retrofit retrofit) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofitService(retrofit));
  }
}
