/*
 * Injects a ReturnPresent into a ReturnSignforListActivity. injectMembers fetches one value from
 * the stored provider and forwards it to the static injectReturnPresent, which writes the
 * activity's returnPresent field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnSignforListActivity_MembersInjector implements MembersInjector<ReturnSignforListActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnSignforListActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnSignforListActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnSignforListActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnSignforListActivity instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnSignforListActivity instance,
      ReturnPresent returnPresent) {
    // Direct field access requires that the field stays visible within this package.
    instance.returnPresent = returnPresent;
  }
}
