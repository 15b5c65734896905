/*
 * Writes a ReturnPresent obtained from its Provider into the returnPresent field of
 * ReturnAddActivity. injectMembers calls get on every invocation and passes the result to the
 * static setter, which assigns the field directly from this package.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnAddActivity_MembersInjector implements MembersInjector<ReturnAddActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnAddActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnAddActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnAddActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnAddActivity instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnAddActivity instance,
      ReturnPresent returnPresent) {
    instance.returnPresent = returnPresent;
  }
}
