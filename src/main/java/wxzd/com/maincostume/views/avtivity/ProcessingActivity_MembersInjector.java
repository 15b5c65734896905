/*
 * Fills the detailPresenter field of a ProcessingActivity with an AfterSaleListPresenter taken
 * from a Provider. The create method wraps the provider. injectMembers pulls one value per call
 * and passes it to the static injectDetailPresenter, which assigns the field directly. That
 * assignment needs the field to be visible inside this package.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AfterSaleListPresenter;

public final class ProcessingActivity_MembersInjector implements MembersInjector<ProcessingActivity> {
  private final Provider<AfterSaleListPresenter> detailPresenterProvider;

  public ProcessingActivity_MembersInjector(
      Provider<AfterSaleListPresenter> detailPresenterProvider) {
    this.detailPresenterProvider = detailPresenterProvider;
  }

  public static MembersInjector<ProcessingActivity> create(
      Provider<AfterSaleListPresenter> detailPresenterProvider) {
    return new ProcessingActivity_MembersInjector(detailPresenterProvider);
  }

  @Override
  public void injectMembers(ProcessingActivity instance) {
    // The provider is read at injection time, not when the injector is built, so one injector can
    // serve several activity instances.
    injectDetailPresenter(instance, detailPresenterProvider.get());
  }

  public static void injectDetailPresenter(ProcessingActivity instance,
      AfterSaleListPresenter detailPresenter) {
    instance.detailPresenter = detailPresenter;
  }
}
