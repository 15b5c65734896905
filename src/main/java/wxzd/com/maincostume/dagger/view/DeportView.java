/*
 * Warehouse list callbacks typed on DeportPresent. getDeport takes the same Response of a
 * DeportBean list that InventoryView.getDeport takes.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.dagger.present.DeportPresent;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseView;
import wxzd.com.maincostume.model.DeportBean;

public interface DeportView extends BaseView<DeportPresent> {

    void getDeport(Response<List<DeportBean>> response);

    void error(String str);
}
