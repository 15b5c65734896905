/*
 * Dagger members injector for ChangePasswordActivity. The provider passed to the constructor or to
 * create is stored, injectMembers fetches one ChangePasswordPresent from it per call, and the
 * static injectMChangePasswordPresent writes that presenter into the activity's
 * mChangePasswordPresent field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.ChangePasswordPresent;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<ChangePasswordPresent> mChangePasswordPresentProvider;

  public ChangePasswordActivity_MembersInjector(
      Provider<ChangePasswordPresent> mChangePasswordPresentProvider) {
    this.mChangePasswordPresentProvider = mChangePasswordPresentProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<ChangePasswordPresent> mChangePasswordPresentProvider) {
    return new ChangePasswordActivity_MembersInjector(mChangePasswordPresentProvider);
  }

  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    injectMChangePasswordPresent(instance, mChangePasswordPresentProvider.get());
  }

  public static void injectMChangePasswordPresent(ChangePasswordActivity instance,
      ChangePasswordPresent mChangePasswordPresent) {
    // Plain assignment to a package-visible field; no null check is made here.
    instance.mChangePasswordPresent = mChangePasswordPresent;
  }
}
