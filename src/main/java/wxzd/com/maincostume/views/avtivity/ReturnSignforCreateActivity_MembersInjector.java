/*
 * Gives a ReturnSignforCreateActivity its ReturnPresent. create() keeps the provider, and each
 * injectMembers call takes one value from it and has injectReturnPresent assign it to the
 * activity's returnPresent field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnSignforCreateActivity_MembersInjector implements MembersInjector<ReturnSignforCreateActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnSignforCreateActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnSignforCreateActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnSignforCreateActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnSignforCreateActivity instance) {
    // There is no check for null here, because the provider's result is passed on unchanged.
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnSignforCreateActivity instance,
      ReturnPresent returnPresent) {
    instance.returnPresent = returnPresent;
  }
}
