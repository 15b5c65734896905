/*
 * Fills ReturnSignDetailFragment's returnPresent field from a Provider. The provider is read only
 * when injectMembers is called, once per call, and its value is passed to the static setter.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnSignDetailFragment_MembersInjector implements MembersInjector<ReturnSignDetailFragment> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnSignDetailFragment_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnSignDetailFragment> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnSignDetailFragment_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnSignDetailFragment instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnSignDetailFragment instance,
      ReturnPresent returnPresent) {
    // A plain write, which works because the field is reachable from this package.
    instance.returnPresent = returnPresent;
  }
}
