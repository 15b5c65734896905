/*
 * Sets the @Inject presenter field of ProspectSignActivity from a Provider. injectMembers fetches
 * a value with get on each call and passes it to the static setter, which writes the
 * package-private field directly; create is a static factory that does the same as the
 * constructor.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;

public final class ProspectSignActivity_MembersInjector implements MembersInjector<ProspectSignActivity> {
  private final Provider<ProspectEditPresent> mProspectEditPresentProvider;

  public ProspectSignActivity_MembersInjector(Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    this.mProspectEditPresentProvider = mProspectEditPresentProvider;
  }

  public static MembersInjector<ProspectSignActivity> create(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    return new ProspectSignActivity_MembersInjector(mProspectEditPresentProvider);
  }

  @Override
  public void injectMembers(ProspectSignActivity instance) {
    injectMProspectEditPresent(instance, mProspectEditPresentProvider.get());
  }

  public static void injectMProspectEditPresent(ProspectSignActivity instance,
      ProspectEditPresent mProspectEditPresent) {
    instance.mProspectEditPresent = mProspectEditPresent;
  }
}
