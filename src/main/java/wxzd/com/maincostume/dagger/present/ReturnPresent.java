/*
 * Presenter that turns screen requests into calls on mRetrofitService and routes each reply back
 * to the view it was built with. Every public method follows one path: build an observable from
 * the service, first packing any write data into a keyed HttpBody or a Gson-serialised JSON body,
 * then pass it to mHttpManager.request along with the shared mCompositeDisposable, mView and a
 * CallBackListener. On success the listener casts mView to one specific view interface and calls
 * its matching method with either the whole Response or only its results. On failure it calls
 * mView.error with the message. The only state is mView, set once in the constructor, and no
 * method calls another, so they may be invoked in any order.
 */
package wxzd.com.maincostume.dagger.present;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import wxzd.com.maincostume.dagger.view.ReturnAddView;
import wxzd.com.maincostume.dagger.view.ReturnBaseView;
import wxzd.com.maincostume.dagger.view.ReturnCreateView;
import wxzd.com.maincostume.dagger.view.ReturnDetailPileView;
import wxzd.com.maincostume.dagger.view.ReturnDetailShowView;
import wxzd.com.maincostume.dagger.view.ReturnDetailView;
import wxzd.com.maincostume.dagger.view.ReturnExpressView;
import wxzd.com.maincostume.dagger.view.ReturnFahuoView;
import wxzd.com.maincostume.dagger.view.ReturnListView;
import wxzd.com.maincostume.dagger.view.ReturnLizhuView;
import wxzd.com.maincostume.dagger.view.ReturnSignCreateView;
import wxzd.com.maincostume.dagger.view.ReturnSignYichangView;
import wxzd.com.maincostume.dagger.view.ReturnSignfor1View;
import wxzd.com.maincostume.dagger.view.ReturnSignforList2View;
import wxzd.com.maincostume.dagger.view.ReturnSignforPileView;
import wxzd.com.maincostume.dagger.view.ReturnSignforView;
import wxzd.com.maincostume.dagger.view.ReturnView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.global.base.MyApplication;
import wxzd.com.maincostume.model.Attaches1;
import wxzd.com.maincostume.model.Details1;
import wxzd.com.maincostume.model.OptionsData;
import wxzd.com.maincostume.model.Products;
import wxzd.com.maincostume.model.ReturnAdd1Bean;
import wxzd.com.maincostume.model.ReturnAddBean;
import wxzd.com.maincostume.model.ReturnCreatePileBean;
import wxzd.com.maincostume.model.ReturnErpBean;
import wxzd.com.maincostume.model.ReturnExpressBean;
import wxzd.com.maincostume.model.ReturnExpressListBean;
import wxzd.com.maincostume.model.ReturnFahuoBean;
import wxzd.com.maincostume.model.ReturnFahuoPostBean;
import wxzd.com.maincostume.model.ReturnListBean;
import wxzd.com.maincostume.model.ReturnPile2Bean;
import wxzd.com.maincostume.model.ReturnPileBean;
import wxzd.com.maincostume.model.ReturnPileBean1;
import wxzd.com.maincostume.model.ReturnPileFiles;
import wxzd.com.maincostume.model.ReturnPileFiles1;
import wxzd.com.maincostume.model.ReturnPileFiles2;
import wxzd.com.maincostume.model.ReturnPostBean;
import wxzd.com.maincostume.model.ReturnProducts;
import wxzd.com.maincostume.model.ReturnSignAddTypeBean;
import wxzd.com.maincostume.model.ReturnSignAddTypeBean1;
import wxzd.com.maincostume.model.ReturnSignCreate;
import wxzd.com.maincostume.model.ReturnSignCreatePostBean;
import wxzd.com.maincostume.model.ReturnSignPostBean;
import wxzd.com.maincostume.model.ReturnSignSuccessBean;
import wxzd.com.maincostume.model.ReturnSignforBean;
import wxzd.com.maincostume.model.ReturnWuliuBean;
import wxzd.com.maincostume.model.SignProducts;
import wxzd.com.maincostume.model.WarehousingPillar;
import wxzd.com.maincostume.utils.HttpBody;

/**
 * mRetrofitService, mHttpManager and mCompositeDisposable are used here without being declared, so
 * they come from BasePresenter; every request in this class is handed the same
 * mCompositeDisposable instance.
 */
