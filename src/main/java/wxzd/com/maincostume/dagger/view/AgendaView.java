/*
 * Callbacks AgendaPresent uses to give a screen its agenda items, its pause data or an error text.
 * BaseView<AgendaPresent> fixes the presenter type the screen receives.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.dagger.present.AgendaPresent;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseView;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.BaseData;
import wxzd.com.maincostume.model.PauseData;

public interface AgendaView extends BaseView<AgendaPresent> {

    void success(Response<BaseData<AgendaItem>> response);

    void pauseSuccess(Response<BaseData<PauseData>> response);

    void error(String str);
}
