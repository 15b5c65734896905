/*
 * Dagger factory that supplies the parameter Interceptor by calling
 * AppModule.provideParameterInterceptor on every get, with no caching of the result.
 */
package wxzd.com.maincostume.global;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class AppModule_ProvideParameterInterceptorFactory implements Factory<Interceptor> {
  private final AppModule module;

  public AppModule_ProvideParameterInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideParameterInterceptor(module);
  }

  public static AppModule_ProvideParameterInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideParameterInterceptorFactory(module);
  }

  public static Interceptor provideParameterInterceptor(AppModule instance) {
    // Fails fast with an exception if the module method returns null, as the binding is not
    // nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideParameterInterceptor());
  }
}
