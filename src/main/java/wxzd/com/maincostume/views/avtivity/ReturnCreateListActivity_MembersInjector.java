/*
 * Fills the returnPresent field of a ReturnCreateListActivity from a Provider of ReturnPresent.
 * injectMembers fetches a value each time it runs and hands it to the static injectReturnPresent,
 * which also serves callers that already hold a ReturnPresent.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnCreateListActivity_MembersInjector implements MembersInjector<ReturnCreateListActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnCreateListActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnCreateListActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnCreateListActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnCreateListActivity instance) {
    // Each injection calls Provider.get() once; sharing across calls is up to the Provider.
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnCreateListActivity instance,
      ReturnPresent returnPresent) {
    // Writes the field directly, so it must stay non-private in ReturnCreateListActivity.
    instance.returnPresent = returnPresent;
  }
}
