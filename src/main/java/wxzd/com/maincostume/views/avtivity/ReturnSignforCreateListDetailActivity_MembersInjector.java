/*
 * Supplies a ReturnSignforCreateListDetailActivity with a ReturnPresent. injectMembers reads one
 * value from the provider that create() stored and passes it to the static injectReturnPresent,
 * which sets the activity's field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnSignforCreateListDetailActivity_MembersInjector implements MembersInjector<ReturnSignforCreateListDetailActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnSignforCreateListDetailActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnSignforCreateListDetailActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnSignforCreateListDetailActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnSignforCreateListDetailActivity instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnSignforCreateListDetailActivity instance,
      ReturnPresent returnPresent) {
    // A direct write, so the activity's field must stay accessible here, and each call replaces
    // whatever was there before.
    instance.returnPresent = returnPresent;
  }
}
