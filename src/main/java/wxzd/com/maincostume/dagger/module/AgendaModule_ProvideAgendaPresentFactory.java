/*
 * Dagger factory for AgendaPresent. get() draws a RetrofitService and an HttpManager from the
 * stored providers and hands them, with the stored AgendaModule, to provideAgendaPresent. That
 * method calls the module method and rejects a null result. The module is fixed at construction,
 * so every presenter made here shares the AgendaView that module holds.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AgendaPresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class AgendaModule_ProvideAgendaPresentFactory implements Factory<AgendaPresent> {
  private final AgendaModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public AgendaModule_ProvideAgendaPresentFactory(
      AgendaModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public AgendaPresent get() {
    // The providers are queried on each get() and the factory caches nothing, so any reuse of one
    // presenter comes from scoping applied around it.
    return provideAgendaPresent(module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static AgendaModule_ProvideAgendaPresentFactory create(
      AgendaModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new AgendaModule_ProvideAgendaPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  /** Proxies {@link AgendaModule#provideAgendaPresent(RetrofitService, HttpManager)}. */
  public static AgendaPresent provideAgendaPresent(
      AgendaModule instance, RetrofitService service, HttpManager manager) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideAgendaPresent(service, manager));
  }
}
