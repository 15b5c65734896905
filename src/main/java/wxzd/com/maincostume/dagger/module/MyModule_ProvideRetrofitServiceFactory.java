/*
 * Adapts MyModule.provideRetrofitService to a Factory consumed by DaggerMyComponent. It keeps the
 * module and a Retrofit provider. On each get() it resolves Retrofit and has the module build a
 * RetrofitService from it, and it stores nothing between calls. The static proxy can call the
 * module directly, with the same non-null rule.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.global.RetrofitService;

public final class MyModule_ProvideRetrofitServiceFactory
    implements Factory<RetrofitService> {
  private final MyModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MyModule_ProvideRetrofitServiceFactory(
      MyModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    // Each call asks for Retrofit again and then asks the module again, so each result is
    // independent of earlier calls.
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static MyModule_ProvideRetrofitServiceFactory create(
      MyModule module, Provider<Retrofit> retrofitProvider) {
    return new MyModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link MyModule#provideRetrofitService(Retrofit)}. */
  public static RetrofitService provideRetrofitService(
      MyModule instance, Retrofit retrofit) {
    // Throws NullPointerException instead of passing null on to the presenter.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofitService(retrofit));
  }
}
