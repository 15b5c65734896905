/*
 * Dagger MembersInjector that fills AssetWarehousingDetailActivity's assetPresent field from a
 * Provider held since construction, with one get call per injectMembers invocation.
 */
package wxzd.com.maincostume.views.avtivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import wxzd.com.maincostume.dagger.present.AssetPresent;

public final class AssetWarehousingDetailActivity_MembersInjector implements MembersInjector<AssetWarehousingDetailActivity> {
  private final Provider<AssetPresent> assetPresentProvider;

  public AssetWarehousingDetailActivity_MembersInjector(
      Provider<AssetPresent> assetPresentProvider) {
    this.assetPresentProvider = assetPresentProvider;
  }

  public static MembersInjector<AssetWarehousingDetailActivity> create(
      Provider<AssetPresent> assetPresentProvider) {
    return new AssetWarehousingDetailActivity_MembersInjector(assetPresentProvider);
  }

  @Override
  public void injectMembers(AssetWarehousingDetailActivity instance) {
    injectAssetPresent(instance, assetPresentProvider.get());
  }

  /**
   * Static so a component already holding an AssetPresent can set the field without building this
   * injector; the field must be accessible from this package.
   */
  public static void injectAssetPresent(AssetWarehousingDetailActivity instance,
      AssetPresent assetPresent) {
    instance.assetPresent = assetPresent;
  }
}
