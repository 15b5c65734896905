/*
 * Supplies AfterSaleListPresenter instances to Dagger. It reads a RetrofitService and an
 * HttpManager from their providers and passes both to AfterSaleModule.providePresenter. get() is
 * the per-request path, and create builds the factory from the module and the two providers. The
 * static providePresenter lets callers that already hold the dependencies reach the same module
 * method.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AfterSaleListPresenter;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class AfterSaleModule_ProvidePresenterFactory implements Factory<AfterSaleListPresenter> {
  private final AfterSaleModule module;

  private final Provider<RetrofitService> serviceProvider;

  private final Provider<HttpManager> httpProvider;

  public AfterSaleModule_ProvidePresenterFactory(
      AfterSaleModule module,
      Provider<RetrofitService> serviceProvider,
      Provider<HttpManager> httpProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.httpProvider = httpProvider;
  }

  @Override
  public AfterSaleListPresenter get() {
    // Both providers are asked again on each call, so whether the service or the manager is shared
    // depends on how those providers are scoped.
    return providePresenter(module, serviceProvider.get(), httpProvider.get());
  }

  public static AfterSaleModule_ProvidePresenterFactory create(
      AfterSaleModule module,
      Provider<RetrofitService> serviceProvider,
      Provider<HttpManager> httpProvider) {
    return new AfterSaleModule_ProvidePresenterFactory(
        module, serviceProvider, httpProvider);
  }

  /** Proxies {@link AfterSaleModule#providePresenter(RetrofitService, HttpManager)}. */
  public static AfterSaleListPresenter providePresenter(
      AfterSaleModule instance, RetrofitService service, HttpManager manager) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePresenter(service, manager));
  }
}
