/*
 * Declares the Dagger component, marked @PerActivity, for the six asset screens; it uses
 * AssetModule and the objects AppComponent exposes, and DaggerAssetComponent implements it.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.Component;

import wxzd.com.maincostume.dagger.module.AssetModule;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.base.PerActivity;
import wxzd.com.maincostume.views.avtivity.AssetScanPrintActivity;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingActivity;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingAddActivity;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingDetailActivity;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingQueryActivity;
import wxzd.com.maincostume.views.avtivity.AssetWarehousingSurplusActivity;

@PerActivity
@Component(
        dependencies = AppComponent.class,
        modules = AssetModule.class
)
public interface AssetComponent {
    /**
     * Each inject method fills the target's presenter field, which stays unset until then; in
     * DaggerAssetComponent all six targets get the same AssetPresent from one component instance.
     */
    void inject(AssetScanPrintActivity assetScanPrintActivity);

    void inject(AssetWarehousingActivity assetWarehousingActivity);

    void inject(AssetWarehousingAddActivity assetWarehousingAddActivity);

    void inject(AssetWarehousingDetailActivity assetWarehousingDetailActivity);

    void inject(AssetWarehousingQueryActivity assetWarehousingQueryActivity);

    void inject(AssetWarehousingSurplusActivity assetWarehousingSurplusActivity);
}
