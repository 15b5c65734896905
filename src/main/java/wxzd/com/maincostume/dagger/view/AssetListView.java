/*
 * Asset list screen: one callback takes an AssetListBean reply and another takes a list of
 * ContentWarehousing, both wrapped in a full Response.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.AssetListBean;
import wxzd.com.maincostume.model.ContentWarehousing;

public interface AssetListView extends AssetBaseView {

    void getList(Response<AssetListBean> response);

    void getShipList(Response<List<ContentWarehousing>> response);
}
