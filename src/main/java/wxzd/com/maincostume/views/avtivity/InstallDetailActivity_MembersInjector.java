/*
 * Fills InstallDetailActivity's @Inject presenter field from a Provider. create or the constructor
 * stores the provider, and injectMembers takes one value from it and writes it through the static
 * injectMProspectEditPresent.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;

public final class InstallDetailActivity_MembersInjector implements MembersInjector<InstallDetailActivity> {
  /**
   * Queried once per injectMembers call.
   */
  private final Provider<ProspectEditPresent> mProspectEditPresentProvider;

  public InstallDetailActivity_MembersInjector(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    this.mProspectEditPresentProvider = mProspectEditPresentProvider;
  }

  public static MembersInjector<InstallDetailActivity> create(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    return new InstallDetailActivity_MembersInjector(mProspectEditPresentProvider);
  }

  @Override
  public void injectMembers(InstallDetailActivity instance) {
    injectMProspectEditPresent(instance, mProspectEditPresentProvider.get());
  }

  /**
   * Writes the package-visible field directly, so this class must stay in the activity's package
   * and the field must not become private.
   */
  public static void injectMProspectEditPresent(InstallDetailActivity instance,
      ProspectEditPresent mProspectEditPresent) {
    instance.mProspectEditPresent = mProspectEditPresent;
  }
}