public class ReturnPresent extends BasePresenter {
    /**
     * Held as the base view type so one presenter class can serve many screens. Each success
     * callback downcasts it, so the instance passed in must implement every interface its screen
     * triggers; otherwise the cast throws ClassCastException when the reply arrives, not when the
     * request is made.
     */
    private ReturnBaseView mView;

    /**
     * Wires the two-way link: the superclass keeps the service and manager, and the view is given
     * this presenter, so constructing the presenter is all a screen needs to reach it.
     */
    public ReturnPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, ReturnBaseView mView) {
        super(mRetrofitService, mHttpManager);
        this.mView = mView;
        // Runs after super and the mView assignment, so a view that calls back into the presenter
        // from setPresenter already finds its fields set.
        mView.setPresenter(this);
    }

    /**
     * Fetches option data for recordKey and hands ReturnCreateView.getConfigList the whole
     * Response wrapper rather than only its results.
     */
    public void getConfig(String recordKey) {
        mHttpManager.request(mRetrofitService.getConfig(recordKey), mCompositeDisposable, mView, new CallBackListener<List<OptionsData>>() {
            @Override
            public void onSuccess(Response<List<OptionsData>> data) {
                ((ReturnCreateView)mView).getConfigList(data);
            }

            @Override
            public void onError(String error) {
                // Errors use the base view's error method with no cast, so a failure reaches any
                // view even where the success cast would not succeed; this pattern repeats in
                // every method below.
                mView.error(error);
            }
        });
    }
    /**
     * Calls pillarList with the fixed argument "map" and passes the whole Response holding the
     * WarehousingPillar list to ReturnView.getList.
     */
    public void getList(String Code, String entCode, String indate, String eqType) {
        mHttpManager.request(mRetrofitService.pillarList("map"), mCompositeDisposable, mView, new CallBackListener<List<WarehousingPillar>>() {
            @Override
            public void onSuccess(Response<List<WarehousingPillar>> data) {
                ((ReturnView)mView).getList(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * type chooses the endpoint: 0 uses returnPageList, any other value, negatives included, uses
     * returnPageList1. Both get identical arguments. Example: type 2 with pageNo "3" sends (code,
     * productCode, recordStatus, eqType, "", "", "", "", "", "10", "3", sbEqName) to
     * returnPageList1.
     */
    public void getReturnList(int type, String code, String productCode, String recordStatus, String eqType, String sbEqName, String pageNo) {
        // Declared as a raw Observable so either branch can be assigned; the compiler therefore
        // cannot check that both endpoints emit ReturnListBean, which the single listener below
        // assumes.
        Observable observable;
        if (type==0) {
            observable = mRetrofitService.returnPageList(code, productCode, recordStatus, eqType, "", "", "", "", "", "10", pageNo,sbEqName);
        } else {
            observable = mRetrofitService.returnPageList1(code, productCode, recordStatus, eqType, "", "", "", "", "", "10", pageNo,sbEqName);
        }
        // One listener serves both branches, so the view cannot tell from the callback which
        // endpoint answered and must keep track of the type it asked for.
        mHttpManager.request(observable, mCompositeDisposable, mView, new CallBackListener<ReturnListBean>() {
            @Override
            public void onSuccess(Response<ReturnListBean> data) {
                ((ReturnListView)mView).getReturnList(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Same branching as getReturnList: 0 selects returnPageListSign, any other value
     * returnPageListSign1. The literals "Y" and "10" sit between the date range and pageNo, and
     * code is sent last, although it comes sixth in this method's own signature.
     */
    public void getReturnList1(int type, String returnNo, String auditType, String createTimeStart, String createTimeEnd, String code, String pageNo) {
        Observable observable;
        if (type==0) {
            observable = mRetrofitService.returnPageListSign(returnNo, auditType, createTimeStart, createTimeEnd, "Y", "10", pageNo, code);
        } else {
            observable = mRetrofitService.returnPageListSign1(returnNo, auditType, createTimeStart, createTimeEnd, "Y", "10", pageNo, code);
        }
        mHttpManager.request(observable, mCompositeDisposable, mView, new CallBackListener<ReturnListBean>() {
            @Override
            public void onSuccess(Response<ReturnListBean> data) {
                ((ReturnSignforView)mView).getReturnList1(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Sends code, the literal "10" and eqType. Only data.getResults() is forwarded, so
     * ReturnFahuoView sees the ReturnWuliuBean payload without the wrapper.
     */
    public void getReturnWuliu(String code, String eqType) {
        mHttpManager.request(mRetrofitService.getReturnWuliu(code,"10", eqType), mCompositeDisposable, mView, new CallBackListener<ReturnWuliuBean>() {
            @Override
            public void onSuccess(Response<ReturnWuliuBean> data) {
                ((ReturnFahuoView)mView).getReturnWuliu(data.getResults());
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * eqName, the literal "10" and eqType go to getErpPageList; the ReturnErpBean payload is
     * unwrapped before it reaches ReturnAddView.
     */
    public void getErpPageList(String eqName, String eqType) {
        mHttpManager.request(mRetrofitService.getErpPageList(eqName,"10", eqType), mCompositeDisposable, mView, new CallBackListener<ReturnErpBean>() {
            @Override
            public void onSuccess(Response<ReturnErpBean> data) {
                ((ReturnAddView)mView).getErpPageList(data.getResults());
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Takes no arguments; the full ReturnSignforBean response goes to
     * ReturnSignforView.getSignCount.
     */
    public void getSignCount() {
        mHttpManager.request(mRetrofitService.getSignCount(), mCompositeDisposable, mView, new CallBackListener<ReturnSignforBean>() {
            @Override
            public void onSuccess(Response<ReturnSignforBean> data) {
                ((ReturnSignforView)mView).getSignCount(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Calls the five-argument getPilePage with "01" after returnNo and "10" after pageNo. Its
     * reply and that of getPilePage1 both land in ReturnDetailPileView.getPilePage, so the view
     * must treat them alike.
     */
    public void getPilePage(String returnNo, String pageNo, String taskNo) {
        mHttpManager.request(mRetrofitService.getPilePage(returnNo, "01", pageNo, "10", taskNo), mCompositeDisposable, mView, new CallBackListener<ReturnCreatePileBean>() {
            @Override
            public void onSuccess(Response<ReturnCreatePileBean> data) {
                ((ReturnDetailPileView)mView).getPilePage(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Differs from the three-argument getPilePage only by the trailing erpNo argument and the
     * service method getPilePage1; the literals stay in the same positions.
     */
    public void getPilePage1(String returnNo, String pageNo, String taskNo, String erpNo) {
        mHttpManager.request(mRetrofitService.getPilePage1(returnNo, "01", pageNo, "10", taskNo, erpNo), mCompositeDisposable, mView, new CallBackListener<ReturnCreatePileBean>() {
            @Override
            public void onSuccess(Response<ReturnCreatePileBean> data) {
                ((ReturnDetailPileView)mView).getPilePage(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Passes returnNo with the fixed flag "Y" and hands ReturnSignCreateView the unwrapped
     * ReturnPileBean list.
     */
    public void getAppPilePage2(String returnNo) {
        mHttpManager.request(mRetrofitService.getAppPilePage2(returnNo, "Y"), mCompositeDisposable, mView, new CallBackListener<List<ReturnPileBean>>() {
            @Override
            public void onSuccess(Response<List<ReturnPileBean>> data) {
                ((ReturnSignCreateView)mView).getAppPilePage2(data.getResults());
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * returnNo and pageNo go straight through with no added literals; the unwrapped list goes to
     * ReturnSignYichangView.
     */
    public void getAppReturnApplyGroup(String returnNo, String pageNo) {
        mHttpManager.request(mRetrofitService.getAppReturnApplyGroup(returnNo, pageNo), mCompositeDisposable, mView, new CallBackListener<List<ReturnPileBean>>() {
            @Override
            public void onSuccess(Response<List<ReturnPileBean>> data) {
                ((ReturnSignYichangView)mView).getAppReturnApplyGroup(data.getResults());
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Single returnNo argument; ReturnAddView gets the unwrapped ReturnPile2Bean, the same view
     * that receives getErpPageList results.
     */
    public void getReturnPile(String returnNo) {
        mHttpManager.request(mRetrofitService.getReturnPile(returnNo), mCompositeDisposable, mView, new CallBackListener<ReturnPile2Bean>() {
            @Override
            public void onSuccess(Response<ReturnPile2Bean> data) {
                ((ReturnAddView)mView).getReturnPile(data.getResults());
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Overload taking only returnNo: it calls the two-argument service getPilePage with "01" and
     * routes to ReturnDetailShowView instead of ReturnDetailPileView. Example: getPilePage("R1")
     * needs a ReturnDetailShowView, while getPilePage("R1", "1", "T1") needs a
     * ReturnDetailPileView.
     */
    public void getPilePage(String returnNo) {
        mHttpManager.request(mRetrofitService.getPilePage(returnNo, "01"), mCompositeDisposable, mView, new CallBackListener<ReturnCreatePileBean>() {
            @Override
            public void onSuccess(Response<ReturnCreatePileBean> data) {
                ((ReturnDetailShowView)mView).getPilePage(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * No arguments; the full ReturnAddBean response goes to ReturnDetailView.getReturnTypeList.
     * getReturnTypeList1 differs only in endpoint and bean type and feeds the same view interface.
     */
    public void getReturnTypeList() {
        mHttpManager.request(mRetrofitService.getReturnList(), mCompositeDisposable, mView, new CallBackListener<ReturnAddBean>() {
            @Override
            public void onSuccess(Response<ReturnAddBean> data) {
                ((ReturnDetailView)mView).getReturnTypeList(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Counterpart of getReturnTypeList built on ReturnAdd1Bean.
     */
    public void getReturnTypeList1() {
        mHttpManager.request(mRetrofitService.getReturnList1(), mCompositeDisposable, mView, new CallBackListener<ReturnAdd1Bean>() {
            @Override
            public void onSuccess(Response<ReturnAdd1Bean> data) {
                ((ReturnDetailView)mView).getReturnTypeList1(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Calls getReturnListFindall with the fixed "03" and passes the full response to
     * ReturnSignforList2View.
     */
    public void getReturnSignTypeList() {
        mHttpManager.request(mRetrofitService.getReturnListFindall("03"), mCompositeDisposable, mView, new CallBackListener<List<ReturnSignAddTypeBean>>() {
            @Override
            public void onSuccess(Response<List<ReturnSignAddTypeBean>> data) {
                ((ReturnSignforList2View)mView).getReturnListFindall(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Same bean type as getReturnSignTypeList but keyed by returnNo and delivered to
     * ReturnSignforPileView instead.
     */
    public void getReturnFindall(String returnNo) {
        mHttpManager.request(mRetrofitService.getReturnFindall(returnNo), mCompositeDisposable, mView, new CallBackListener<List<ReturnSignAddTypeBean>>() {
            @Override
            public void onSuccess(Response<List<ReturnSignAddTypeBean>> data) {
                ((ReturnSignforPileView)mView).getReturnFindall(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Paged form for ReturnLizhuView with the literal "20" between Code and entCode.
     * ReturnLizhuView's method names match those on ReturnDetailView, but the interfaces are
     * separate and the cast must match.
     */
    public void getReturnTypeListPage(String Code, String entCode) {
        mHttpManager.request(mRetrofitService.getReturnListPage(Code, "20", entCode), mCompositeDisposable, mView, new CallBackListener<ReturnAddBean>() {
            @Override
            public void onSuccess(Response<ReturnAddBean> data) {
                ((ReturnLizhuView)mView).getReturnTypeList(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Mirrors getReturnTypeListPage with getReturnList1Page and ReturnAdd1Bean, routed to
     * ReturnLizhuView.getReturnTypeList1.
     */
    public void getReturnTypeList1Page(String Code, String entCode) {
        mHttpManager.request(mRetrofitService.getReturnList1Page(Code, "20", entCode), mCompositeDisposable, mView, new CallBackListener<ReturnAdd1Bean>() {
            @Override
            public void onSuccess(Response<ReturnAdd1Bean> data) {
                ((ReturnLizhuView)mView).getReturnTypeList1(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Sends no arguments, unlike getReturnSignTypeList, which sends "03"; the reply uses
     * ReturnSignAddTypeBean1.
     */
    public void getReturnSignTypeList1() {
        mHttpManager.request(mRetrofitService.getReturnListFindall1(), mCompositeDisposable, mView, new CallBackListener<List<ReturnSignAddTypeBean1>>() {
            @Override
            public void onSuccess(Response<List<ReturnSignAddTypeBean1>> data) {
                ((ReturnSignforList2View)mView).getReturnListFindall1(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * The ReturnSignAddTypeBean1 counterpart of getReturnFindall, also delivered to
     * ReturnSignforPileView.
     */
    public void getReturnFindall1(String returnNo) {
        mHttpManager.request(mRetrofitService.getReturnFindall1(returnNo), mCompositeDisposable, mView, new CallBackListener<List<ReturnSignAddTypeBean1>>() {
            @Override
            public void onSuccess(Response<List<ReturnSignAddTypeBean1>> data) {
                ((ReturnSignforPileView)mView).getReturnFindall1(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Calls returnPileGroup with returnNo and gives ReturnDetailView the full list response.
     */
    public void getReturnDetailList(String returnNo) {
        mHttpManager.request(mRetrofitService.returnPileGroup(returnNo), mCompositeDisposable, mView, new CallBackListener<List<ReturnPileBean>>() {
            @Override
            public void onSuccess(Response<List<ReturnPileBean>> data) {
                ((ReturnDetailView)mView).getReturnDetailList(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Calls returnPage with the fixed "1000" and "0" after productCode; the full response goes to
     * ReturnDetailView.getReturnDetailList1.
     */
    public void getReturnDetailList1(String returnNo, String productCode) {
        mHttpManager.request(mRetrofitService.returnPage(returnNo, productCode, "1000", "0"), mCompositeDisposable, mView, new CallBackListener<ReturnPileBean1>() {
            @Override
            public void onSuccess(Response<ReturnPileBean1> data) {
                ((ReturnDetailView)mView).getReturnDetailList1(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Like getReturnDetailList1 but through returnPage1, with an extra empty string between
     * productCode and "1000", and routed to ReturnSignforList2View.
     */
    public void getReturnSignCreateDetailList1(String returnNo, String productCode) {
        mHttpManager.request(mRetrofitService.returnPage1(returnNo, productCode,"", "1000", "0"), mCompositeDisposable, mView, new CallBackListener<ReturnPileBean1>() {
            @Override
            public void onSuccess(Response<ReturnPileBean1> data) {
                ((ReturnSignforList2View)mView).getReturnSignCreateDetailList1(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Builds a keyed body rather than JSON: each of the six arguments is added under a literal
     * key, and build() produces what createReturn receives. Renaming a Java parameter leaves its
     * key unchanged; only the literal decides what the service receives.
     */
    public void postCreate(String returnReason, String pileReturnFlg, String pillarReturnFlg, String spareReturnFlg, String returnDamageType, String returnRemark) {
        HttpBody httpBody = new HttpBody();
        httpBody.addParams("returnReason",returnReason);
        httpBody.addParams("pileReturnFlg",pileReturnFlg);
        httpBody.addParams("pillarReturnFlg",pillarReturnFlg);
        httpBody.addParams("spareReturnFlg",spareReturnFlg);
        httpBody.addParams("returnDamageType",returnDamageType);
        httpBody.addParams("returnRemark",returnRemark);
        // The full Response goes to ReturnCreateView.postCreate, the same interface getConfig
        // reports to.
        mHttpManager.request(mRetrofitService.createReturn(httpBody.build()), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> data) {
                ((ReturnCreateView)mView).postCreate(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * JSON path: the arguments are wrapped in a ReturnPostBean, serialised with the
     * application-wide Gson from MyApplication's component, and sent as the request body. The bean
     * takes products first, then pileSpecificReturnType, returnReasonType and isApp.
     */
    public void postPillarData(String pileSpecificReturnType, String returnReasonType, String isApp, ArrayList<ReturnProducts> products) {
        ReturnPostBean scanDataInfosEntity = new ReturnPostBean(products,pileSpecificReturnType,returnReasonType,isApp);
        String jsonObject = MyApplication.getAppComponent().getGson().toJson(scanDataInfosEntity);
        // No charset is given in the media type, so OkHttp encodes the JSON string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject);
        mHttpManager.request(mRetrofitService.postPillarData(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> data) {
                ((ReturnDetailView)mView).postPillarData(data);
            }
            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * The bean constructor takes exceptionReport before exceptionReportReason and inspectionReport
     * last, which is not this method's parameter order. All are Strings, so reordering them
     * compiles without error but changes which value lands in which field.
     */
    public void postReturnApplySign(String pileSpecificReturnType, String returnReasonType, String inspectionReport, String exceptionReportReason, String exceptionReport, ArrayList<Products> products) {
        ReturnSignCreatePostBean scanDataInfosEntity = new ReturnSignCreatePostBean(products,pileSpecificReturnType,returnReasonType,exceptionReport,exceptionReportReason, inspectionReport);
        String jsonObject = MyApplication.getAppComponent().getGson().toJson(scanDataInfosEntity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject);
        // Success goes to ReturnSignforList2View.postReturnApplySign.
        mHttpManager.request(mRetrofitService.postReturnApplySign(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> data) {
                ((ReturnSignforList2View)mView).postReturnApplySign(data);
            }
            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Wraps taskRecord and the two type strings in ReturnSignPostBean, with the list passed first
     * as in postPillarData.
     */
    public void postSignReturn(String pileSpecificReturnType, String returnReasonType, ArrayList<SignProducts> taskRecord) {
        ReturnSignPostBean returnSignPostBean  = new ReturnSignPostBean(taskRecord,pileSpecificReturnType,returnReasonType);
        String postJson = MyApplication.getAppComponent().getGson().toJson(returnSignPostBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postJson);
        mHttpManager.request(mRetrofitService.postSignReturn(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> data) {
                ((ReturnSignforView)mView).postSignReturn(data);
            }
            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Fills ReturnPileFiles through setters, so each field is named at the call; any field of the
     * bean this method does not set keeps its default value in the JSON.
     */
    public void postPileData(String returnNo, String productCode, List<Attaches1> attaches) {
        ReturnPileFiles returnPileFiles = new ReturnPileFiles();
        returnPileFiles.setReturnNo(returnNo);
        returnPileFiles.setProductCode(productCode);
        returnPileFiles.setAttaches(attaches);
        String postJson = MyApplication.getAppComponent().getGson().toJson(returnPileFiles);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postJson);
        // Success calls ReturnDetailPileView.postPileData, the same callback postAllocateDel uses.
        mHttpManager.request(mRetrofitService.postPileData(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> data) {
                ((ReturnDetailPileView)mView).postPileData(data);
            }
            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Same setter pattern with ReturnPileFiles1, adding productErp and the three exceptionExpress
     * fields. The order of setter calls does not affect the output, because Gson reads the bean's
     * fields, not the calls.
     */
    public void postSignData(String returnNo, String productCode, String productErp, List<Attaches1> attaches, String exceptionExpressNo, String exceptionExpressCompanyCode, String exceptionExpressCompanyName) {
        ReturnPileFiles1 returnPileFiles = new ReturnPileFiles1();
        returnPileFiles.setReturnNo(returnNo);
        returnPileFiles.setProductCode(productCode);
        returnPileFiles.setProductErp(productErp);
        returnPileFiles.setExceptionExpressNo(exceptionExpressNo);
        returnPileFiles.setExceptionExpressCompanyCode(exceptionExpressCompanyCode);
        returnPileFiles.setExceptionExpressCompanyName(exceptionExpressCompanyName);
        returnPileFiles.setAttaches(attaches);
        String postJson = MyApplication.getAppComponent().getGson().toJson(returnPileFiles);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postJson);
        mHttpManager.request(mRetrofitService.postSignData(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> data) {
                ((ReturnSignforView)mView).postSignData(data);
            }
            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Same three fields as postPileData but in ReturnPileFiles2, sent to a different endpoint,
     * with a typed ReturnSignSuccessBean reply for ReturnSignfor1View.
     */
    public void postSignPileNormal(String returnNo, String productCode, List<Attaches1> attaches) {
        ReturnPileFiles2 returnPileFiles = new ReturnPileFiles2();
        returnPileFiles.setReturnNo(returnNo);
        returnPileFiles.setProductCode(productCode);
        returnPileFiles.setAttaches(attaches);
        String postJson = MyApplication.getAppComponent().getGson().toJson(returnPileFiles);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postJson);
        mHttpManager.request(mRetrofitService.postSignPileNormal(body), mCompositeDisposable, mView, new CallBackListener<ReturnSignSuccessBean>() {
            @Override
            public void onSuccess(Response<ReturnSignSuccessBean> data) {
                ((ReturnSignfor1View)mView).postSignPileNormal(data);
            }
            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * The isApp argument is stored through setSaveOrSubmit; details and attaches are set as given.
     * Only the results of the Object-typed reply reach ReturnFahuoView.postWuliuData.
     */
    public void postWuliuData(String returnNo, String isApp, String deliveryType, List<Attaches1> attaches, List<Details1> details) {
        ReturnFahuoPostBean returnFahuoPostBean  = new ReturnFahuoPostBean();
        returnFahuoPostBean.setReturnNo(returnNo);
        returnFahuoPostBean.setSaveOrSubmit(isApp);
        returnFahuoPostBean.setDeliveryType(deliveryType);
        returnFahuoPostBean.setDetails(details);
        returnFahuoPostBean.setAttaches(attaches);
        String postJson = MyApplication.getAppComponent().getGson().toJson(returnFahuoPostBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), postJson);
        mHttpManager.request(mRetrofitService.postWuliuData(body), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> data) {
                ((ReturnFahuoView)mView).postWuliuData(data.getResults());
            }
            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Keyed body with returnNo and productCode. On success it reuses
     * ReturnDetailPileView.postPileData, so the view cannot tell this reply from an upload reply
     * by callback alone.
     */
    public void postAllocateDel(String returnNo, String productCode) {
        HttpBody httpBody = new HttpBody();
        httpBody.addParams("returnNo",returnNo);
        httpBody.addParams("productCode",productCode);
        mHttpManager.request(mRetrofitService.postAllocateDel(httpBody.build()), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> data) {
                ((ReturnDetailPileView)mView).postPileData(data);
            }
            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Sends only returnNo as a keyed body and reports the full response to
     * ReturnSignCreateView.postSubmitApply.
     */
    public void postSubmitApply(String returnNo) {
        HttpBody httpBody = new HttpBody();
        httpBody.addParams("returnNo",returnNo);
        mHttpManager.request(mRetrofitService.postSubmitApply(httpBody.build()), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> data) {
                ((ReturnSignCreateView)mView).postSubmitApply(data);
            }
            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Same shape as postSubmitApply, but through postReturnCommit and delivered to
     * ReturnDetailView.
     */
    public void postReturnCommit(String returnNo) {
        HttpBody httpBody = new HttpBody();
        httpBody.addParams("returnNo",returnNo);
        mHttpManager.request(mRetrofitService.postReturnCommit(httpBody.build()), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> data) {
                ((ReturnDetailView)mView).postReturnCommit(data);
            }
            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Passes pileSpecificReturnType through unchanged and forwards the unwrapped ReturnFahuoBean
     * to ReturnFahuoView.
     */
    public void getReturnFahuo(String pileSpecificReturnType) {
        mHttpManager.request(mRetrofitService.getReturnFahuo(pileSpecificReturnType), mCompositeDisposable, mView, new CallBackListener<ReturnFahuoBean>() {
            @Override
            public void onSuccess(Response<ReturnFahuoBean> data) {
                ((ReturnFahuoView)mView).getReturnFahuo(data.getResults());
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Forwards the unwrapped ReturnSignCreate payload to ReturnSignCreateView.getReturnApply.
     */
    public void getReturnApply(String pileSpecificReturnType) {
        mHttpManager.request(mRetrofitService.getReturnApply(pileSpecificReturnType), mCompositeDisposable, mView, new CallBackListener<ReturnSignCreate>() {
            @Override
            public void onSuccess(Response<ReturnSignCreate> data) {
                ((ReturnSignCreateView)mView).getReturnApply(data.getResults());
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * The reply is typed as Object, so ReturnListView.getAppCount receives an untyped payload and
     * must convert it itself.
     */
    public void getAppCount(String pileSpecificReturnType) {
        mHttpManager.request(mRetrofitService.getAppCount(pileSpecificReturnType), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> data) {
                ((ReturnListView)mView).getAppCount(data);
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Passes the unwrapped ReturnExpressBean list to ReturnExpressView.getExpressNo.
     */
    public void getExpressNo(String pileSpecificReturnType) {
        mHttpManager.request(mRetrofitService.getExpressNo(pileSpecificReturnType), mCompositeDisposable, mView, new CallBackListener<List<ReturnExpressBean>>() {
            @Override
            public void onSuccess(Response<List<ReturnExpressBean>> data) {
                ((ReturnExpressView)mView).getExpressNo(data.getResults());
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
    /**
     * Forwards Code, entCode, indate and eqType in that order and passes the unwrapped
     * ReturnExpressListBean to the same ReturnExpressView as getExpressNo.
     */
    public void getExpressList(String Code, String entCode, String indate, String eqType) {
        mHttpManager.request(mRetrofitService.getExpressList(Code, entCode, indate, eqType), mCompositeDisposable, mView, new CallBackListener<ReturnExpressListBean>() {
            @Override
            public void onSuccess(Response<ReturnExpressListBean> data) {
                ((ReturnExpressView)mView).getExpressList(data.getResults());
            }

            @Override
            public void onError(String error) {
                mView.error(error);
            }
        });
    }
}
