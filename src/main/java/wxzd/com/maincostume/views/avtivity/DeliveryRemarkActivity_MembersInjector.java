/*
 * Dagger members injector for DeliveryRemarkActivity. The kept DeliveryPresent provider is asked
 * for one presenter in every injectMembers call, and the static injectMDeliveryPresent writes that
 * presenter into the activity's mDeliveryPresent field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.DeliveryPresent;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeliveryRemarkActivity_MembersInjector implements MembersInjector<DeliveryRemarkActivity> {
  private final Provider<DeliveryPresent> mDeliveryPresentProvider;

  public DeliveryRemarkActivity_MembersInjector(Provider<DeliveryPresent> mDeliveryPresentProvider) {
    this.mDeliveryPresentProvider = mDeliveryPresentProvider;
  }

  public static MembersInjector<DeliveryRemarkActivity> create(
      Provider<DeliveryPresent> mDeliveryPresentProvider) {
    return new DeliveryRemarkActivity_MembersInjector(mDeliveryPresentProvider);
  }

  @Override
  public void injectMembers(DeliveryRemarkActivity instance) {
    // Whether each call returns a fresh presenter is decided by the provider's scoping, not here.
    injectMDeliveryPresent(instance, mDeliveryPresentProvider.get());
  }

  public static void injectMDeliveryPresent(DeliveryRemarkActivity instance,
      DeliveryPresent mDeliveryPresent) {
    instance.mDeliveryPresent = mDeliveryPresent;
  }
}
