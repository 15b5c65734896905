/*
 * Fills the returnPresent field of a ReturnSignforCreateList2Activity. The provider kept by the
 * constructor is asked once in each injectMembers call, and the value it returns goes through
 * injectReturnPresent into the activity.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnSignforCreateList2Activity_MembersInjector implements MembersInjector<ReturnSignforCreateList2Activity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnSignforCreateList2Activity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnSignforCreateList2Activity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnSignforCreateList2Activity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnSignforCreateList2Activity instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnSignforCreateList2Activity instance,
      ReturnPresent returnPresent) {
    // This field is assigned from outside the activity, so it cannot be private, and a second call
    // replaces the first value.
    instance.returnPresent = returnPresent;
  }
}
