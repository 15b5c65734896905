/*
 * Delivery list screen: takes a WarehousingBean reply, a ContentWarehousing list and a
 * Waitdeliverypagehead reply, each wrapped in a Response.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.ContentWarehousing;
import wxzd.com.maincostume.model.Waitdeliverypagehead;
import wxzd.com.maincostume.model.WarehousingBean;

public interface DeliveryView extends DeliveryBaseView {

    void getList(Response<WarehousingBean> response);

    void getShipList(Response<List<ContentWarehousing>> response);

    void getNum(Response<Waitdeliverypagehead> response);
}
