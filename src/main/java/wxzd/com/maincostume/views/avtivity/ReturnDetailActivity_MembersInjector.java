/*
 * Sets the returnPresent field of a ReturnDetailActivity. create() wraps a ReturnPresent provider,
 * and each injectMembers call takes one value from it and passes it to injectReturnPresent, which
 * assigns the field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnDetailActivity_MembersInjector implements MembersInjector<ReturnDetailActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnDetailActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnDetailActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnDetailActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnDetailActivity instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnDetailActivity instance,
      ReturnPresent returnPresent) {
    // This is a plain assignment from another class, so the activity's field must stay visible
    // within this package.
    instance.returnPresent = returnPresent;
  }
}
