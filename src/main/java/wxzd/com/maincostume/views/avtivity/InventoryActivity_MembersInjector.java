/*
 * Fills InventoryActivity's @Inject presenter field from a Provider. The constructor or create
 * stores the provider, and injectMembers passes one value from it to the static
 * injectMInventoryPresent.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.InventoryPresent;

public final class InventoryActivity_MembersInjector implements MembersInjector<InventoryActivity> {
  /**
   * Queried once per injectMembers call.
   */
  private final Provider<InventoryPresent> mInventoryPresentProvider;

  public InventoryActivity_MembersInjector(Provider<InventoryPresent> mInventoryPresentProvider) {
    this.mInventoryPresentProvider = mInventoryPresentProvider;
  }

  public static MembersInjector<InventoryActivity> create(
      Provider<InventoryPresent> mInventoryPresentProvider) {
    return new InventoryActivity_MembersInjector(mInventoryPresentProvider);
  }

  @Override
  public void injectMembers(InventoryActivity instance) {
    injectMInventoryPresent(instance, mInventoryPresentProvider.get());
  }

  /**
   * Assigns the package-visible field directly, so this class must share the activity's package.
   */
  public static void injectMInventoryPresent(InventoryActivity instance,
      InventoryPresent mInventoryPresent) {
    instance.mInventoryPresent = mInventoryPresent;
  }
}
