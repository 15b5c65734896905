/*
 * Sets the returnPresent field of a ReturnCreateActivity from a Provider of ReturnPresent.
 * injectMembers asks the Provider on each call and hands the value to the static
 * injectReturnPresent, which can also be called directly with a ready ReturnPresent.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnCreateActivity_MembersInjector implements MembersInjector<ReturnCreateActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnCreateActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnCreateActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnCreateActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnCreateActivity instance) {
    // One Provider.get() per injection; the Provider decides whether repeated calls share an
    // instance.
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnCreateActivity instance,
      ReturnPresent returnPresent) {
    // Plain field write, so returnPresent must not be private in ReturnCreateActivity.
    instance.returnPresent = returnPresent;
  }
}
