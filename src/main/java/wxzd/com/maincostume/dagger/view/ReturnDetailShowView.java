/*
 * Same page and error callbacks as ReturnDetailPileView, but it has no callback for a post result.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.ReturnCreatePileBean;

/**
 *  桩列表的View
 */

public interface ReturnDetailShowView extends ReturnBaseView {
    void error(String errror);
    void getPilePage(Response<ReturnCreatePileBean> response);
}
