/*
 * Fills ReturnDetailShowFragment's returnPresent field from a Provider. injectMembers asks the
 * provider for a value on every call; whether that value is new or shared depends on the provider.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnDetailShowFragment_MembersInjector implements MembersInjector<ReturnDetailShowFragment> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnDetailShowFragment_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnDetailShowFragment> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnDetailShowFragment_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnDetailShowFragment instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnDetailShowFragment instance,
      ReturnPresent returnPresent) {
    // The direct write only works while returnPresent stays visible inside this package.
    instance.returnPresent = returnPresent;
  }
}
