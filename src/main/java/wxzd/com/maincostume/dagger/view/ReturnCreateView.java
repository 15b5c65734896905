/*
 * Callbacks for creating a return: one receives a Response with a list of OptionsData, another the
 * untyped Response of the create post.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.OptionsData;

/**
 * 电网签收创建View
 */
public interface ReturnCreateView extends ReturnBaseView {
    /**
     * Same signature as the inherited ReturnBaseView.error, so one implementation satisfies both.
     */
    void error(String error);

    /**
     * 获取配置列表
     * @param response
     */
    void getConfigList(Response<List<OptionsData>> response);
    void postCreate(Response<Object> response);
}
