/*
 * Dagger factory that supplies the cache Interceptor by calling AppModule.provideCacheInterceptor
 * on every get, keeping no instance of its own.
 */
package wxzd.com.maincostume.global;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class AppModule_ProvideCacheInterceptorFactory implements Factory<Interceptor> {
  private final AppModule module;

  public AppModule_ProvideCacheInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideCacheInterceptor(module);
  }

  public static AppModule_ProvideCacheInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideCacheInterceptorFactory(module);
  }

  public static Interceptor provideCacheInterceptor(AppModule instance) {
    // checkNotNullFromProvides throws if the module method returns null, because the binding is
    // not marked nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheInterceptor());
  }
}
