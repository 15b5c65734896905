/*
 * Dagger members injector that sets WarehousingPillarAllotActivity's mWarehousingPresent field. It
 * keeps the provider handed to its constructor or to create. Every injectMembers call obtains a
 * value through provider.get() and forwards it to the static injectMWarehousingPresent, which
 * writes the field directly and may also be called on its own with an existing presenter.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.WarehousingPresent;

public final class WarehousingPillarAllotActivity_MembersInjector implements MembersInjector<WarehousingPillarAllotActivity> {
  private final Provider<WarehousingPresent> mWarehousingPresentProvider;

  public WarehousingPillarAllotActivity_MembersInjector(
      Provider<WarehousingPresent> mWarehousingPresentProvider) {
    this.mWarehousingPresentProvider = mWarehousingPresentProvider;
  }

  public static MembersInjector<WarehousingPillarAllotActivity> create(
      Provider<WarehousingPresent> mWarehousingPresentProvider) {
    return new WarehousingPillarAllotActivity_MembersInjector(mWarehousingPresentProvider);
  }

  @Override
  public void injectMembers(WarehousingPillarAllotActivity instance) {
    // get() is invoked on every injection, so whether instances are shared depends on how the
    // provider is scoped.
    injectMWarehousingPresent(instance, mWarehousingPresentProvider.get());
  }

  public static void injectMWarehousingPresent(WarehousingPillarAllotActivity instance,
      WarehousingPresent mWarehousingPresent) {
    instance.mWarehousingPresent = mWarehousingPresent;
  }
}
