/*
 * Delivery detail screen: reuses WarehousingDetail for its detail reply, gets a Boolean outcome
 * through success, and receives a list of remarks.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.WareRemarkBean;
import wxzd.com.maincostume.model.WarehousingDetail;

public interface DeliveryDetailView extends DeliveryBaseView {

    void getDetail(Response<WarehousingDetail> response);

    void success(Boolean success);

    void getRemarkList(Response<List<WareRemarkBean>> response);

}
