/*
 * Dagger members injector that fills WarehousingPileActivity's mWarehousingPresent field. It
 * stores the provider passed to its constructor or to create. On each injectMembers call a value
 * comes from provider.get() and goes to the static injectMWarehousingPresent, which assigns the
 * field directly and can also be called separately with a ready value.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.WarehousingPresent;

public final class WarehousingPileActivity_MembersInjector implements MembersInjector<WarehousingPileActivity> {
  private final Provider<WarehousingPresent> mWarehousingPresentProvider;

  public WarehousingPileActivity_MembersInjector(
      Provider<WarehousingPresent> mWarehousingPresentProvider) {
    this.mWarehousingPresentProvider = mWarehousingPresentProvider;
  }

  public static MembersInjector<WarehousingPileActivity> create(
      Provider<WarehousingPresent> mWarehousingPresentProvider) {
    return new WarehousingPileActivity_MembersInjector(mWarehousingPresentProvider);
  }

  @Override
  public void injectMembers(WarehousingPileActivity instance) {
    // get() runs on every injection, so whether one presenter is reused depends on the provider.
    injectMWarehousingPresent(instance, mWarehousingPresentProvider.get());
  }

  public static void injectMWarehousingPresent(WarehousingPileActivity instance,
      WarehousingPresent mWarehousingPresent) {
    instance.mWarehousingPresent = mWarehousingPresent;
  }
}
