/*
 * Supplies a Cache from AppModule to Dagger. get() delegates to the static provideCache, which
 * calls the module and rejects a null result with a NullPointerException. Each call yields a new
 * Cache object.
 */
package wxzd.com.maincostume.global;

import okhttp3.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCacheFactory implements Factory<Cache> {
  private final AppModule module;

  public AppModule_ProvideCacheFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    return provideCache(module);
  }

  public static AppModule_ProvideCacheFactory create(AppModule module) {
    return new AppModule_ProvideCacheFactory(module);
  }

  public static Cache provideCache(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCache());
  }
}
