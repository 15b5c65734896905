/*
 * Dagger members injector for DeportActivity. It keeps a DeportPresent provider, and each
 * injectMembers call takes one presenter from it and passes it to the static injectMDeportPresent,
 * which assigns the activity's mDeportPresent field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.DeportPresent;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeportActivity_MembersInjector implements MembersInjector<DeportActivity> {
  private final Provider<DeportPresent> mDeportPresentProvider;

  public DeportActivity_MembersInjector(Provider<DeportPresent> mDeportPresentProvider) {
    this.mDeportPresentProvider = mDeportPresentProvider;
  }

  public static MembersInjector<DeportActivity> create(
      Provider<DeportPresent> mDeportPresentProvider) {
    return new DeportActivity_MembersInjector(mDeportPresentProvider);
  }

  @Override
  public void injectMembers(DeportActivity instance) {
    injectMDeportPresent(instance, mDeportPresentProvider.get());
  }

  public static void injectMDeportPresent(DeportActivity instance, DeportPresent mDeportPresent) {
    // This is the field DeportActivity uses to request the warehouse list.
    instance.mDeportPresent = mDeportPresent;
  }
}
