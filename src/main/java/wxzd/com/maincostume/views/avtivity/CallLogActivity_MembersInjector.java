/*
 * Dagger members injector for CallLogActivity. It keeps a ProspectEditPresent provider;
 * injectMembers takes one instance from it per call and the static injectMProspectEditPresent
 * assigns that instance to the activity's mProspectEditPresent field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CallLogActivity_MembersInjector implements MembersInjector<CallLogActivity> {
  private final Provider<ProspectEditPresent> mProspectEditPresentProvider;

  public CallLogActivity_MembersInjector(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    this.mProspectEditPresentProvider = mProspectEditPresentProvider;
  }

  public static MembersInjector<CallLogActivity> create(
      Provider<ProspectEditPresent> mProspectEditPresentProvider) {
    return new CallLogActivity_MembersInjector(mProspectEditPresentProvider);
  }

  @Override
  public void injectMembers(CallLogActivity instance) {
    // One provider lookup per injection; whether that yields a new or shared presenter depends on
    // how the provider is scoped.
    injectMProspectEditPresent(instance, mProspectEditPresentProvider.get());
  }

  public static void injectMProspectEditPresent(CallLogActivity instance,
      ProspectEditPresent mProspectEditPresent) {
    instance.mProspectEditPresent = mProspectEditPresent;
  }
}
