/*
 * Fills ReturnSignforCreateList1Fragment's returnPresent field. The Provider stored by create is
 * queried once per injectMembers call, and its result goes through injectReturnPresent, which can
 * also take an instance that is already built.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnSignforCreateList1Fragment_MembersInjector implements MembersInjector<ReturnSignforCreateList1Fragment> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnSignforCreateList1Fragment_MembersInjector(
      Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnSignforCreateList1Fragment> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnSignforCreateList1Fragment_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnSignforCreateList1Fragment instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnSignforCreateList1Fragment instance,
      ReturnPresent returnPresent) {
    // A direct field assignment that depends on returnPresent being visible in this package.
    instance.returnPresent = returnPresent;
  }
}
