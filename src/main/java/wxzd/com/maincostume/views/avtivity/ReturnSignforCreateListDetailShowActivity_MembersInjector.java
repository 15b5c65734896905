/*
 * Sets the returnPresent field of a ReturnSignforCreateListDetailShowActivity. Each injectMembers
 * call asks the held provider for one ReturnPresent and hands it to injectReturnPresent. Callers
 * that already hold a value can call that method directly.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnSignforCreateListDetailShowActivity_MembersInjector implements MembersInjector<ReturnSignforCreateListDetailShowActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnSignforCreateListDetailShowActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnSignforCreateListDetailShowActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnSignforCreateListDetailShowActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnSignforCreateListDetailShowActivity instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnSignforCreateListDetailShowActivity instance,
      ReturnPresent returnPresent) {
    // The field is written from this class, so it needs package visibility in the activity.
    instance.returnPresent = returnPresent;
  }
}
