/*
 * Loads tabbed delivery lists and their page-head data, loads one delivery's detail and remarks,
 * lists ships, and sends allocation details for submit, edit or save. Each method passes one
 * RetrofitService call with the inherited disposable container and the view to
 * HttpManager.request, and sends errors to the shared error method. Success callbacks cast the
 * DeliveryBaseView field to DeliveryView for list, count and ship results and to
 * DeliveryDetailView for detail, remark and allocation results.
 */
package wxzd.com.maincostume.dagger.present;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import wxzd.com.maincostume.dagger.view.DeliveryBaseView;
import wxzd.com.maincostume.dagger.view.DeliveryDetailView;
import wxzd.com.maincostume.dagger.view.DeliveryView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.global.base.MyApplication;
import wxzd.com.maincostume.model.ContentWarehousing;
import wxzd.com.maincostume.model.DeliveryRequest;
import wxzd.com.maincostume.model.PileAllocateDetail;
import wxzd.com.maincostume.model.PillarAllocateDetail;
import wxzd.com.maincostume.model.SpareAllocateDetail;
import wxzd.com.maincostume.model.Waitdeliverypagehead;
import wxzd.com.maincostume.model.WareRemarkBean;
import wxzd.com.maincostume.model.WarehousingBean;
import wxzd.com.maincostume.model.WarehousingDetail;

public class DeliveryPresent extends BasePresenter {
    /**
     * Typed as the base view so one presenter serves both list and detail screens; each success
     * callback casts it.
     */
    private DeliveryBaseView mView;

    public DeliveryPresent(RetrofitService retrofitService, HttpManager httpManager, DeliveryBaseView view) {
        super(retrofitService, httpManager);
        this.mView = view;
        mView.setPresenter(this);
    }

    /**
     * The tab position picks the endpoint in getTabList; the tabs it maps all deliver a
     * WarehousingBean to DeliveryView.getList.
     */
    public void getList(String dealStatus, String page, int position, String dealType) {
        mHttpManager.request(getTabList(dealStatus, page, position, dealType), mCompositeDisposable, mView,
                new CallBackListener<WarehousingBean>() {
                    @Override
                    public void onSuccess(Response<WarehousingBean> data) {
                        ((DeliveryView) mView).getList(data);
                    }

                    @Override
                    public void onError(String string) {
                        mView.error(string);
                    }
                });
    }

    /**
     * Position 0 uses deliveryTodo and 1 uses deliveryDone, both five per page with dealType and
     * dealStatus, and deliveryDone also gets "03". Position 3 uses deliveryShipped, ten per page
     * with no dealType. Position 2 and any other value return null.
     */
    private Observable<Response<WarehousingBean>> getTabList(String dealStatus, String page, int position, String dealType) {
        switch (position) {
            case 0:
                return mRetrofitService.deliveryTodo(page, "5", dealType, dealStatus);
            case 1:
                return mRetrofitService.deliveryDone("03", page, "5", dealType, dealStatus);
            case 3:
                return mRetrofitService.deliveryShipped("Y", page, "10", dealStatus);
            default:
                return null;
        }
    }

    /**
     * Loads one delivery by number through warehousingDetail; the result goes to
     * DeliveryDetailView.getDetail, so the view must implement that interface or the cast fails.
     */
    public void getDetail(String deliveryNo) {
        mHttpManager.request(mRetrofitService.warehousingDetail(deliveryNo), mCompositeDisposable, mView,
                new CallBackListener<WarehousingDetail>() {
                    @Override
                    public void onSuccess(Response<WarehousingDetail> data) {
                        ((DeliveryDetailView) mView).getDetail(data);
                    }

                    @Override
                    public void onError(String string) {
                        mView.error(string);
                    }
                });
    }

