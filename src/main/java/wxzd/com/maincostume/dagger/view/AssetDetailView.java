/*
 * Asset detail screen: receives the detail list and a Response<Object> confirming deletion.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.AssetDetailBean;

public interface AssetDetailView extends AssetBaseView {

    void getDetailList(Response<AssetDetailBean> response);

    void deleteDetail(Response<Object> response);

}
