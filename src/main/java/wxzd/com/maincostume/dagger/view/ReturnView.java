/*
 * Callbacks for the return pie chart: its data arrives as a Response holding a list of
 * WarehousingPillar.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.WarehousingPillar;

/**
 * 退单管理饼状图View
 */

public interface ReturnView extends  ReturnBaseView{
    void getList(Response<List<WarehousingPillar>> response);
    void error(String error);
}
