/*
 * Puts a ReturnPresent into a ReturnSignSelectErpActivity. The single provider field feeds
 * injectMembers, which fetches a value and routes it through the static injectReturnPresent into
 * the activity's returnPresent field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnSignSelectErpActivity_MembersInjector implements MembersInjector<ReturnSignSelectErpActivity> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnSignSelectErpActivity_MembersInjector(Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnSignSelectErpActivity> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnSignSelectErpActivity_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnSignSelectErpActivity instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnSignSelectErpActivity instance,
      ReturnPresent returnPresent) {
    // This writes the field directly, so it must stay non-private for this class in the same
    // package.
    instance.returnPresent = returnPresent;
  }
}
