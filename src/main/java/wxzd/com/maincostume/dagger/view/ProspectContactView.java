/*
 * Extends ProspectEditView with the install process list and a confirmation reply.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.AgendaItem;

public interface ProspectContactView extends ProspectEditView {
    void SendProcess(Response<List<AgendaItem.InstallProcess>> response);

    void confirmSuccess(Response<Object> response);
}
