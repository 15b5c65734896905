/*
 * Presenter for the message screen. It registers itself with the MassageView and fetches the
 * message page through HttpManager, then passes the whole Response or the error message back to
 * the view.
 */
package wxzd.com.maincostume.dagger.present;

import wxzd.com.maincostume.dagger.view.MassageView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.model.BaseData;
import wxzd.com.maincostume.model.MassageItem;

/**
 * Describe:消息相关接口
 */

public class MassagePresent extends BasePresenter {
    private MassageView mView;

    public MassagePresent(RetrofitService mRetrofitService, HttpManager mHttpManager, MassageView view) {
        super(mRetrofitService, mHttpManager);
        this.mView=view;
        view.setPresenter(this);
    }

    public void getMassage(){
        // The Response wrapping BaseData of MassageItem is passed whole, so the view unwraps
        // results itself.
        mHttpManager.request(mRetrofitService.massage(), mCompositeDisposable, mView, new CallBackListener<BaseData<MassageItem>>() {
            @Override
            public void onSuccess(Response<BaseData<MassageItem>> response) {
                mView.success(response);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }
}
