/*
 * Drives the stock-in screens by turning each user action into a request on the Retrofit service
 * and sending the reply back to the view. Every public method builds an Observable from
 * mRetrofitService and hands it to mHttpManager.request, together with the shared
 * mCompositeDisposable and the stored view. It then gets the outcome through a CallBackListener.
 * On success the one stored view is cast to the screen-specific subinterface that owns the
 * callback, and on failure the message goes to the base view's error method. Small inputs travel
 * as HttpBody form fields, while list confirmations are turned into JSON with the application's
 * Gson.
 */
package wxzd.com.maincostume.dagger.present;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import wxzd.com.maincostume.dagger.view.WarehousingBaseView;
import wxzd.com.maincostume.dagger.view.WarehousingDetailAllotView;
import wxzd.com.maincostume.dagger.view.WarehousingDetailView;
import wxzd.com.maincostume.dagger.view.WarehousingPileView;
import wxzd.com.maincostume.dagger.view.WarehousingPillarAllotView;
import wxzd.com.maincostume.dagger.view.WarehousingPillarView;
import wxzd.com.maincostume.dagger.view.WarehousingView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.global.base.MyApplication;
import wxzd.com.maincostume.model.AllotListBean;
import wxzd.com.maincostume.model.DeportBean;
import wxzd.com.maincostume.model.PileWearhousing;
import wxzd.com.maincostume.model.SpareAllocateDetail;
import wxzd.com.maincostume.model.WarehousingBean;
import wxzd.com.maincostume.model.WarehousingDetail;
import wxzd.com.maincostume.model.WarehousingDetailAllot;
import wxzd.com.maincostume.model.WarehousingPillar;
import wxzd.com.maincostume.model.WarehousingPillarAllot;
import wxzd.com.maincostume.model.WarehousingPillarAllotRequest;
import wxzd.com.maincostume.model.WarehousingPillarRequest;
import wxzd.com.maincostume.model.WarehousingSpareRequest;
import wxzd.com.maincostume.utils.HttpBody;

/**
 * mRetrofitService, mHttpManager and mCompositeDisposable are inherited from BasePresenter through
 * the super call, and every request in this class registers with the same mCompositeDisposable.
 */
public class WarehousingPresent extends BasePresenter {

    /**
     * Kept as the base type so one presenter can serve several screens. Each success callback
     * downcasts it, so if the attached view does not implement the cast target, a
     * ClassCastException is thrown when the reply arrives, not when the method is called.
     */
    private WarehousingBaseView mView;

    public WarehousingPresent(RetrofitService retrofitService,
                              HttpManager httpManager,
                              WarehousingBaseView warehousingBaseView) {
        super(retrofitService, httpManager);
        mView = warehousingBaseView;
        // Registers this presenter with the view inside the constructor, after both fields are
        // set. The view can therefore call presenter methods as soon as construction returns, with
        // no separate binding step.
        mView.setPresenter(this);
    }

    /**
     * 获取入库列表
     */
    public void getList(String page) {
        // The literals "Y" and "10" are sent unchanged on every call. Only page varies between
        // requests, so paging depends entirely on the caller's page string.
        mHttpManager.request(mRetrofitService.warehousingList("Y", "10", page), mCompositeDisposable, mView, new CallBackListener<WarehousingBean>() {
            @Override
            public void onSuccess(Response<WarehousingBean> response) {
                ((WarehousingView) mView).getList(response);
            }

            @Override
            public void onError(String str) {
                // error is declared on the base view, so no cast is needed and failures reach
                // whichever screen is attached.
                mView.error(str);
            }
        });
    }

