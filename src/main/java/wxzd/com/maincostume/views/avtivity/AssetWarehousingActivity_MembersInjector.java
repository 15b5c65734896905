/*
 * Dagger MembersInjector that sets AssetWarehousingActivity's assetPresent field, getting the
 * AssetPresent from the stored Provider on every injectMembers call.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AssetPresent;

public final class AssetWarehousingActivity_MembersInjector implements MembersInjector<AssetWarehousingActivity> {
  private final Provider<AssetPresent> assetPresentProvider;

  public AssetWarehousingActivity_MembersInjector(Provider<AssetPresent> assetPresentProvider) {
    this.assetPresentProvider = assetPresentProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed as MembersInjector.
   */
  public static MembersInjector<AssetWarehousingActivity> create(
      Provider<AssetPresent> assetPresentProvider) {
    return new AssetWarehousingActivity_MembersInjector(assetPresentProvider);
  }

  @Override
  public void injectMembers(AssetWarehousingActivity instance) {
    injectAssetPresent(instance, assetPresentProvider.get());
  }

  public static void injectAssetPresent(AssetWarehousingActivity instance,
      AssetPresent assetPresent) {
    // Overwrites any value already in the field, so repeated injection leaves the latest one.
    instance.assetPresent = assetPresent;
  }
}
