/*
 * Presenter for the login screen. It registers itself with the LoginView, sends the caller-built
 * request body through HttpManager, and passes the whole Response or the error message back to the
 * view.
 */
package wxzd.com.maincostume.dagger.present;

import okhttp3.RequestBody;

import wxzd.com.maincostume.dagger.view.LoginView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;

/**
 * Describe:登陆相关接口实现
 */

public class LoginPresent extends BasePresenter {
    private LoginView mView;

    public LoginPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, LoginView view) {
        super(mRetrofitService, mHttpManager);
        this.mView=view;
        view.setPresenter(this);
    }

    /**
     * The caller builds the credential body; this method only forwards it and hands the unwrapped
     * Response to mView.success.
     */
    public void login(RequestBody body){
        mHttpManager.request(mRetrofitService.login(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                mView.success(response);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }
}
