/*
 * Supplies an AfterSaleListPresenter to an AfterSaleListFragment by writing it into the fragment's
 * listPresenter field. The Provider is stored at construction, and each injectMembers call asks it
 * for a presenter and passes that to the static setter.
 */
package wxzd.com.maincostume.views.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AfterSaleListPresenter;

public final class AfterSaleListFragment_MembersInjector
    implements MembersInjector<AfterSaleListFragment> {
  private final Provider<AfterSaleListPresenter> listPresenterProvider;

  public AfterSaleListFragment_MembersInjector(
      Provider<AfterSaleListPresenter> listPresenterProvider) {
    this.listPresenterProvider = listPresenterProvider;
  }

  public static MembersInjector<AfterSaleListFragment> create(
      Provider<AfterSaleListPresenter> listPresenterProvider) {
    return new AfterSaleListFragment_MembersInjector(listPresenterProvider);
  }

  @Override
  public void injectMembers(AfterSaleListFragment instance) {
    // A presenter is fetched from the Provider on every call, so injecting twice runs the Provider
    // twice.
    injectListPresenter(instance, listPresenterProvider.get());
  }

  public static void injectListPresenter(
      AfterSaleListFragment instance, AfterSaleListPresenter listPresenter) {
    // Writes the field directly, so listPresenter must stay visible to this package.
    instance.listPresenter = listPresenter;
  }
}
