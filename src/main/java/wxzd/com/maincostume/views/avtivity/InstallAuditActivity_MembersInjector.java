package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;

/**
 * Writes the presenter into the package-private field of the activity. Direct access works because
 * both classes share a package.
 */
public final class InstallAuditActivity_MembersInjector implements MembersInjector<InstallAuditActivity> {
  private final Provider<ProspectEditPresent> mProspectEditPresentProvider;

  public InstallAuditActivity_MembersInjector(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    this.mProspectEditPresentProvider = mProspectEditPresentProvider;
  }

  public static MembersInjector<InstallAuditActivity> create(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    return new InstallAuditActivity_MembersInjector(mProspectEditPresentProvider);
  }

  @Override
  public void injectMembers(InstallAuditActivity instance) {
    // One provider lookup per injection; a new or shared instance depends on the provider.
    injectMProspectEditPresent(instance, mProspectEditPresentProvider.get());
  }

  public static void injectMProspectEditPresent(InstallAuditActivity instance,
      ProspectEditPresent mProspectEditPresent) {
    instance.mProspectEditPresent = mProspectEditPresent;
  }
}
