/*
 * Main inventory screen. It mixes unwrapped lists (inventory and checks), Boolean outcomes
 * (submit, check, delete) and full Response wrappers (warehouse list and stock count), so check
 * each callback's argument shape before using it.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.CheckBean;
import wxzd.com.maincostume.model.DeportBean;
import wxzd.com.maincostume.model.InventoryBean;
import wxzd.com.maincostume.model.StockCountBean;

public interface InventoryView extends InventoryBaseView {

    void getList(List<InventoryBean> data);

    void getDeport(Response<List<DeportBean>> response);

    void submitSuccess(Boolean success);

    void checkResult(Boolean success);

    void getCheckList(List<CheckBean> data);

    void delete(Boolean success);

    void getCount(Response<StockCountBean> response);

}
