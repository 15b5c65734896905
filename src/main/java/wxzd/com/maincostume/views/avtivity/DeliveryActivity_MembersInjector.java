/*
 * Dagger members injector for DeliveryActivity. It holds a DeliveryPresent provider, and each
 * injectMembers call takes one presenter from it and hands it to the static
 * injectMDeliveryPresent, which sets the activity's mDeliveryPresent field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.DeliveryPresent;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeliveryActivity_MembersInjector implements MembersInjector<DeliveryActivity> {
  private final Provider<DeliveryPresent> mDeliveryPresentProvider;

  public DeliveryActivity_MembersInjector(Provider<DeliveryPresent> mDeliveryPresentProvider) {
    this.mDeliveryPresentProvider = mDeliveryPresentProvider;
  }

  public static MembersInjector<DeliveryActivity> create(
      Provider<DeliveryPresent> mDeliveryPresentProvider) {
    return new DeliveryActivity_MembersInjector(mDeliveryPresentProvider);
  }

  @Override
  public void injectMembers(DeliveryActivity instance) {
    // Provider is queried on each call, so injecting twice can yield a different presenter unless
    // the binding is scoped.
    injectMDeliveryPresent(instance, mDeliveryPresentProvider.get());
  }

  public static void injectMDeliveryPresent(DeliveryActivity instance,
      DeliveryPresent mDeliveryPresent) {
    instance.mDeliveryPresent = mDeliveryPresent;
  }
}
