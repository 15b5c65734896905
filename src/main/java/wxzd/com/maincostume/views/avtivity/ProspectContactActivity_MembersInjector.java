/*
 * Sets the mProspectEditPresent field of a ProspectContactActivity from a Provider. The create
 * method wraps the provider. injectMembers fetches one ProspectEditPresent and passes it to the
 * static injectMProspectEditPresent, which assigns the package-visible field. Nothing here touches
 * the activity's other fields or its presenter reference from its base class.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;

public final class ProspectContactActivity_MembersInjector implements MembersInjector<ProspectContactActivity> {
  private final Provider<ProspectEditPresent> mProspectEditPresentProvider;

  public ProspectContactActivity_MembersInjector(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    this.mProspectEditPresentProvider = mProspectEditPresentProvider;
  }

  public static MembersInjector<ProspectContactActivity> create(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    return new ProspectContactActivity_MembersInjector(mProspectEditPresentProvider);
  }

  @Override
  public void injectMembers(ProspectContactActivity instance) {
    // One value is taken from the provider each time an activity is injected.
    injectMProspectEditPresent(instance, mProspectEditPresentProvider.get());
  }

  public static void injectMProspectEditPresent(ProspectContactActivity instance,
      ProspectEditPresent mProspectEditPresent) {
    instance.mProspectEditPresent = mProspectEditPresent;
  }
}
