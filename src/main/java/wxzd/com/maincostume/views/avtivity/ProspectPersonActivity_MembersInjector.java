/*
 * Sets the presenter field of ProspectPersonActivity from a Provider. injectMembers takes one
 * instance from the provider and passes it to the static helper. The helper writes the
 * package-visible field directly, which is why this class sits in the activity's package.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;

public final class ProspectPersonActivity_MembersInjector implements MembersInjector<ProspectPersonActivity> {
  private final Provider<ProspectEditPresent> mProspectEditPresentProvider;

  public ProspectPersonActivity_MembersInjector(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    this.mProspectEditPresentProvider = mProspectEditPresentProvider;
  }

  public static MembersInjector<ProspectPersonActivity> create(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    return new ProspectPersonActivity_MembersInjector(mProspectEditPresentProvider);
  }

  @Override
  public void injectMembers(ProspectPersonActivity instance) {
    // Each call asks the provider again; whether that yields a new or a shared presenter depends
    // on how the provider is bound.
    injectMProspectEditPresent(instance, mProspectEditPresentProvider.get());
  }

  public static void injectMProspectEditPresent(ProspectPersonActivity instance,
      ProspectEditPresent mProspectEditPresent) {
    instance.mProspectEditPresent = mProspectEditPresent;
  }
}
