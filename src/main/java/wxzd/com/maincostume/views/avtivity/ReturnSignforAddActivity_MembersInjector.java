/*
 * Injects a ReturnSignforAddActivity with a ReturnPresent. injectMembers asks the stored provider
 * for one value per call and assigns it via injectReturnPresent, which also accepts an instance
 * supplied directly by a caller.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnSignforAddActivity_MembersInjector implements MembersInjector<ReturnSignforAddActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnSignforAddActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnSignforAddActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnSignforAddActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnSignforAddActivity instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnSignforAddActivity instance,
      ReturnPresent returnPresent) {
    // Overwrites any earlier value, and the field must remain visible to this package.
    instance.returnPresent = returnPresent;
  }
}
