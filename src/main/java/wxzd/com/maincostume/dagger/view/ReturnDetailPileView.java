/*
 * Callbacks for a pile list: one receives a page as a ReturnCreatePileBean in a Response, another
 * the untyped result of posting pile data.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.ReturnCreatePileBean;

/**
 *  桩列表的View
 */

public interface ReturnDetailPileView extends ReturnBaseView {
    void error(String errror);
    void getPilePage(Response<ReturnCreatePileBean> response);
    void postPileData(Response<Object> response);
}
