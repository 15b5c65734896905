/*
 * Fills InventoryPileImageActivity's @Inject presenter field from a Provider. The constructor or
 * create keeps the provider, and injectMembers passes one value from it to the static
 * injectMInventoryPresent.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.InventoryPresent;

public final class InventoryPileImageActivity_MembersInjector implements MembersInjector<InventoryPileImageActivity> {
  /**
   * Queried once per injectMembers call.
   */
  private final Provider<InventoryPresent> mInventoryPresentProvider;

  public InventoryPileImageActivity_MembersInjector(
      Provider<InventoryPresent> mInventoryPresentProvider) {
    this.mInventoryPresentProvider = mInventoryPresentProvider;
  }

  public static MembersInjector<InventoryPileImageActivity> create(
      Provider<InventoryPresent> mInventoryPresentProvider) {
    return new InventoryPileImageActivity_MembersInjector(mInventoryPresentProvider);
  }

  @Override
  public void injectMembers(InventoryPileImageActivity instance) {
    injectMInventoryPresent(instance, mInventoryPresentProvider.get());
  }

  /**
   * Assigns the package-visible field directly, so the field must not become private and this
   * class must stay in the activity's package.
   */
  public static void injectMInventoryPresent(InventoryPileImageActivity instance,
      InventoryPresent mInventoryPresent) {
    instance.mInventoryPresent = mInventoryPresent;
  }
}
