/*
 * Dagger members injector that fills WarehousingActivity's mWarehousingPresent field. The provider
 * passed to the constructor or to create is stored. Each injectMembers call draws a value from
 * provider.get() and hands it to the static injectMWarehousingPresent, which writes the field
 * directly and can also be called on its own.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.WarehousingPresent;

public final class WarehousingActivity_MembersInjector implements MembersInjector<WarehousingActivity> {
  private final Provider<WarehousingPresent> mWarehousingPresentProvider;

  public WarehousingActivity_MembersInjector(
      Provider<WarehousingPresent> mWarehousingPresentProvider) {
    this.mWarehousingPresentProvider = mWarehousingPresentProvider;
  }

  public static MembersInjector<WarehousingActivity> create(
      Provider<WarehousingPresent> mWarehousingPresentProvider) {
    return new WarehousingActivity_MembersInjector(mWarehousingPresentProvider);
  }

  @Override
  public void injectMembers(WarehousingActivity instance) {
    // A new get() happens on each call, so sharing of the presenter follows the provider's
    // scoping.
    injectMWarehousingPresent(instance, mWarehousingPresentProvider.get());
  }

  public static void injectMWarehousingPresent(WarehousingActivity instance,
      WarehousingPresent mWarehousingPresent) {
    instance.mWarehousingPresent = mWarehousingPresent;
  }
}
