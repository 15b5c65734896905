/*
 * Supplies ProspectEditPresent objects by resolving a RetrofitService and an HttpManager from
 * their providers and delegating to ProspectEditModule.provideProspectEditPresent. The create
 * method stores the module and providers, and the dependencies are read only when get() runs. The
 * static provideProspectEditPresent method lets code with dependencies already in hand call the
 * module directly, under the same null rule.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

public final class ProspectEditModule_ProvideProspectEditPresentFactory
    implements Factory<ProspectEditPresent> {
  /**
   * The ProspectEditModule whose view ends up in every presenter this factory returns.
   */
  private final ProspectEditModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  private final Provider<HttpManager> httpManagerProvider;

  public ProspectEditModule_ProvideProspectEditPresentFactory(
      ProspectEditModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.httpManagerProvider = httpManagerProvider;
  }

  @Override
  public ProspectEditPresent get() {
    // Providers are read again on each call, RetrofitService first, then HttpManager; the factory
    // keeps no presenter between calls.
    return provideProspectEditPresent(
        module, retrofitServiceProvider.get(), httpManagerProvider.get());
  }

  public static ProspectEditModule_ProvideProspectEditPresentFactory create(
      ProspectEditModule module,
      Provider<RetrofitService> retrofitServiceProvider,
      Provider<HttpManager> httpManagerProvider) {
    return new ProspectEditModule_ProvideProspectEditPresentFactory(
        module, retrofitServiceProvider, httpManagerProvider);
  }

  public static ProspectEditPresent provideProspectEditPresent(
      ProspectEditModule instance, RetrofitService retrofitService, HttpManager httpManager) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideProspectEditPresent(retrofitService, httpManager));
  }
}
