/*
 * Dagger MembersInjector that writes an AssetPresent into AssetScanPrintActivity's field named
 * mWarehousingPresent, taking the value from the Provider each time injectMembers runs.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AssetPresent;

public final class AssetScanPrintActivity_MembersInjector implements MembersInjector<AssetScanPrintActivity> {
  /**
   * Final and set once, by either the constructor or create, which are interchangeable ways to
   * build this injector.
   */
  private final Provider<AssetPresent> mWarehousingPresentProvider;

  public AssetScanPrintActivity_MembersInjector(
      Provider<AssetPresent> mWarehousingPresentProvider) {
    this.mWarehousingPresentProvider = mWarehousingPresentProvider;
  }

  public static MembersInjector<AssetScanPrintActivity> create(
      Provider<AssetPresent> mWarehousingPresentProvider) {
    return new AssetScanPrintActivity_MembersInjector(mWarehousingPresentProvider);
  }

  @Override
  public void injectMembers(AssetScanPrintActivity instance) {
    injectMWarehousingPresent(instance, mWarehousingPresentProvider.get());
  }

  public static void injectMWarehousingPresent(
      AssetScanPrintActivity instance, AssetPresent mWarehousingPresent) {
    // Plain field write, so a repeated injection replaces the earlier value.
    instance.mWarehousingPresent = mWarehousingPresent;
  }
}
