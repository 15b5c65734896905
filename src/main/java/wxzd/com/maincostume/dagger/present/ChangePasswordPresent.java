/*
 * Forwards an already built password-change request body to RetrofitService through
 * HttpManager.request, sending the raw response to the view's success and any error message to its
 * error.
 */
package wxzd.com.maincostume.dagger.present;

import okhttp3.RequestBody;

import wxzd.com.maincostume.dagger.view.ChangePasswordView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;

public class ChangePasswordPresent extends BasePresenter {

    private ChangePasswordView mView;

    public ChangePasswordPresent(RetrofitService retrofitService, HttpManager httpManager, ChangePasswordView view) {
        super(retrofitService, httpManager);
        this.mView = view;
        mView.setPresenter(this);
    }

    /**
     * The caller builds the whole RequestBody, so field names and encoding are decided outside
     * this presenter.
     */
    public void changePassword(RequestBody body) {
        mHttpManager.request(mRetrofitService.changePassword(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> data) {
                mView.success(data);
            }

            @Override
            public void onError(String string) {
                mView.error(string);
            }
        });
    }
}