    /**
     * Packs the three allocation lists and erpCode, stored as stockDeliveryNo, into one
     * DeliveryRequest, serializes it with the application's Gson and posts it as application/json.
     * An isSave of true sends it to allocatesubmit and false sends it to allocateedit; either way
     * the view only receives success(true), not the response.
     */
    public void pillarWarehousing(List<PileAllocateDetail> pileAllocateDetail, List<PillarAllocateDetail> pillarAllocateDetail,
                                  List<SpareAllocateDetail> spareAllocateDetail, String erpCode, boolean isSave) {
        DeliveryRequest request = new DeliveryRequest();
        request.setStockDeliveryNo(erpCode);
        request.setPileAllocateDetail(pileAllocateDetail);
        request.setSpareAllocateDetail(spareAllocateDetail);
        request.setPillarAllocateDetail(pillarAllocateDetail);
        String json = MyApplication.getAppComponent().getGson().toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        mHttpManager.request(isSave ? mRetrofitService.allocatesubmit(requestBody) : mRetrofitService.allocateedit(requestBody), mCompositeDisposable, mView,
                new CallBackListener<Object>() {
                    @Override
                    public void onSuccess(Response<Object> data) {
                        ((DeliveryDetailView) mView).success(true);
                    }

                    @Override
                    public void onError(String string) {
                        mView.error(string);
                    }
                });
    }

    /**
     * Builds the same DeliveryRequest JSON body as pillarWarehousing but always posts it to
     * allocateSave; on success the view again gets success(true).
     */
    public void pillarWarehousingSave(List<PileAllocateDetail> pileAllocateDetail, List<PillarAllocateDetail> pillarAllocateDetail,
                                      List<SpareAllocateDetail> spareAllocateDetail, String erpCode, boolean isSave) {
        DeliveryRequest request = new DeliveryRequest();
        request.setStockDeliveryNo(erpCode);
        request.setPileAllocateDetail(pileAllocateDetail);
        request.setSpareAllocateDetail(spareAllocateDetail);
        request.setPillarAllocateDetail(pillarAllocateDetail);
        String json = MyApplication.getAppComponent().getGson().toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        mHttpManager.request(mRetrofitService.allocateSave(requestBody), mCompositeDisposable, mView,
                new CallBackListener<Object>() {
                    @Override
                    public void onSuccess(Response<Object> data) {
                        ((DeliveryDetailView) mView).success(true);
                    }

                    @Override
                    public void onError(String string) {
                        mView.error(string);
                    }
                });
    }

    /**
     * Requests the waitdeliverypagehead data with no arguments and passes it to
     * DeliveryView.getNum.
     */
    public void getNum() {
        mHttpManager.request(mRetrofitService.waitdeliverypagehead(), mCompositeDisposable, mView, new CallBackListener<Waitdeliverypagehead>() {
            @Override
            public void onSuccess(Response<Waitdeliverypagehead> data) {
                ((DeliveryView) mView).getNum(data);
            }

            @Override
            public void onError(String string) {
                mView.error(string);
            }
        });
    }

    /**
     * Runs the same ship query as the asset presenter, with the fixed arguments "03" and "Y"; here
     * the result goes to DeliveryView.getShipList.
     */
    public void getShipList() {
        mHttpManager.request(mRetrofitService.shipList("03", "Y"), mCompositeDisposable, mView, new CallBackListener<List<ContentWarehousing>>() {
            @Override
            public void onSuccess(Response<List<ContentWarehousing>> data) {
                ((DeliveryView) mView).getShipList(data);
            }

            @Override
            public void onError(String string) {
                mView.error(string);
            }
        });
    }

    /**
     * Loads the remark list for one erpCode into the detail view.
     */
    public void getRemarkList(String erpCode) {
        mHttpManager.request(mRetrofitService.getRemarkList(erpCode), mCompositeDisposable, mView, new CallBackListener<List<WareRemarkBean>>() {
            @Override
            public void onSuccess(Response<List<WareRemarkBean>> data) {
                ((DeliveryDetailView) mView).getRemarkList(data);
            }

            @Override
            public void onError(String string) {
                mView.error(string);
            }
        });
    }
}
