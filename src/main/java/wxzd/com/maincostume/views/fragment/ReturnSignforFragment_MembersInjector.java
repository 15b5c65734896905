/*
 * Fills ReturnSignforFragment's returnPresent field. Each injectMembers call fetches a
 * ReturnPresent from the stored Provider and passes it to the static injectReturnPresent.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnSignforFragment_MembersInjector implements MembersInjector<ReturnSignforFragment> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnSignforFragment_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnSignforFragment> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnSignforFragment_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnSignforFragment instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnSignforFragment instance,
      ReturnPresent returnPresent) {
    // Works because returnPresent is not private and this class shares the fragment's package.
    instance.returnPresent = returnPresent;
  }
}
