/*
 * Supplies ReturnFahuoActivity with a ReturnPresent. Each injectMembers call fetches one value
 * from the held provider and stores it through injectReturnPresent, which callers can also use
 * with a value they already have.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnFahuoActivity_MembersInjector implements MembersInjector<ReturnFahuoActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnFahuoActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnFahuoActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnFahuoActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnFahuoActivity instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnFahuoActivity instance,
      ReturnPresent returnPresent) {
    // A direct write, so the field needs package access.
    instance.returnPresent = returnPresent;
  }
}
