/*
 * Supplies a ProspectEditPresent to an InstallStartFragment by assigning its mProspectEditPresent
 * field. The Provider is held from construction, and injectMembers takes one value from it per
 * call and hands it to the static setter.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;

public final class InstallStartFragment_MembersInjector
    implements MembersInjector<InstallStartFragment> {
  private final Provider<ProspectEditPresent> mProspectEditPresentProvider;

  public InstallStartFragment_MembersInjector(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    this.mProspectEditPresentProvider = mProspectEditPresentProvider;
  }

  public static MembersInjector<InstallStartFragment> create(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    return new InstallStartFragment_MembersInjector(mProspectEditPresentProvider);
  }

  @Override
  public void injectMembers(InstallStartFragment instance) {
    // Subclasses such as InstallSilentFragment receive the same field through this injector's
    // target type.
    injectMProspectEditPresent(instance, mProspectEditPresentProvider.get());
  }

  public static void injectMProspectEditPresent(
      InstallStartFragment instance, ProspectEditPresent mProspectEditPresent) {
    // Direct field assignment requires mProspectEditPresent to be accessible within this package.
    instance.mProspectEditPresent = mProspectEditPresent;
  }
}
