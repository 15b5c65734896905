/*
 * Fills FinishAuditActivity's injected presenter field. create wraps a provider, and injectMembers
 * asks that provider for a ProspectEditPresent on every call, then assigns it through
 * injectMProspectEditPresent.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;

public final class FinishAuditActivity_MembersInjector implements MembersInjector<FinishAuditActivity> {
  private final Provider<ProspectEditPresent> mProspectEditPresentProvider;

  public FinishAuditActivity_MembersInjector(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    this.mProspectEditPresentProvider = mProspectEditPresentProvider;
  }

  public static MembersInjector<FinishAuditActivity> create(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    return new FinishAuditActivity_MembersInjector(mProspectEditPresentProvider);
  }

  @Override
  public void injectMembers(FinishAuditActivity instance) {
    // Whether get hands back a new or shared instance depends on how the provider is scoped.
    injectMProspectEditPresent(instance, mProspectEditPresentProvider.get());
  }

  public static void injectMProspectEditPresent(FinishAuditActivity instance,
      ProspectEditPresent mProspectEditPresent) {
    // This is a direct write from the same package, so mProspectEditPresent must stay non-private
    // in the activity.
    instance.mProspectEditPresent = mProspectEditPresent;
  }
}
