/*
 * Sets the @Inject presenter field of ProspectSureActivity from a Provider. injectMembers fetches
 * a value with get on each call and passes it to the static setter, which assigns the
 * package-private field directly; create is a static factory equivalent to the constructor.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;

public final class ProspectSureActivity_MembersInjector implements MembersInjector<ProspectSureActivity> {
  private final Provider<ProspectEditPresent> mProspectEditPresentProvider;

  public ProspectSureActivity_MembersInjector(Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    this.mProspectEditPresentProvider = mProspectEditPresentProvider;
  }

  public static MembersInjector<ProspectSureActivity> create(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    return new ProspectSureActivity_MembersInjector(mProspectEditPresentProvider);
  }

  @Override
  public void injectMembers(ProspectSureActivity instance) {
    injectMProspectEditPresent(instance, mProspectEditPresentProvider.get());
  }

  public static void injectMProspectEditPresent(ProspectSureActivity instance,
      ProspectEditPresent mProspectEditPresent) {
    instance.mProspectEditPresent = mProspectEditPresent;
  }
}
