/*
 * Dagger MembersInjector that fills AssetWarehousingQueryActivity's assetPresent field with an
 * AssetPresent obtained from the stored Provider during injectMembers.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AssetPresent;

public final class AssetWarehousingQueryActivity_MembersInjector implements MembersInjector<AssetWarehousingQueryActivity> {
  /**
   * Held for the injector's lifetime; get is called on it once per injectMembers, never at
   * construction.
   */
  private final Provider<AssetPresent> assetPresentProvider;

  public AssetWarehousingQueryActivity_MembersInjector(
      Provider<AssetPresent> assetPresentProvider) {
    this.assetPresentProvider = assetPresentProvider;
  }

  public static MembersInjector<AssetWarehousingQueryActivity> create(
      Provider<AssetPresent> assetPresentProvider) {
    return new AssetWarehousingQueryActivity_MembersInjector(assetPresentProvider);
  }

  @Override
  public void injectMembers(AssetWarehousingQueryActivity instance) {
    injectAssetPresent(instance, assetPresentProvider.get());
  }

  public static void injectAssetPresent(AssetWarehousingQueryActivity instance,
      AssetPresent assetPresent) {
    // Replaces any earlier value in the field.
    instance.assetPresent = assetPresent;
  }
}
