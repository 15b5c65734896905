/*
 * Extends ProspectStartView with callbacks for the send data, a send confirmation, a Boolean reply
 * and the install process list.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.SendBean;

public interface InstallStartView extends ProspectStartView {

    void getSendSuccess(Response<SendBean> response);

    void sendSuccess(Response<Object> response);

    void remarkTmall(Response<Boolean> response);

    void getInstallSendProcess(Response<List<AgendaItem.InstallProcess>> response);

}
