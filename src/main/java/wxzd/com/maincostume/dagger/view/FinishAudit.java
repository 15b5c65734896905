/*
 * Extends ProspectEditView with one finishSuccess callback that takes a raw Response.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;

public interface FinishAudit extends ProspectEditView {
    void finishSuccess(Response response);
}
