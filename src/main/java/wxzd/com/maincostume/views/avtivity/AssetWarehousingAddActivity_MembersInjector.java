/*
 * Dagger MembersInjector for AssetWarehousingAddActivity: injectMembers asks the Provider for an
 * AssetPresent and passes it to injectAssetPresent, which assigns the activity's assetPresent
 * field.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AssetPresent;

public final class AssetWarehousingAddActivity_MembersInjector implements MembersInjector<AssetWarehousingAddActivity> {
  private final Provider<AssetPresent> assetPresentProvider;

  public AssetWarehousingAddActivity_MembersInjector(Provider<AssetPresent> assetPresentProvider) {
    this.assetPresentProvider = assetPresentProvider;
  }

  public static MembersInjector<AssetWarehousingAddActivity> create(
      Provider<AssetPresent> assetPresentProvider) {
    return new AssetWarehousingAddActivity_MembersInjector(assetPresentProvider);
  }

  @Override
  public void injectMembers(AssetWarehousingAddActivity instance) {
    // The Provider is queried on each call, so the field receives whatever the provider's scope
    // supplies, shared or new.
    injectAssetPresent(instance, assetPresentProvider.get());
  }

  public static void injectAssetPresent(AssetWarehousingAddActivity instance,
      AssetPresent assetPresent) {
    instance.assetPresent = assetPresent;
  }
}
