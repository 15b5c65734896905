/*
 * Dagger factory that produces AllotPresent through AllotModule.provideDeliveryPresent. The
 * constructor or create stores the module and the two providers. get() then resolves a
 * RetrofitService and an HttpManager and forwards them. The static method makes the module call
 * and checks that it returned non-null.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AllotPresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class AllotModule_ProvideDeliveryPresentFactory implements Factory<AllotPresent> {
  private final AllotModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public AllotModule_ProvideDeliveryPresentFactory(
      AllotModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public AllotPresent get() {
    return provideDeliveryPresent(module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static AllotModule_ProvideDeliveryPresentFactory create(
      AllotModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new AllotModule_ProvideDeliveryPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  /** Proxies {@link AllotModule#provideDeliveryPresent(RetrofitService, HttpManager)}. */
  public static AllotPresent provideDeliveryPresent(
      AllotModule instance, RetrofitService service, HttpManager manager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing presenter fails here rather than where it is injected.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDeliveryPresent(service, manager));
  }
}
