/*
 * Scan-and-print screen: receives the saved scan result as a full Response of WarehousingScanBean.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.WarehousingScanBean;

public interface AssetScanPrintView extends AssetBaseView {

    void postSave(Response<WarehousingScanBean> response);

}
