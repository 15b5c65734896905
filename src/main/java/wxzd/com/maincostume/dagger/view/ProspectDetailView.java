/*
 * Extends ProspectEditView with two Response<Object> callbacks, SendLocal and stepSuccess.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;

public interface ProspectDetailView extends ProspectEditView {
    void SendLocal(Response<Object> response);

    void stepSuccess(Response<Object> response);
}
