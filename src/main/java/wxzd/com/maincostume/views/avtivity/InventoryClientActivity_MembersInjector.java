/*
 * Fills InventoryClientActivity's @Inject presenter field from a Provider. The constructor or
 * create keeps the provider, and injectMembers passes one value from it to the static
 * injectMInventoryPresent.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.InventoryPresent;

public final class InventoryClientActivity_MembersInjector implements MembersInjector<InventoryClientActivity> {
  /**
   * Queried once per injectMembers call.
   */
  private final Provider<InventoryPresent> mInventoryPresentProvider;

  public InventoryClientActivity_MembersInjector(
      Provider<InventoryPresent> mInventoryPresentProvider) {
    this.mInventoryPresentProvider = mInventoryPresentProvider;
  }

  public static MembersInjector<InventoryClientActivity> create(
      Provider<InventoryPresent> mInventoryPresentProvider) {
    return new InventoryClientActivity_MembersInjector(mInventoryPresentProvider);
  }

  @Override
  public void injectMembers(InventoryClientActivity instance) {
    injectMInventoryPresent(instance, mInventoryPresentProvider.get());
  }

  /**
   * Assigns the package-visible field directly, which requires this class to share the activity's
   * package.
   */
  public static void injectMInventoryPresent(InventoryClientActivity instance,
      InventoryPresent mInventoryPresent) {
    instance.mInventoryPresent = mInventoryPresent;
  }
}
