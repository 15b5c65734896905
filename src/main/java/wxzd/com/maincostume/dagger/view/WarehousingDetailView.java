/*
 * Same shape as WarehousingDetailAllotView, except that the detail arrives as a WarehousingDetail
 * bean in the Response.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.WarehousingDetail;

/**
 * 闲置管理-详情
 */

public interface WarehousingDetailView extends WarehousingBaseView {
    void getDetail(Response<WarehousingDetail> response);

    void feedback(Boolean result);

    void error(String error);
}
