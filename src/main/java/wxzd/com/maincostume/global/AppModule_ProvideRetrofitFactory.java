/*
 * Builds AppModule's Retrofit for Dagger from two providers, one for the base URL and one for the
 * OkHttpClient. The static create and provideRetrofit let callers build it with or without an
 * instance, and a null result throws NullPointerException.
 */
package wxzd.com.maincostume.global;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideRetrofitFactory(
      AppModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // This factory caches nothing: each get() asks both providers again and builds a new Retrofit
    // from what they return.
    return provideRetrofit(module, baseUrlProvider.get(), clientProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(
      AppModule module, Provider<String> baseUrlProvider, Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideRetrofitFactory(module, baseUrlProvider, clientProvider);
  }

  public static Retrofit provideRetrofit(AppModule instance, String baseUrl, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(baseUrl, client));
  }
}
