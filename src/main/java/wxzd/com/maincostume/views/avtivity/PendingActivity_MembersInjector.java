/*
 * Injects AfterSaleListPresenter into PendingActivity's detailPresenter field. Each injectMembers
 * call fetches a fresh value from the provider, and the static helper lets the field be set
 * directly.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AfterSaleListPresenter;

public final class PendingActivity_MembersInjector implements MembersInjector<PendingActivity> {
  private final Provider<AfterSaleListPresenter> detailPresenterProvider;

  public PendingActivity_MembersInjector(Provider<AfterSaleListPresenter> detailPresenterProvider) {
    this.detailPresenterProvider = detailPresenterProvider;
  }

  public static MembersInjector<PendingActivity> create(
      Provider<AfterSaleListPresenter> detailPresenterProvider) {
    return new PendingActivity_MembersInjector(detailPresenterProvider);
  }

  @Override
  public void injectMembers(PendingActivity instance) {
    injectDetailPresenter(instance, detailPresenterProvider.get());
  }

  public static void injectDetailPresenter(PendingActivity instance,
      AfterSaleListPresenter detailPresenter) {
    // A plain field write: the same presenter instance is shared, not copied.
    instance.detailPresenter = detailPresenter;
  }
}
