/*
 * Makes a single request: getDeport calls RetrofitService.getDeport with no arguments and hands it
 * with the inherited disposable container and the view to HttpManager.request. The list response
 * goes to the view's getDeport, and any error message goes to its error.
 */
package wxzd.com.maincostume.dagger.present;

import java.util.List;

import wxzd.com.maincostume.dagger.view.DeportView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.model.DeportBean;

public class DeportPresent extends BasePresenter {
    private DeportView mView;

    /**
     * Assigns the view before setPresenter, so the view is already held here when it is linked
     * back to this presenter.
     */
    public DeportPresent(RetrofitService retrofitService, HttpManager httpManager, DeportView view) {
        super(retrofitService, httpManager);
        this.mView = view;
        mView.setPresenter(this);
    }

    public void getDeport() {
        mHttpManager.request(mRetrofitService.getDeport(), mCompositeDisposable, mView,
                new CallBackListener<List<DeportBean>>() {
                    @Override
                    public void onSuccess(Response<List<DeportBean>> data) {
                        mView.getDeport(data);
                    }

                    @Override
                    public void onError(String string) {
                        mView.error(string);
                    }
                });
    }
}
