/*
 * Lists assets and their details, deletes a detail, queries assets, lists surplus assets by tab,
 * commits a plan, lists ships and saves a binding. Each method builds one RetrofitService call,
 * hands it with the inherited disposable container and the view to HttpManager.request, and routes
 * errors to the shared error method. The single AssetBaseView field is cast on success to the
 * subinterface that method serves, so each method may only be called from a screen whose view
 * implements that subinterface.
 */
package wxzd.com.maincostume.dagger.present;

import io.reactivex.Observable;

import java.util.List;

import wxzd.com.maincostume.dagger.view.AssetAddView;
import wxzd.com.maincostume.dagger.view.AssetBaseView;
import wxzd.com.maincostume.dagger.view.AssetDetailView;
import wxzd.com.maincostume.dagger.view.AssetListView;
import wxzd.com.maincostume.dagger.view.AssetQueryView;
import wxzd.com.maincostume.dagger.view.AssetScanPrintView;
import wxzd.com.maincostume.dagger.view.AssetSurplusView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.model.AssetCommitBean;
import wxzd.com.maincostume.model.AssetDetailBean;
import wxzd.com.maincostume.model.AssetListBean;
import wxzd.com.maincostume.model.AssetQueryBean;
import wxzd.com.maincostume.model.AssetSurplusBean;
import wxzd.com.maincostume.model.ContentWarehousing;
import wxzd.com.maincostume.model.WarehousingScanBean;
import wxzd.com.maincostume.utils.HttpBody;

public class AssetPresent extends BasePresenter {
    /**
     * Shared by all callbacks; each success path casts it, for example to AssetListView in getList
     * and getShipList, or to AssetDetailView in getDetailList and deleteDetail.
     */
    private AssetBaseView baseview;

    public AssetPresent(RetrofitService retrofitService, HttpManager mHttpManager, AssetBaseView view) {
        super(retrofitService, mHttpManager);
        this.baseview = view;
        baseview.setPresenter(this);
    }

    /**
     * Chooses the endpoint by tab position: 0 uses getAssetListIndex and every other value, such
     * as 1 or 5, uses getAssetListIndex1, both with the same four arguments.
     */
    public void getList(String erpCode, String claimCode, int position, String pageNum, String status) {
        Observable<Response<AssetListBean>> list = null;
        if (position == 0) {
            list = mRetrofitService.getAssetListIndex(erpCode, claimCode, pageNum, status);
        } else {
            list = mRetrofitService.getAssetListIndex1(erpCode, claimCode, pageNum, status);
        }
        mHttpManager.request(list, mCompositeDisposable, baseview,
                new CallBackListener<AssetListBean>() {
                    @Override
                    public void onSuccess(Response<AssetListBean> data) {
                        ((AssetListView) baseview).getList(data);
                    }

                    @Override
                    public void onError(String string) {
                        baseview.error(string);
                    }
                });
    }

    /**
     * Fetches a page of detail rows for an erpCode and claimCode; no page size is sent, unlike the
     * surplus lists.
     */
    public void getDetailList(String erpCode, String claimCode, String pageNum) {
        mHttpManager.request(mRetrofitService.getDetailAssetList(erpCode, claimCode, pageNum), mCompositeDisposable, baseview,
                new CallBackListener<AssetDetailBean>() {
                    @Override
                    public void onSuccess(Response<AssetDetailBean> data) {
                        ((AssetDetailView) baseview).getDetailList(data);
                    }

                    @Override
                    public void onError(String string) {
                        baseview.error(string);
                    }
                });
    }

    /**
     * Deletes one asset detail by id and passes the untyped response to the detail view.
     */
    public void deleteDetail(String id) {
        mHttpManager.request(mRetrofitService.deleteAssetDetail(id), mCompositeDisposable, baseview,
                new CallBackListener<Object>() {
                    @Override
                    public void onSuccess(Response<Object> data) {
                        ((AssetDetailView) baseview).deleteDetail(data);
                    }

                    @Override
                    public void onError(String string) {
                        baseview.error(string);
                    }
                });
    }

