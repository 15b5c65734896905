/*
 * Dagger members injector for DeliveryDetailActivity. create and the constructor both just keep
 * the DeliveryPresent provider; injectMembers pulls one presenter from it and the static
 * injectMDeliveryPresent stores it in the activity's mDeliveryPresent field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.DeliveryPresent;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeliveryDetailActivity_MembersInjector implements MembersInjector<DeliveryDetailActivity> {
  private final Provider<DeliveryPresent> mDeliveryPresentProvider;

  public DeliveryDetailActivity_MembersInjector(Provider<DeliveryPresent> mDeliveryPresentProvider) {
    this.mDeliveryPresentProvider = mDeliveryPresentProvider;
  }

  public static MembersInjector<DeliveryDetailActivity> create(
      Provider<DeliveryPresent> mDeliveryPresentProvider) {
    return new DeliveryDetailActivity_MembersInjector(mDeliveryPresentProvider);
  }

  @Override
  public void injectMembers(DeliveryDetailActivity instance) {
    // One provider lookup per injection; the static helper can also be called directly with a
    // presenter.
    injectMDeliveryPresent(instance, mDeliveryPresentProvider.get());
  }

  public static void injectMDeliveryPresent(DeliveryDetailActivity instance,
      DeliveryPresent mDeliveryPresent) {
    instance.mDeliveryPresent = mDeliveryPresent;
  }
}
