/*
 * Callbacks for pillar warehousing: the result arrives as a boxed Boolean, and the pillars and
 * spare allocations arrive as plain lists of WarehousingPillar and SpareAllocateDetail.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.model.SpareAllocateDetail;
import wxzd.com.maincostume.model.WarehousingPillar;

/**
 * 桩支入库 冗余 调拨
 */

public interface WarehousingPillarView extends WarehousingBaseView{
    void error(String error);
    void warehousing(Boolean result);
    void pillarList(List<WarehousingPillar> pillar);
    void spareList(List<SpareAllocateDetail> allots);
}
