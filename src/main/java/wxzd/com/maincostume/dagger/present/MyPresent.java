/*
 * Presenter for the personal ("my") screen. It registers itself with the MyView and makes two
 * independent requests through HttpManager. Profile data goes to success and the device-number
 * upload result goes to updatesuccess, while errors from both requests share mView.error.
 */
package wxzd.com.maincostume.dagger.present;

import okhttp3.RequestBody;

import wxzd.com.maincostume.dagger.view.MyView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.model.UserInfo;

/**
 * Describe:“我的”相关接口
 */

public class MyPresent extends BasePresenter {
    private MyView mView;

    public MyPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, MyView view) {
        super(mRetrofitService, mHttpManager);
        this.mView=view;
        view.setPresenter(this);
    }

    /**
     * 获取个人信息
     */
    public void personCenter(){
        // The UserInfo Response is passed to the view whole rather than unwrapped.
        mHttpManager.request(mRetrofitService.personCenter(), mCompositeDisposable, mView, new CallBackListener<UserInfo>() {
            @Override
            public void onSuccess(Response<UserInfo> response) {
                mView.success(response);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 上传deviceNo
     * @param body
     */
    public void updateDeviceNo(RequestBody body){
        // The caller builds the body carrying the device number; the raw Response goes to
        // updatesuccess, separate from the profile callback.
        mHttpManager.request(mRetrofitService.updateDeviceNo(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                mView.updatesuccess(response);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }
}
