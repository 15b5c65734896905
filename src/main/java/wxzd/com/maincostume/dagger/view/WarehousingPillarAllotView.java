/*
 * Callbacks for pillar allot: the warehousing result arrives as a boxed Boolean and the pillars as
 * a plain list of WarehousingPillarAllot.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.model.WarehousingPillarAllot;

/**
 * 桩支入库 调拨
 */

public interface WarehousingPillarAllotView extends WarehousingBaseView {
    void error(String error);
    void warehousing(Boolean result);
    void allotPillarList(List<WarehousingPillarAllot> pillar);
}
