/*
 * Asset creation screen: receives the reply to a committed asset as a full Response.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.AssetCommitBean;

public interface AssetAddView extends AssetBaseView {

    void postAdd(Response<AssetCommitBean> response);
}
