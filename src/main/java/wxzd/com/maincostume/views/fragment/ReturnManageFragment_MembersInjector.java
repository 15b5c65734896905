/*
 * Fills ReturnManageFragment's returnPresent field. injectMembers takes one ReturnPresent from the
 * stored Provider per call and passes it to the static injectReturnPresent, which can also be
 * called directly.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnManageFragment_MembersInjector implements MembersInjector<ReturnManageFragment> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnManageFragment_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnManageFragment> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnManageFragment_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnManageFragment instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnManageFragment instance,
      ReturnPresent returnPresent) {
    // A direct assignment, which is possible because returnPresent is not private.
    instance.returnPresent = returnPresent;
  }
}
