/*
 * Asset query screen: it receives the bare list of results, not wrapped in a Response.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.model.AssetQueryBean;

public interface AssetQueryView extends AssetBaseView {

    void getQueryList(List<AssetQueryBean> data);

}
