/*
 * Fills ReturnStatuFragment's returnPresent field from a Provider. The provider is read once per
 * injectMembers call and the value goes through injectReturnPresent.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnStatuFragment_MembersInjector implements MembersInjector<ReturnStatuFragment> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnStatuFragment_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnStatuFragment> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnStatuFragment_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnStatuFragment instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnStatuFragment instance,
      ReturnPresent returnPresent) {
    // A direct write, so the field must stay visible from this package.
    instance.returnPresent = returnPresent;
  }
}
