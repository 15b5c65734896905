/*
 * Fills ReturnDetailFragment's returnPresent field. Each injectMembers call takes one
 * ReturnPresent from the stored Provider and passes it to the static injectReturnPresent, which
 * callers may also use with an instance they already have.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnDetailFragment_MembersInjector implements MembersInjector<ReturnDetailFragment> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnDetailFragment_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnDetailFragment> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnDetailFragment_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnDetailFragment instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnDetailFragment instance,
      ReturnPresent returnPresent) {
    // Writes the field directly, so it cannot be private.
    instance.returnPresent = returnPresent;
  }
}
