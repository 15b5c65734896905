/*
 * Base for the asset screens, typed on AssetPresent. Every subinterface shares only the error
 * callback.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.dagger.present.AssetPresent;
import wxzd.com.maincostume.global.base.BaseView;

public interface AssetBaseView extends BaseView<AssetPresent> {

    void error(String str);

}
