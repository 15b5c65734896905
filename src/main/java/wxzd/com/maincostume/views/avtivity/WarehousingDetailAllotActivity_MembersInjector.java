/*
 * Dagger members injector that sets WarehousingDetailAllotActivity's mWarehousingPresent field.
 * The provider supplied to the constructor or to create is kept in a final field. Every
 * injectMembers call fetches a value with provider.get() and passes it to the static
 * injectMWarehousingPresent, which writes the field directly and can also be invoked on its own.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.WarehousingPresent;

public final class WarehousingDetailAllotActivity_MembersInjector implements MembersInjector<WarehousingDetailAllotActivity> {
  private final Provider<WarehousingPresent> mWarehousingPresentProvider;

  public WarehousingDetailAllotActivity_MembersInjector(
      Provider<WarehousingPresent> mWarehousingPresentProvider) {
    this.mWarehousingPresentProvider = mWarehousingPresentProvider;
  }

  public static MembersInjector<WarehousingDetailAllotActivity> create(
      Provider<WarehousingPresent> mWarehousingPresentProvider) {
    return new WarehousingDetailAllotActivity_MembersInjector(mWarehousingPresentProvider);
  }

  @Override
  public void injectMembers(WarehousingDetailAllotActivity instance) {
    // Each injection calls get() again, so presenter sharing follows the provider's scoping.
    injectMWarehousingPresent(instance, mWarehousingPresentProvider.get());
  }

  public static void injectMWarehousingPresent(WarehousingDetailAllotActivity instance,
      WarehousingPresent mWarehousingPresent) {
    instance.mWarehousingPresent = mWarehousingPresent;
  }
}
