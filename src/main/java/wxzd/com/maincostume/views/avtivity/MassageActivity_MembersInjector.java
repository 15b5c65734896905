/*
 * Injects MassagePresent into MassageActivity. injectMembers takes one instance from the provider
 * per call and writes it straight into the package-visible mMassagePresent field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.MassagePresent;

public final class MassageActivity_MembersInjector implements MembersInjector<MassageActivity> {
  private final Provider<MassagePresent> mMassagePresentProvider;

  public MassageActivity_MembersInjector(Provider<MassagePresent> mMassagePresentProvider) {
    this.mMassagePresentProvider = mMassagePresentProvider;
  }

  public static MembersInjector<MassageActivity> create(
      Provider<MassagePresent> mMassagePresentProvider) {
    return new MassageActivity_MembersInjector(mMassagePresentProvider);
  }

  @Override
  public void injectMembers(MassageActivity instance) {
    // The provider is asked again on each injection, so scoping depends on the provider.
    injectMMassagePresent(instance, mMassagePresentProvider.get());
  }

  public static void injectMMassagePresent(MassageActivity instance,
      MassagePresent mMassagePresent) {
    instance.mMassagePresent = mMassagePresent;
  }
}
