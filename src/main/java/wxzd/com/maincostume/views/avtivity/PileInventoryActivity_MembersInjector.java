/*
 * Sets the mInventoryPresent field of a PileInventoryActivity from a Provider. The create method
 * wraps the provider. injectMembers takes one InventoryPresent from it and hands that to the
 * static injectMInventoryPresent, which writes the field directly. So the field must not be
 * private, and this class must share the activity's package.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.InventoryPresent;

public final class PileInventoryActivity_MembersInjector implements MembersInjector<PileInventoryActivity> {
  private final Provider<InventoryPresent> mInventoryPresentProvider;

  public PileInventoryActivity_MembersInjector(Provider<InventoryPresent> mInventoryPresentProvider) {
    this.mInventoryPresentProvider = mInventoryPresentProvider;
  }

  public static MembersInjector<PileInventoryActivity> create(Provider<InventoryPresent> mInventoryPresentProvider) {
    return new PileInventoryActivity_MembersInjector(mInventoryPresentProvider);
  }

  @Override
  public void injectMembers(PileInventoryActivity instance) {
    // A value is fetched from the provider on every call, so whether two activities share one
    // presenter depends only on how the provider is scoped.
    injectMInventoryPresent(instance, mInventoryPresentProvider.get());
  }

  public static void injectMInventoryPresent(PileInventoryActivity instance,
      InventoryPresent mInventoryPresent) {
    instance.mInventoryPresent = mInventoryPresent;
  }
}
