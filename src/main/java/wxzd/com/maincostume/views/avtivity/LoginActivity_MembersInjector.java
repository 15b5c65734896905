/*
 * Sets the LoginPresent field of a LoginActivity from a provider: create wraps the provider, and
 * each injectMembers call takes a value from it and writes it to mLoginPresent through the static
 * injectMLoginPresent.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.LoginPresent;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresent> mLoginPresentProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresent> mLoginPresentProvider) {
    this.mLoginPresentProvider = mLoginPresentProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresent> mLoginPresentProvider) {
    return new LoginActivity_MembersInjector(mLoginPresentProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectMLoginPresent(instance, mLoginPresentProvider.get());
  }

  public static void injectMLoginPresent(LoginActivity instance, LoginPresent mLoginPresent) {
    instance.mLoginPresent = mLoginPresent;
  }
}
