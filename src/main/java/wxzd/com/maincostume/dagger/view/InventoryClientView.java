/*
 * Client inventory screen: a Boolean save outcome plus the bare list of PileCustomType options.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.model.PileCustomType;

public interface InventoryClientView extends InventoryBaseView {

    void saveSuccess(Boolean success);

    void getTypeList(List<PileCustomType> data);

}
