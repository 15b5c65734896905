/*
 * Sets the returnPresent field of a ReturnDetailShowActivity. The stored provider is asked for one
 * ReturnPresent on each injectMembers call, and that value goes through injectReturnPresent into
 * the field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnDetailShowActivity_MembersInjector implements MembersInjector<ReturnDetailShowActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnDetailShowActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnDetailShowActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnDetailShowActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnDetailShowActivity instance) {
    // Nothing is cached here, so two calls on the same activity each ask the provider again.
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnDetailShowActivity instance,
      ReturnPresent returnPresent) {
    instance.returnPresent = returnPresent;
  }
}
