/*
 * Dagger members injector that fills UprightInventoryActivity's mInventoryPresent field. It keeps
 * the provider given to its constructor or to create. Each injectMembers call takes a value from
 * provider.get() and passes it to the static injectMInventoryPresent, which assigns the field
 * directly and can also be called on its own with a ready value.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.InventoryPresent;

public final class UprightInventoryActivity_MembersInjector implements MembersInjector<UprightInventoryActivity> {
  private final Provider<InventoryPresent> mInventoryPresentProvider;

  public UprightInventoryActivity_MembersInjector(Provider<InventoryPresent> mInventoryPresentProvider) {
    this.mInventoryPresentProvider = mInventoryPresentProvider;
  }

  public static MembersInjector<UprightInventoryActivity> create(Provider<InventoryPresent> mInventoryPresentProvider) {
    return new UprightInventoryActivity_MembersInjector(mInventoryPresentProvider);
  }

  @Override
  public void injectMembers(UprightInventoryActivity instance) {
    // get() runs on every injection, so whether activities share one presenter depends on how the
    // provider is scoped.
    injectMInventoryPresent(instance, mInventoryPresentProvider.get());
  }

  public static void injectMInventoryPresent(UprightInventoryActivity instance,
      InventoryPresent mInventoryPresent) {
    instance.mInventoryPresent = mInventoryPresent;
  }
}
