package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseView;
import wxzd.com.maincostume.model.CheckTypeBean;
import wxzd.com.maincostume.model.DetailBean;

/**
 * 勘察管理
 */

public interface ProspectEditView extends BaseView<ProspectEditPresent> {

    //错误
    void error(String error);

    //成功
    void success(Response<Object> response);

    //判断是否能修改
    void check(Response<CheckTypeBean> bean);

    //判断是否能修改 桩型
    void checkPileType(Response<CheckTypeBean> bean);

    //获取详情成功
    void getDetaillSuccess(Response<DetailBean> response);
}
