/*
 * Dagger component implementation that wires AppModule's provider methods into a graph of Provider
 * objects and hands out the app-wide objects. The builder must receive an AppModule before build.
 * The constructor then creates every provider once, in dependency order. Context, Gson, Retrofit
 * and HttpManager are wrapped in DoubleCheck, so each is created on first request and then reused.
 * The base URL, interceptors, cache and OkHttpClient are unscoped, but they are only consumed
 * while the singleton Retrofit is built.
 */
package wxzd.com.maincostume.global;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<String> provideBaseUrlProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<Cache> provideCacheProvider;

  private Provider<Interceptor> provideCacheInterceptorProvider;

  private Provider<Interceptor> provideParameterInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<HttpManager> provideHttpHelperProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must be assigned before any provider that takes it as an
   * argument, so the OkHttpClient inputs come before the client, and the client before Retrofit.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck gives lazy, thread-safe single creation, so every getContext call returns the
    // same object.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    this.provideGsonProvider =
        DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));

    this.provideBaseUrlProvider = AppModule_ProvideBaseUrlFactory.create(builder.appModule);

    this.provideHttpLoggingInterceptorProvider =
        AppModule_ProvideHttpLoggingInterceptorFactory.create(builder.appModule);

    this.provideCacheProvider = AppModule_ProvideCacheFactory.create(builder.appModule);

    this.provideCacheInterceptorProvider =
        AppModule_ProvideCacheInterceptorFactory.create(builder.appModule);

    this.provideParameterInterceptorProvider =
        AppModule_ProvideParameterInterceptorFactory.create(builder.appModule);

    // Not scoped itself; because Retrofit below is a DoubleCheck singleton, this client is
    // normally built once, when Retrofit is first requested.
    this.provideOkHttpClientProvider =
        AppModule_ProvideOkHttpClientFactory.create(
            builder.appModule,
            provideHttpLoggingInterceptorProvider,
            provideCacheProvider,
            provideCacheInterceptorProvider,
            provideParameterInterceptorProvider);

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            AppModule_ProvideRetrofitFactory.create(
                builder.appModule, provideBaseUrlProvider, provideOkHttpClientProvider));

    // HttpManager depends on nothing else in this graph, so its factory takes only the module.
    this.provideHttpHelperProvider =
        DoubleCheck.provider(AppModule_ProvideHttpHelperFactory.create(builder.appModule));
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public Gson getGson() {
    return provideGsonProvider.get();
  }

  @Override
  public Retrofit getRetrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public HttpManager getHttpHelper() {
    return provideHttpHelperProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      // Rejects a null module immediately rather than at build time.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if appModule was never set, so a component always has a
      // module.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(this);
    }
  }
}
