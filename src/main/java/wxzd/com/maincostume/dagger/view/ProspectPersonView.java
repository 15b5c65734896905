/*
 * Adds to the ProspectEditView callbacks one more that receives a Response holding a list of
 * PersonItem entries.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.PersonItem;

/**
 * 根据安装公司ID找出安装人员
 */

public interface ProspectPersonView extends ProspectEditView {
   void personSuccess(Response<List<PersonItem>> response);
}
