/*
 * Adds to the ProspectEditView callbacks one that takes a raw, untyped Response.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;

/**
 * 发起 重新发起合同审批
 */

public interface SendAudit extends ProspectEditView {
    void auditSuccess(Response response);
}
