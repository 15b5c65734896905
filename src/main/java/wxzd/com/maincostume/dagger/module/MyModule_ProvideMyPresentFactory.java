/*
 * Creates MyPresent instances by pulling a RetrofitService and an HttpManager from their providers
 * and passing them to MyModule.provideMyPresent. The create method sets up the factory once, get()
 * runs the full resolution on each request, and the static provideMyPresent method adds a non-null
 * check.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.MyPresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class MyModule_ProvideMyPresentFactory implements Factory<MyPresent> {
  /**
   * Holds the MyModule, and through it the view that each presenter receives.
   */
  private final MyModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public MyModule_ProvideMyPresentFactory(
      MyModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public MyPresent get() {
    // Each call gets new dependencies from the providers and asks the module to build a new
    // presenter.
    return provideMyPresent(module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static MyModule_ProvideMyPresentFactory create(
      MyModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new MyModule_ProvideMyPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  public static MyPresent provideMyPresent(
      MyModule instance, RetrofitService retrofitService, HttpManager httpManager) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMyPresent(retrofitService, httpManager));
  }
}
