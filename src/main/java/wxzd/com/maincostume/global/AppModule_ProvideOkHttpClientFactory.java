/*
 * Dagger factory that builds an OkHttpClient by pulling a logging interceptor, a cache, a cache
 * interceptor and a parameter interceptor from their providers and passing them to
 * AppModule.provideOkHttpClient. Each get call resolves all four dependencies again and asks the
 * module for a new client. Caching the result is left to whoever wraps this factory;
 * DaggerAppComponent reaches it through the singleton Retrofit provider.
 */
package wxzd.com.maincostume.global;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<Interceptor> cacheInterceptorProvider;

  /**
   * Both interceptor providers share the type Interceptor and are told apart only by position, so
   * swapping the two arguments anywhere would still compile.
   */
  private final Provider<Interceptor> parameterInterceptorProvider;

  public AppModule_ProvideOkHttpClientFactory(
      AppModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Cache> cacheProvider,
      Provider<Interceptor> cacheInterceptorProvider,
      Provider<Interceptor> parameterInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cacheProvider = cacheProvider;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
    this.parameterInterceptorProvider = parameterInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are called in argument order; none is wrapped in DoubleCheck in
    // DaggerAppComponent, so each call re-invokes the matching module methods.
    return provideOkHttpClient(
        module,
        loggingInterceptorProvider.get(),
        cacheProvider.get(),
        cacheInterceptorProvider.get(),
        parameterInterceptorProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      AppModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Cache> cacheProvider,
      Provider<Interceptor> cacheInterceptorProvider,
      Provider<Interceptor> parameterInterceptorProvider) {
    return new AppModule_ProvideOkHttpClientFactory(
        module,
        loggingInterceptorProvider,
        cacheProvider,
        cacheInterceptorProvider,
        parameterInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      AppModule instance,
      HttpLoggingInterceptor loggingInterceptor,
      Cache cache,
      Interceptor cacheInterceptor,
      Interceptor parameterInterceptor) {
    // Throws if the module returns a null client, since the binding is not nullable.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOkHttpClient(
            loggingInterceptor, cache, cacheInterceptor, parameterInterceptor));
  }
}
