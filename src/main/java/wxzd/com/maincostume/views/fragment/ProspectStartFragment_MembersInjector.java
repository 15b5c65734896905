/*
 * Fills ProspectStartFragment's mProspectEditPresent from a Provider. create wraps the provider,
 * and each injectMembers call takes a fresh value from it and passes it to the static setter.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;

public final class ProspectStartFragment_MembersInjector implements MembersInjector<ProspectStartFragment> {
  private final Provider<ProspectEditPresent> mProspectEditPresentProvider;

  public ProspectStartFragment_MembersInjector(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    this.mProspectEditPresentProvider = mProspectEditPresentProvider;
  }

  public static MembersInjector<ProspectStartFragment> create(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    return new ProspectStartFragment_MembersInjector(mProspectEditPresentProvider);
  }

  @Override
  public void injectMembers(ProspectStartFragment instance) {
    injectMProspectEditPresent(instance, mProspectEditPresentProvider.get());
  }

  public static void injectMProspectEditPresent(ProspectStartFragment instance,
      ProspectEditPresent mProspectEditPresent) {
    // The assignment requires mProspectEditPresent to be visible from this package.
    instance.mProspectEditPresent = mProspectEditPresent;
  }
}
