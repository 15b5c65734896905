/*
 * Sets the returnPresent field of a ReturnCreateList2Activity from a Provider of ReturnPresent.
 * injectMembers fetches a value on each call and passes it to the static injectReturnPresent,
 * which can also be used directly with an existing ReturnPresent.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnCreateList2Activity_MembersInjector implements MembersInjector<ReturnCreateList2Activity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnCreateList2Activity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnCreateList2Activity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnCreateList2Activity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnCreateList2Activity instance) {
    // One Provider.get() per injection; whether calls share an instance depends on the Provider.
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnCreateList2Activity instance,
      ReturnPresent returnPresent) {
    // Direct assignment, so the field must be visible from this package rather than private.
    instance.returnPresent = returnPresent;
  }
}
