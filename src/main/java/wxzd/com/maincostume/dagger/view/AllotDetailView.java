/*
 * Callbacks for the allot detail screen: the detail list, a pile count, and three plain
 * Response<Object> replies for posting a pile, committing and deleting.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.AllotListDetailBean;
import wxzd.com.maincostume.model.AllotPileCount;

public interface AllotDetailView extends AllotBaseView {

    void error(String str);

    void getDetailList(Response<AllotListDetailBean> response);

    void getPileCount(Response<AllotPileCount> response);

    void postAllotPile(Response<Object> response);

    void postCommit(Response<Object> response);

    void postDelete(Response<Object> response);
}
