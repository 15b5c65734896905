/*
 * Assigns a ReturnPresent to a ReturnWuliuActivity. create() wraps the provider, and injectMembers
 * draws one value from it per call and stores it through injectReturnPresent in the activity's
 * field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnWuliuActivity_MembersInjector implements MembersInjector<ReturnWuliuActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnWuliuActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnWuliuActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnWuliuActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnWuliuActivity instance) {
    // The provider is called each time, so nothing is reused between calls.
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnWuliuActivity instance,
      ReturnPresent returnPresent) {
    instance.returnPresent = returnPresent;
  }
}
