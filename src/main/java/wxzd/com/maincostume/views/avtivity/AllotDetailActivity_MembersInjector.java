/*
 * Dagger MembersInjector for AllotDetailActivity: injectMembers pulls an AllotPresent from the
 * stored Provider and hands it to the static injectAllotPresent, which writes the allotPresent
 * field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AllotPresent;

public final class AllotDetailActivity_MembersInjector implements MembersInjector<AllotDetailActivity> {
  private final Provider<AllotPresent> allotPresentProvider;

  public AllotDetailActivity_MembersInjector(Provider<AllotPresent> allotPresentProvider) {
    this.allotPresentProvider = allotPresentProvider;
  }

  public static MembersInjector<AllotDetailActivity> create(
      Provider<AllotPresent> allotPresentProvider) {
    return new AllotDetailActivity_MembersInjector(allotPresentProvider);
  }

  @Override
  public void injectMembers(AllotDetailActivity instance) {
    // A value is requested on each call; no instance is cached in this injector.
    injectAllotPresent(instance, allotPresentProvider.get());
  }

  public static void injectAllotPresent(AllotDetailActivity instance, AllotPresent allotPresent) {
    instance.allotPresent = allotPresent;
  }
}
