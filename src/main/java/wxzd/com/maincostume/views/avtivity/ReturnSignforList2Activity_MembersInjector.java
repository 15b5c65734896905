/*
 * Gives a ReturnSignforList2Activity a ReturnPresent. The provider passed to create() is kept, and
 * injectMembers takes one value from it on each call and assigns it through injectReturnPresent.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnSignforList2Activity_MembersInjector implements MembersInjector<ReturnSignforList2Activity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnSignforList2Activity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnSignforList2Activity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnSignforList2Activity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnSignforList2Activity instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnSignforList2Activity instance,
      ReturnPresent returnPresent) {
    // Plain assignment, so the field must not be private, and repeating the injection overwrites
    // the earlier value.
    instance.returnPresent = returnPresent;
  }
}
