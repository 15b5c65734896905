/*
 * Gives a ReturnExpressActivity its ReturnPresent. injectMembers pulls a value from the provider
 * that create() stored and hands it to the static injectReturnPresent, which writes it into the
 * activity's field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnExpressActivity_MembersInjector implements MembersInjector<ReturnExpressActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnExpressActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnExpressActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnExpressActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnExpressActivity instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnExpressActivity instance,
      ReturnPresent returnPresent) {
    // The field is written directly, so it must not be made private in the activity.
    instance.returnPresent = returnPresent;
  }
}
