/*
 * Exposes AppModule's HttpManager to Dagger. Each get() runs the module method again and so
 * creates a new HttpManager, and a null result throws NullPointerException. This class keeps no
 * instance of its own.
 */
package wxzd.com.maincostume.global;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideHttpHelperFactory implements Factory<HttpManager> {
  private final AppModule module;

  public AppModule_ProvideHttpHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HttpManager get() {
    return provideHttpHelper(module);
  }

  public static AppModule_ProvideHttpHelperFactory create(AppModule module) {
    return new AppModule_ProvideHttpHelperFactory(module);
  }

  public static HttpManager provideHttpHelper(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpHelper());
  }
}
