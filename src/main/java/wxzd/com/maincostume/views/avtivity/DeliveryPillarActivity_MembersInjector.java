/*
 * Dagger members injector for DeliveryPillarActivity. It stores a DeliveryPresent provider;
 * injectMembers asks it for one presenter each time and the static injectMDeliveryPresent assigns
 * that presenter to the activity's mDeliveryPresent field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.DeliveryPresent;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeliveryPillarActivity_MembersInjector implements MembersInjector<DeliveryPillarActivity> {
  private final Provider<DeliveryPresent> mDeliveryPresentProvider;

  public DeliveryPillarActivity_MembersInjector(
      Provider<DeliveryPresent> mDeliveryPresentProvider) {
    this.mDeliveryPresentProvider = mDeliveryPresentProvider;
  }

  public static MembersInjector<DeliveryPillarActivity> create(
      Provider<DeliveryPresent> mDeliveryPresentProvider) {
    return new DeliveryPillarActivity_MembersInjector(mDeliveryPresentProvider);
  }

  @Override
  public void injectMembers(DeliveryPillarActivity instance) {
    injectMDeliveryPresent(instance, mDeliveryPresentProvider.get());
  }

  public static void injectMDeliveryPresent(DeliveryPillarActivity instance,
      DeliveryPresent mDeliveryPresent) {
    // Field assignment only, so the activity's field must not be private.
    instance.mDeliveryPresent = mDeliveryPresent;
  }
}
