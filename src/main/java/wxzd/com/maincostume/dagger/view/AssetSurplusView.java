/*
 * Surplus asset screen: receives one Response of AssetSurplusBean, plus the inherited error
 * callback.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.AssetSurplusBean;

public interface AssetSurplusView extends AssetBaseView {

    void getList(Response<AssetSurplusBean> response);

}
