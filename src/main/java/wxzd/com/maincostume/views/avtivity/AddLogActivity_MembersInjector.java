/*
 * Dagger MembersInjector that fills AddLogActivity's mProspectEditPresent field with a value
 * pulled from the provider on each injectMembers call. The static helper lets a component set the
 * field directly with a value it already holds.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;

public final class AddLogActivity_MembersInjector implements MembersInjector<AddLogActivity> {
  private final Provider<ProspectEditPresent> mProspectEditPresentProvider;

  public AddLogActivity_MembersInjector(Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    this.mProspectEditPresentProvider = mProspectEditPresentProvider;
  }

  public static MembersInjector<AddLogActivity> create(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    return new AddLogActivity_MembersInjector(mProspectEditPresentProvider);
  }

  @Override
  public void injectMembers(AddLogActivity instance) {
    // get is called on every injection, so whether instances are shared depends on the provider's
    // scope.
    injectMProspectEditPresent(instance, mProspectEditPresentProvider.get());
  }

  public static void injectMProspectEditPresent(
      AddLogActivity instance, ProspectEditPresent mProspectEditPresent) {
    instance.mProspectEditPresent = mProspectEditPresent;
  }
}
