/*
 * Sends two requests for one view: Agenda fetches agenda items and pause sends a pause request,
 * each passing the caller's map straight to RetrofitService. Both hand the call, the inherited
 * disposable container and the view to HttpManager.request. A success goes to success or
 * pauseSuccess, and any error message goes to the shared error method.
 */
package wxzd.com.maincostume.dagger.present;

import java.util.Map;

import wxzd.com.maincostume.dagger.view.AgendaView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.BaseData;
import wxzd.com.maincostume.model.PauseData;

public class AgendaPresent extends BasePresenter {

    private AgendaView mView;

    /**
     * Stores the view before calling setPresenter, so the view is already held here when it is
     * linked back to this presenter.
     */
    public AgendaPresent(RetrofitService retrofitService, HttpManager httpManager, AgendaView view) {
        super(retrofitService, httpManager);
        this.mView = view;
        mView.setPresenter(this);
    }

    public void Agenda(Map map) {
        mHttpManager.request(mRetrofitService.getAgenda(map), mCompositeDisposable, mView, new CallBackListener<BaseData<AgendaItem>>() {
            @Override
            public void onSuccess(Response<BaseData<AgendaItem>> data) {
                mView.success(data);
            }

            @Override
            public void onError(String string) {
                mView.error(string);
            }
        });
    }

    public void pause(Map map) {
        mHttpManager.request(mRetrofitService.getPause(map), mCompositeDisposable, mView, new CallBackListener<BaseData<PauseData>>() {
            @Override
            public void onSuccess(Response<BaseData<PauseData>> data) {
                mView.pauseSuccess(data);
            }

            @Override
            public void onError(String string) {
                mView.error(string);
            }
        });
    }
}