    /**
     * Fixes the first two query arguments to "Y" and "01"; unlike the other methods it passes only
     * data.getResults() to the view, not the whole Response.
     */
    public void getQueryList(String queryCode) {
        mHttpManager.request(mRetrofitService.getAssetQueryList("Y", "01", queryCode), mCompositeDisposable, baseview,
                new CallBackListener<List<AssetQueryBean>>() {
                    @Override
                    public void onSuccess(Response<List<AssetQueryBean>> data) {
                        ((AssetQueryView) baseview).getQueryList(data.getResults());
                    }

                    @Override
                    public void onError(String string) {
                        baseview.error(string);
                    }
                });
    }

    /**
     * Leaves the endpoint choice to getTabList; the list reaches AssetSurplusView.getList
     * whichever of the three tabs supplied it.
     */
    public void getSurplusList(String erpCode, String claimCode, String queryCode, int position) {
        mHttpManager.request(getTabList(erpCode, claimCode, queryCode, position), mCompositeDisposable, baseview, new CallBackListener<AssetSurplusBean>() {
            @Override
            public void onSuccess(Response<AssetSurplusBean> data) {
                ((AssetSurplusView) baseview).getList(data);
            }

            @Override
            public void onError(String string) {
                baseview.error(string);
            }
        });
    }

    /**
     * Maps a tab position to one of three surplus endpoints that share the arguments "02",
     * erpCode, claimCode, queryCode, "10" and "01"; position 1, for example, selects
     * getSurplusAssetList2, and any position outside 0 to 2 returns null.
     */
    private Observable<Response<AssetSurplusBean>> getTabList(String erpCode, String claimCode, String queryCode, int position) {
        switch (position) {
            case 0:
                return mRetrofitService.getSurplusAssetList1("02", erpCode, claimCode, queryCode, "10", "01");
            case 1:
                return mRetrofitService.getSurplusAssetList2("02", erpCode, claimCode, queryCode, "10", "01");
            case 2:
                return mRetrofitService.getSurplusAssetList3("02", erpCode, claimCode, queryCode, "10", "01");
            default:
                return null;
        }
    }

    /**
     * Sends the pile code under the key "erpCode" and the transfer number under "scheduleNum", so
     * callers must pass them in that order.
     */
    public void postAdd(String pileCode, String transferNo) {
        HttpBody body = new HttpBody();
        body.addParams("erpCode", pileCode);
        body.addParams("scheduleNum", transferNo);
        mHttpManager.request(mRetrofitService.commitPlan(body.build()), mCompositeDisposable, baseview, new CallBackListener<AssetCommitBean>() {
            @Override
            public void onSuccess(Response<AssetCommitBean> data) {
                ((AssetAddView) baseview).postAdd(data);
            }

            @Override
            public void onError(String string) {
                baseview.error(string);
            }
        });

    }

    /**
     * Requests ships with the fixed arguments "03" and "Y" and delivers them to the list view.
     */
    public void getShipList() {
        mHttpManager.request(mRetrofitService.shipList("03", "Y"), mCompositeDisposable, baseview, new CallBackListener<List<ContentWarehousing>>() {
            @Override
            public void onSuccess(Response<List<ContentWarehousing>> data) {
                ((AssetListView) baseview).getShipList(data);
            }

            @Override
            public void onError(String string) {
                baseview.error(string);
            }
        });
    }

    /**
     * Posts scheduleNum under the key "scheduleNo" and shipCode under "pileCustCode"; the returned
     * WarehousingScanBean goes to the scan-print view's postSave.
     */
    public void postSave(String scheduleNum, String shipCode) {
        HttpBody body = new HttpBody();
        body.addParams("scheduleNo", scheduleNum);
        body.addParams("pileCustCode", shipCode);
        mHttpManager.request(mRetrofitService.commitBind(body.build()), mCompositeDisposable, baseview, new CallBackListener<WarehousingScanBean>() {
            @Override
            public void onSuccess(Response<WarehousingScanBean> data) {
                ((AssetScanPrintView) baseview).postSave(data);
            }

            @Override
            public void onError(String string) {
                baseview.error(string);
            }
        });
    }
}
