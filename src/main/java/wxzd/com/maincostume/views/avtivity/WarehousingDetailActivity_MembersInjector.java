/*
 * Dagger members injector that sets WarehousingDetailActivity's mWarehousingPresent field. It
 * holds the provider given at construction or through create. injectMembers pulls a value from
 * provider.get() on every call and forwards it to the static injectMWarehousingPresent, which
 * assigns the field directly and may also be used alone with an existing presenter.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.WarehousingPresent;

public final class WarehousingDetailActivity_MembersInjector implements MembersInjector<WarehousingDetailActivity> {
  private final Provider<WarehousingPresent> mWarehousingPresentProvider;

  public WarehousingDetailActivity_MembersInjector(
      Provider<WarehousingPresent> mWarehousingPresentProvider) {
    this.mWarehousingPresentProvider = mWarehousingPresentProvider;
  }

  public static MembersInjector<WarehousingDetailActivity> create(
      Provider<WarehousingPresent> mWarehousingPresentProvider) {
    return new WarehousingDetailActivity_MembersInjector(mWarehousingPresentProvider);
  }

  @Override
  public void injectMembers(WarehousingDetailActivity instance) {
    // get() is called per injection, so whether instances are shared depends on the provider.
    injectMWarehousingPresent(instance, mWarehousingPresentProvider.get());
  }

  public static void injectMWarehousingPresent(WarehousingDetailActivity instance,
      WarehousingPresent mWarehousingPresent) {
    instance.mWarehousingPresent = mWarehousingPresent;
  }
}
