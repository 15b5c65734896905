/*
 * Pile inventory screen: gets an unwrapped CheckPileBean for both the ERP check and save, plus the
 * type list and an untyped submit result.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.model.CheckPileBean;
import wxzd.com.maincostume.model.PileCustomType;

public interface InventoryPileView extends InventoryBaseView {

    void checkPileErp(CheckPileBean data);

    void getTypeList(List<PileCustomType> data);

    void saveSuccess(CheckPileBean data);

    void submitSuccess(Object data);

}
