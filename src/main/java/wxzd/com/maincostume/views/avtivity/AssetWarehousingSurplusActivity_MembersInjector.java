/*
 * Dagger members injector that fills the AssetPresent field of AssetWarehousingSurplusActivity.
 * create only wraps the given provider, and injectMembers asks that provider for an instance on
 * every call and passes it to the static injectAssetPresent, which writes it straight into the
 * activity's field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AssetPresent;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssetWarehousingSurplusActivity_MembersInjector implements MembersInjector<AssetWarehousingSurplusActivity> {
  private final Provider<AssetPresent> assetPresentProvider;

  public AssetWarehousingSurplusActivity_MembersInjector(Provider<AssetPresent> assetPresentProvider) {
    this.assetPresentProvider = assetPresentProvider;
  }

  public static MembersInjector<AssetWarehousingSurplusActivity> create(
      Provider<AssetPresent> assetPresentProvider) {
    return new AssetWarehousingSurplusActivity_MembersInjector(assetPresentProvider);
  }

  @Override
  public void injectMembers(AssetWarehousingSurplusActivity instance) {
    injectAssetPresent(instance, assetPresentProvider.get());
  }

  public static void injectAssetPresent(AssetWarehousingSurplusActivity instance,
      AssetPresent assetPresent) {
    // Direct field write, so the activity's assetPresent field cannot be private for this to
    // compile.
    instance.assetPresent = assetPresent;
  }
}
