/*
 * Every Disposable added to the shared CompositeDisposable is disposed by cancelRequest. clear(),
 * unlike dispose(), leaves the container open, so the same presenter can add new requests
 * afterward.
 */
package wxzd.com.maincostume.global.base;

import io.reactivex.disposables.CompositeDisposable;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;

/**
 * Presenter 基类: 持有接口与请求管理, 页面销毁时取消未完成的请求
 */
public class BasePresenter {

    protected RetrofitService mRetrofitService;
    protected HttpManager mHttpManager;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter(RetrofitService retrofitService, HttpManager httpManager) {
        mRetrofitService = retrofitService;
        mHttpManager = httpManager;
    }

    public void cancelRequest() {
        mCompositeDisposable.clear();
    }
}
