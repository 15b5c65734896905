/*
 * Dagger members injector that fills WarehousingPillarActivity's mWarehousingPresent field. The
 * provider given to the constructor or to create is held for later calls. Each injectMembers call
 * takes a value from provider.get() and hands it to the static injectMWarehousingPresent, which
 * sets the field directly and can also be used alone.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.WarehousingPresent;

public final class WarehousingPillarActivity_MembersInjector implements MembersInjector<WarehousingPillarActivity> {
  private final Provider<WarehousingPresent> mWarehousingPresentProvider;

  public WarehousingPillarActivity_MembersInjector(
      Provider<WarehousingPresent> mWarehousingPresentProvider) {
    this.mWarehousingPresentProvider = mWarehousingPresentProvider;
  }

  public static MembersInjector<WarehousingPillarActivity> create(
      Provider<WarehousingPresent> mWarehousingPresentProvider) {
    return new WarehousingPillarActivity_MembersInjector(mWarehousingPresentProvider);
  }

  @Override
  public void injectMembers(WarehousingPillarActivity instance) {
    // A fresh get() per injection means presenter sharing is decided by the provider's scoping.
    injectMWarehousingPresent(instance, mWarehousingPresentProvider.get());
  }

  public static void injectMWarehousingPresent(WarehousingPillarActivity instance,
      WarehousingPresent mWarehousingPresent) {
    instance.mWarehousingPresent = mWarehousingPresent;
  }
}
