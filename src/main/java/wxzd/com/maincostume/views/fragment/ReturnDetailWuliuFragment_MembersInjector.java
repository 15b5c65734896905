/*
 * Fills ReturnDetailWuliuFragment's returnPresent field. create and the constructor both just
 * store the Provider; nothing is fetched until injectMembers runs and passes the provider's value
 * to injectReturnPresent.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ReturnPresent;

public final class ReturnDetailWuliuFragment_MembersInjector implements MembersInjector<ReturnDetailWuliuFragment> {
  private final Provider<ReturnPresent> returnPresentProvider;

  public ReturnDetailWuliuFragment_MembersInjector(
      Provider<ReturnPresent> returnPresentProvider) {
    this.returnPresentProvider = returnPresentProvider;
  }

  public static MembersInjector<ReturnDetailWuliuFragment> create(
      Provider<ReturnPresent> returnPresentProvider) {
    return new ReturnDetailWuliuFragment_MembersInjector(returnPresentProvider);
  }

  @Override
  public void injectMembers(ReturnDetailWuliuFragment instance) {
    injectReturnPresent(instance, returnPresentProvider.get());
  }

  public static void injectReturnPresent(ReturnDetailWuliuFragment instance,
      ReturnPresent returnPresent) {
    // A plain field write, which works because this class is in the same package as the fragment.
    instance.returnPresent = returnPresent;
  }
}
