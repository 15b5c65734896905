/*
 * Upright inventory screen: a Boolean save result and the bare PillarType list.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.model.PillarType;

public interface InventoryUprightView extends InventoryBaseView {

    void saveSuccess(Boolean success);

    void getTypeList(List<PillarType> data);

}
