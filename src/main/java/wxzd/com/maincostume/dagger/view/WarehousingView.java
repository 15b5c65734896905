/*
 * Callbacks for the warehousing pie chart: the list arrives as a WarehousingBean and the allot
 * list as an AllotListBean, each wrapped in a Response.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.AllotListBean;
import wxzd.com.maincostume.model.WarehousingBean;

/**
 * 闲置管理饼状图View
 */

public interface WarehousingView extends WarehousingBaseView {
    void getList(Response<WarehousingBean> response);
    void getListAllot(Response<AllotListBean> response);
    void error(String error);
}
