/*
 * Assigns a ReturnPresent to a ReturnLizhuActivity. injectMembers takes one value from the
 * provider passed to create() or to the constructor, then sets it through injectReturnPresent.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnLizhuActivity_MembersInjector implements MembersInjector<ReturnLizhuActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnLizhuActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnLizhuActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnLizhuActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnLizhuActivity instance) {
    // The provider is asked on each call, and the result is not kept in this class.
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnLizhuActivity instance,
      ReturnPresent returnPresent) {
    instance.returnPresent = returnPresent;
  }
}
