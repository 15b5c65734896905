/*
 * Dagger factory for DeliveryPresent, built on DeliveryModule. The constructor only saves the
 * module and the RetrofitService and HttpManager providers. get() resolves both and calls the
 * static provideDeliveryPresent, which invokes the module method and stops a null result from
 * escaping.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.DeliveryPresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class DeliveryModule_ProvideDeliveryPresentFactory
    implements Factory<DeliveryPresent> {
  private final DeliveryModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public DeliveryModule_ProvideDeliveryPresentFactory(
      DeliveryModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public DeliveryPresent get() {
    // The providers are read on every call and the module method constructs a new presenter each
    // time, so this factory returns a fresh one unless a scoping wrapper caches its output.
    return provideDeliveryPresent(module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static DeliveryModule_ProvideDeliveryPresentFactory create(
      DeliveryModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new DeliveryModule_ProvideDeliveryPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  /** Proxies {@link DeliveryModule#provideDeliveryPresent(RetrofitService, HttpManager)}. */
  public static DeliveryPresent provideDeliveryPresent(
      DeliveryModule instance, RetrofitService service, HttpManager manager) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDeliveryPresent(service, manager));
  }
}
