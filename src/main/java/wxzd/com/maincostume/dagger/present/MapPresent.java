/*
 * Presenter for the map screen, with three requests routed through HttpManager and the shared
 * composite disposable. Both car queries deliver a list of CarBean to the same success callback.
 * Location uploads use a separate LatLonSuccess callback, and all failures go to mView.error.
 */
package wxzd.com.maincostume.dagger.present;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import wxzd.com.maincostume.dagger.view.MapFragmentView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.model.CarBean;
import wxzd.com.maincostume.utils.HttpBody;

/**
 * Describe:地图数据请求接口
 */

public class MapPresent extends BasePresenter {
    private HttpBody httpBody;
    private MapFragmentView mView;

    public MapPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, MapFragmentView view) {
        super(mRetrofitService, mHttpManager);
        this.mView=view;
        view.setPresenter(this);
        httpBody=new HttpBody();
    }

    /**
     * Sends the car number and position as a string query map; coordinates are converted with
     * String.valueOf, so 30.25 becomes "30.25".
     */
    public void getDetail(String carNo,double lat,double lon){
        HashMap<String,String> map=new HashMap<>();
        map.put("carNo",carNo);
        map.put("lat",String.valueOf(lat));
        map.put("lon",String.valueOf(lon));
        mHttpManager.request(mRetrofitService.carList(map), mCompositeDisposable, mView, new CallBackListener<List<CarBean>>() {
            @Override
            public void onSuccess(Response<List<CarBean>> response) {
                mView.success(response.getResults());
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * Takes no parameters; results go to the same success callback as getDetail, so the view
     * cannot tell from the callback which request produced them.
     */
    public void getList(){
        mHttpManager.request(mRetrofitService.mapList(), mCompositeDisposable, mView, new CallBackListener<List<CarBean>>() {
            @Override
            public void onSuccess(Response<List<CarBean>> response) {
                mView.success(response.getResults());
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * The caller builds the location body; the raw Response is passed to LatLonSuccess rather than
     * success.
     */
    public void sendLatLon(RequestBody body){
        mHttpManager.request(mRetrofitService.sendLatLon(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                mView.LatLonSuccess(response);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }
}