    /**
     * 获取调拨入库列表
     */
    public void getListAllot(String page) {
        // Same shape as getList but with the literals "02" and "10". The reply goes to the same
        // WarehousingView, so one list screen must implement both getList and getListAllot.
        mHttpManager.request(mRetrofitService.getAllotList("02", "10", page), mCompositeDisposable, mView, new CallBackListener<AllotListBean>() {
            @Override
            public void onSuccess(Response<AllotListBean> response) {
                ((WarehousingView) mView).getListAllot(response);
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }

    /**
     * 获取详情
     *
     * @param deliveryOrderCode 地桩 - 入库详情
     */
    public void getDetail(String deliveryOrderCode) {
        // The whole Response wrapper, not just its results, is passed to WarehousingDetailView,
        // which leaves status handling to the screen.
        mHttpManager.request(mRetrofitService.warehousingDetail(deliveryOrderCode), mCompositeDisposable, mView, new CallBackListener<WarehousingDetail>() {
            @Override
            public void onSuccess(Response<WarehousingDetail> response) {
                ((WarehousingDetailView) mView).getDetail(response);
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }

    /**
     * 获取调拨详情
     *
     * @param deliveryOrderCode 调拨 - 入库详情
     */
    public void getDetailAllot(String deliveryOrderCode) {
        // Mirrors getDetail but needs a view that implements WarehousingDetailAllotView.
        mHttpManager.request(mRetrofitService.warehousingDetailAllot(deliveryOrderCode), mCompositeDisposable, mView, new CallBackListener<WarehousingDetailAllot>() {
            @Override
            public void onSuccess(Response<WarehousingDetailAllot> response) {
                ((WarehousingDetailAllotView) mView).getDetailAllot(response);
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }

    /**
     * 获取详情列表
     */
    private Observable<Response<WarehousingDetail>> getTabList(String deliveryOrderCode, int index) {
        // Indices 0 and 1 both build the same warehousingDetail request. Any other index falls
        // through the switch and the method returns null, so a caller must handle a null
        // Observable.
        Observable<Response<WarehousingDetail>> ob = null;
        switch (index) {
            case 0:
                ob = mRetrofitService.warehousingDetail(deliveryOrderCode);
                break;
            case 1:
                ob = mRetrofitService.warehousingDetail(deliveryOrderCode);
                break;
        }
        return ob;
    }

    /**
     * 异常反馈：index 为 0 时反馈桩，否则反馈立柱
     */
    public void feedback(String reason, String deliveryOrderCode, int index) {
        // The order code is sent under the key "id", next to the reason text.
        HttpBody body = new HttpBody();
        body.addParams("abnormalReason", reason);
        body.addParams("id", deliveryOrderCode);
        // Index 0 picks the pile endpoint and every other value, for example 1 or -1, picks the
        // pillar endpoint. build() runs only in the chosen branch.
        Observable<Response<Object>> ob = index == 0
                ? mRetrofitService.pileFeedback(body.build())
                : mRetrofitService.pillarFeedback(body.build());
        // The reply body is ignored: any successful response is reported to WarehousingDetailView
        // as feedback(true). Failures never call feedback(false); they go to error instead.
        mHttpManager.request(ob, mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                ((WarehousingDetailView) mView).feedback(true);
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }

    /**
     * 入库-立柱-立柱列表
     *
     * @param pileOriginalCode 桩编号
     */
    public void pillarList(String pileOriginalCode) {
        // getResults() is unwrapped here, so WarehousingPillarView receives only the list, unlike
        // getDetail, which passes the whole Response.
        mHttpManager.request(mRetrofitService.pillarList(pileOriginalCode), mCompositeDisposable, mView, new CallBackListener<List<WarehousingPillar>>() {
            @Override
            public void onSuccess(Response<List<WarehousingPillar>> response) {
                ((WarehousingPillarView) mView).pillarList(response.getResults());
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }

    /**
     * 入库-立柱调拨-立柱列表
     *
     * @param allocateDetailId 桩编号
     */
    public void allotPillarList(String allocateDetailId) {
        // Unwraps the results the same way as pillarList and delivers them to
        // WarehousingPillarAllotView.
        mHttpManager.request(mRetrofitService.allotPillarList(allocateDetailId), mCompositeDisposable, mView, new CallBackListener<List<WarehousingPillarAllot>>() {
            @Override
            public void onSuccess(Response<List<WarehousingPillarAllot>> response) {
                ((WarehousingPillarAllotView) mView).allotPillarList(response.getResults());
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }

    /**
     * 入库-备件调拨-详情列表
     *
     * @param spareAllocateNo 调拨单号
     */
    public void spareList(String spareAllocateNo) {
        // Delivered to WarehousingPillarView rather than a spare-specific view, so the same screen
        // handles both the pillar list and the spare list.
        mHttpManager.request(mRetrofitService.spareList(spareAllocateNo), mCompositeDisposable, mView, new CallBackListener<List<SpareAllocateDetail>>() {
            @Override
            public void onSuccess(Response<List<SpareAllocateDetail>> response) {
                ((WarehousingPillarView) mView).spareList(response.getResults());
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }

    /**
     * 入库-立柱-确认入库
     */
    public void pillarWarehousing(List list) {
        // The raw List is stored as it is in the request, so its element type is set by the caller
        // and by how Gson serializes it.
        WarehousingPillarRequest request = new WarehousingPillarRequest();
        //获取全部列表就行
        request.setPillarAllocateDetail(list);
        // The Gson instance comes from the application component, so serialization settings are
        // shared across the app. The JSON text becomes the request body below.
        String requestData = MyApplication.getAppComponent().getGson().toJson(request);
        // OkHttp's String overload encodes the text as UTF-8 when the media type names no charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestData);
        // Success reports warehousing(true) to WarehousingPillarView and discards the reply body.
        mHttpManager.request(mRetrofitService.pillarWarehousing(requestBody), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                ((WarehousingPillarView) mView).warehousing(true);
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }

    /**
     * 入库-立柱调拨-确认入库
     */
    public void pillarWarehousingAllot(String allocateNo, List list) {
        // Unlike the plain pillar request, the allot request takes its order number and list
        // through the constructor instead of a setter.
        WarehousingPillarAllotRequest request = new WarehousingPillarAllotRequest(allocateNo, list);
        String requestData = MyApplication.getAppComponent().getGson().toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestData);
        // Success is reported to WarehousingPillarAllotView as warehousing(true), and the reply
        // body is discarded.
        mHttpManager.request(mRetrofitService.spareWarehousingAllot(requestBody), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                ((WarehousingPillarAllotView) mView).warehousing(true);
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }

    /**
     * 入库-备件-确认入库
     */
    public void spareWarehousing(List<SpareAllocateDetail> list) {
        WarehousingSpareRequest request = new WarehousingSpareRequest();
        //获取全部列表就行
        request.setSpareAllocateDetail(list);
        // Follows the same JSON path as pillarWarehousing: the app's Gson output sent as an
        // application/json body.
        String requestData = MyApplication.getAppComponent().getGson().toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestData);
        // Uses the same warehousing(true) callback as pillarWarehousing, so the screen cannot tell
        // from the callback alone which confirmation finished.
        mHttpManager.request(mRetrofitService.spareWarehousing(requestBody), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                ((WarehousingPillarView) mView).warehousing(true);
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }

    /**
     * 入库-桩-确认入库
     */
    public void pileWarehousing(String pileCode, String pileOriginalCode) {
        // Sent as two form fields, pileCode and pileOriginalCode.
        HttpBody body = new HttpBody();
        body.addParams("pileCode", pileCode);
        body.addParams("pileOriginalCode", pileOriginalCode);
        // Unlike the list confirmations, the parsed PileWearhousing result is unwrapped and passed
        // to WarehousingPileView instead of a plain true.
        mHttpManager.request(mRetrofitService.pileWarehousing(body.build()), mCompositeDisposable, mView, new CallBackListener<PileWearhousing>() {
            @Override
            public void onSuccess(Response<PileWearhousing> response) {
                ((WarehousingPileView) mView).warehousing(response.getResults());
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }

    /**
     * 入库-桩调拨-确认入库
     */
    public void pileWarehousingAllot(String pileCode, String allotId) {
        HttpBody body = new HttpBody();
        body.addParams("pileCode", pileCode);
        // The body carries the single field pileCode, and the results are passed on untyped, as an
        // Object, to warehousingAllot.
        mHttpManager.request(mRetrofitService.pileWarehousingAllot(body.build()), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                ((WarehousingPileView) mView).warehousingAllot(response.getResults());
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }

    /**
     * 获取仓库列表
     */
    public void getDeport() {
        // The full Response of the warehouse list goes to WarehousingPileView, so any screen that
        // calls this must also implement getDeport.
        mHttpManager.request(mRetrofitService.getDeport(), mCompositeDisposable, mView, new CallBackListener<List<DeportBean>>() {
            @Override
            public void onSuccess(Response<List<DeportBean>> response) {
                ((WarehousingPileView) mView).getDeport(response);
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }

    /**
     * 经销商-桩添加入库
     */
    public void supplieraddpile(String deliveryOrderCode, String pileNo, String stockNo) {
        HttpBody body = new HttpBody();
        // The parameter names differ from the field names sent: deliveryOrderCode is sent as
        // pileCode and pileNo as pileOriginalCode, while stockNo keeps its own name.
        body.addParams("pileCode", deliveryOrderCode);
        body.addParams("pileOriginalCode", pileNo);
        body.addParams("stockNo", stockNo);
        // The reply is typed as PileWearhousing, but only supplieraddpile(true) reaches the view
        // and the reply's contents are not used.
        mHttpManager.request(mRetrofitService.supplieraddpile(body.build()), mCompositeDisposable, mView, new CallBackListener<PileWearhousing>() {
            @Override
            public void onSuccess(Response<PileWearhousing> response) {
                ((WarehousingPileView) mView).supplieraddpile(true);
            }

            @Override
            public void onError(String str) {
                mView.error(str);
            }
        });
    }
}
