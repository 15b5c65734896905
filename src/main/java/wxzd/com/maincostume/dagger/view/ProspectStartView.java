package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.ProcessNewBean;

/**
 * 开始勘察 上传桩位信息
 */

public interface ProspectStartView extends ProspectEditView {
    //图片获取成功
    void imageSuccess(Response<List<AgendaItem.OrderAttachEntityListBean>> response);

    //下一步流程反馈
    void prospectSendProcess(List<AgendaItem.InstallProcess> beans);

    //正式合同签收用印  飞机合同签收用印
    void getContactProcessNew(List<ProcessNewBean> data);
}
