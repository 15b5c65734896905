/*
 * Dagger MembersInjector that sets AllotActivity's allotPresent field from the Provider given at
 * construction, asking it for a value on every injectMembers call.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AllotPresent;

public final class AllotActivity_MembersInjector implements MembersInjector<AllotActivity> {
  private final Provider<AllotPresent> allotPresentProvider;

  public AllotActivity_MembersInjector(Provider<AllotPresent> allotPresentProvider) {
    this.allotPresentProvider = allotPresentProvider;
  }

  public static MembersInjector<AllotActivity> create(Provider<AllotPresent> allotPresentProvider) {
    return new AllotActivity_MembersInjector(allotPresentProvider);
  }

  @Override
  public void injectMembers(AllotActivity instance) {
    injectAllotPresent(instance, allotPresentProvider.get());
  }

  /**
   * Assigns the field directly, so the activity's field must be visible in this package and is
   * simply overwritten if injection runs twice.
   */
  public static void injectAllotPresent(AllotActivity instance, AllotPresent allotPresent) {
    instance.allotPresent = allotPresent;
  }
}
