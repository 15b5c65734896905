/*
 * Callbacks for pile warehousing: depots arrive as a list of DeportBean in a Response, the
 * warehousing result as a PileWearhousing, the allot result as untyped Object, and the
 * supplier-add result as a boxed Boolean.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.DeportBean;
import wxzd.com.maincostume.model.PileWearhousing;

/**
 * 桩入库
 */

public interface WarehousingPileView extends  WarehousingBaseView {
    void getDeport(Response<List<DeportBean>> response);
    void warehousing(PileWearhousing result);
    void warehousingAllot(Object result);
    void supplieraddpile(Boolean result);
    void error(String error);
}
