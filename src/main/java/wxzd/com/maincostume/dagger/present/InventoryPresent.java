/*
 * Presenter for the stock-check screens. Each public method builds its request parameters, passes
 * the Retrofit call to HttpManager.request with the shared composite disposable and the view, and
 * routes success to a view callback and failure to mView.error. The view is stored as
 * InventoryBaseView, but each success handler casts it to a narrower interface: InventoryView,
 * InventoryPileView, InventoryUprightView or InventoryClientView. A screen should therefore only
 * call methods whose cast its own view type satisfies, or the callback throws ClassCastException.
 * The three list loaders share mList, clearing and refilling it on every response.
 */
package wxzd.com.maincostume.dagger.present;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import wxzd.com.maincostume.dagger.view.InventoryBaseView;
import wxzd.com.maincostume.dagger.view.InventoryClientView;
import wxzd.com.maincostume.dagger.view.InventoryPileView;
import wxzd.com.maincostume.dagger.view.InventoryUprightView;
import wxzd.com.maincostume.dagger.view.InventoryView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.model.CheckBean;
import wxzd.com.maincostume.model.CheckPileBean;
import wxzd.com.maincostume.model.ContentPile;
import wxzd.com.maincostume.model.ContentPileCustom;
import wxzd.com.maincostume.model.ContentUpright;
import wxzd.com.maincostume.model.DeportBean;
import wxzd.com.maincostume.model.InventoryBean;
import wxzd.com.maincostume.model.PileCustomBean;
import wxzd.com.maincostume.model.PileCustomType;
import wxzd.com.maincostume.model.PileInventory;
import wxzd.com.maincostume.model.PillarType;
import wxzd.com.maincostume.model.StockCountBean;
import wxzd.com.maincostume.model.UprightBean;
import wxzd.com.maincostume.utils.HttpBody;

/**
 * Describe:盘点相关接口
 */

public class InventoryPresent extends BasePresenter {
    /**
     * Set once in the constructor; callbacks downcast it to the screen-specific interface each
     * method expects.
     */
    private InventoryBaseView mView;
    /**
     * The same list object is handed to the view after every list response, so any reference the
     * view keeps is emptied and refilled by the next list load of any kind.
     */
    private ArrayList<InventoryBean> mList=new ArrayList<>();

    /**
     * Registers this presenter with the view so the screen can call the request methods below.
     */
    public InventoryPresent(RetrofitService mRetrofitService, HttpManager mHttpManager, InventoryBaseView view) {
        super(mRetrofitService, mHttpManager);
        this.mView=view;
        view.setPresenter(this);
    }

    /**
     * 检测是否能进入盘点
     */
    public void checkInventory(){
        // The Boolean result is passed to the view unchanged; the view must be an InventoryView.
        mHttpManager.request(mRetrofitService.checkInventory(), mCompositeDisposable, mView, new CallBackListener<Boolean>() {
            @Override
            public void onSuccess(Response<Boolean> response) {
                ((InventoryView)mView).checkResult(response.getResults());
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 地磅列表
     */
    public void getDeport(){
        // The whole Response is passed to the view, not just its results, so the view unwraps it
        // itself.
        mHttpManager.request(mRetrofitService.getDeport(), mCompositeDisposable, mView, new CallBackListener<List<DeportBean>>() {
            @Override
            public void onSuccess(Response<List<DeportBean>> response) {
                ((InventoryView)mView).getDeport(response);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 获取库存数量
     * @param stockNo
     * @param supplierNo
     */
    public void stockNum(String supplierNo,String stockNo){
        // Takes supplierNo first and stockNo second; both go into a request body built by
        // HttpBody, and the full Response reaches the view's getCount.
        HttpBody body=new HttpBody();
        body.addParams("supplierNo",supplierNo);
        body.addParams("stockNo",stockNo);
        mHttpManager.request(mRetrofitService.stockCount(body.build()), mCompositeDisposable, mView, new CallBackListener<StockCountBean>() {
            @Override
            public void onSuccess(Response<StockCountBean> response) {
                ((InventoryView)mView).getCount(response);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 桩子列表
     * @param stockNo
     * @param supplierNo
     * @param pileCode
     * @param page
     */
    public void getPileList(String supplierNo,String stockNo,String pileCode,String page){
        // Page size is fixed at "10" and page is passed through as a string; pileCode is sent as a
        // filter alongside supplier and stock.
        mHttpManager.request(mRetrofitService.pileList(supplierNo,stockNo,pileCode,"10",page), mCompositeDisposable, mView, new CallBackListener<PileInventory>() {
            @Override
            public void onSuccess(Response<PileInventory> response) {
                // Clearing first means the view only ever gets the rows of the current page;
                // earlier pages are not kept here.
                mList.clear();
                for (ContentPile contentPile : response.getResults().getContent()) {
                    InventoryBean bean=new InventoryBean();
                    bean.setPileCode(contentPile.getPileCode());
                    // Only code, status, id, position and customer code are copied for plain
                    // piles; counts and names stay unset on these beans.
                    bean.setStatus(contentPile.getStockCheckStatus());
                    bean.setId(contentPile.getId());
                    // 0:桩子
                    bean.setCheckPosition(0);
                    bean.setPileCustCode(contentPile.getPileCustCode());
                    mList.add(bean);
                }
                ((InventoryView)mView).getList(mList);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 客户桩列表
     * @param stockNo
     * @param supplierNo
     * @param page
     */
    public void getPileCustomList(String supplierNo,String stockNo,String page){
        // Same fixed page size of "10" as the pile list, but no pile-code filter is sent.
        mHttpManager.request(mRetrofitService.pileCustomerList(supplierNo,stockNo,"10",page), mCompositeDisposable, mView, new CallBackListener<PileCustomBean>() {
            @Override
            public void onSuccess(Response<PileCustomBean> response) {
                mList.clear();
                for (ContentPileCustom contentPileCustom : response.getResults().getContent()) {
                    InventoryBean bean=new InventoryBean();
                    // Stock count, check status and check counts come from the customer-pile row;
                    // check position 2 lets the view tell these beans apart from pile (0) and
                    // upright (1) rows.
                    bean.setCount(contentPileCustom.getPileStockNum());
                    bean.setStatus(contentPileCustom.getStockCheckStatus());
                    bean.setCheckNum(contentPileCustom.getPileCheckNum());
                    bean.setPillarName(contentPileCustom.getPileModelName());
                    // 2:客户桩
                    bean.setCheckPosition(2);
                    // Both checkNum and hasCheckNum are filled from getPileCheckNum, so the two
                    // fields hold the same value for customer piles.
                    bean.setHasCheckNum(contentPileCustom.getPileCheckNum());
                    bean.setLeftCheckNum(contentPileCustom.getLeftCheckNum());
                    bean.setId(contentPileCustom.getId());
                    mList.add(bean);
                }
                ((InventoryView)mView).getList(mList);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 立柱列表
     * @param stockNo
     * @param supplierNo
     */
    public void getUprightList(String supplierNo,String stockNo,String page){
        // Upright rows are loaded with the same page size of "10"; only supplier, stock and page
        // are sent.
        mHttpManager.request(mRetrofitService.uprightList(supplierNo,stockNo,"10",page), mCompositeDisposable, mView, new CallBackListener<UprightBean>() {
            @Override
            public void onSuccess(Response<UprightBean> response) {
                mList.clear();
                for (ContentUpright contentUpright : response.getResults().getContent()) {
                    InventoryBean bean=new InventoryBean();
                    bean.setCount(contentUpright.getPillarStockNum());
                    bean.setStatus(contentUpright.getStockCheckStatus());
                    bean.setCheckNum(contentUpright.getPillarCheckNum());
                    bean.setPillarName(contentUpright.getPillarModelName());
                    // As with customer piles, checkNum and hasCheckNum both receive the pillar
                    // check count.
                    bean.setHasCheckNum(contentUpright.getPillarCheckNum());
                    bean.setLeftCheckNum(contentUpright.getLeftCheckNum());
                    bean.setId(contentUpright.getId());
                    // 1:立柱
                    bean.setCheckPosition(1);
                    mList.add(bean);
                }
                ((InventoryView)mView).getList(mList);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 保存桩子照片
     * @param supplierNo
     * @param stockNo
     * @param pileCode
     * @param pileType
     */
    public void saveImage(String supplierNo,String stockNo,String pileCode,String pileType,File path,String pileOriginalCode,String erpCode){
        // Builds a multipart request: the photo goes under the form field "file" with its own file
        // name and an image/jpg type, followed by the text fields that identify the pile.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // OkHttp reads the file when the request body is written, so a missing or unreadable file
        // shows up as a request failure rather than here.
        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", path.getName(), body);
        builder.addPart(part);
        builder.addFormDataPart("supplierNo", supplierNo);
        builder.addFormDataPart("stockNo", stockNo);
        builder.addFormDataPart("pileCode", pileCode);
        builder.addFormDataPart("pileOriginalCode", pileOriginalCode);
        builder.addFormDataPart("pileType", pileType);
        builder.addFormDataPart("erpCode", erpCode);
        // Sets the multipart type to form-data; only the resulting part list is passed on to
        // saveInventoryImage.
        builder.setType(MultipartBody.FORM);
        List<MultipartBody.Part> parts = builder.build().parts();
        // The CheckPileBean returned by the server goes to InventoryPileView.saveSuccess.
        mHttpManager.request(mRetrofitService.saveInventoryImage(parts),mCompositeDisposable, mView, new CallBackListener<CheckPileBean>() {
            @Override
            public void onSuccess(Response<CheckPileBean> response) {
                ((InventoryPileView)mView).saveSuccess(response.getResults());
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 获取立柱类型
     * @param supplierNo
     */
    public void getTypeList(String supplierNo){
        // Sends the fixed codes "03" and "01" to typeList and gives the PillarType list to
        // InventoryUprightView.
        mHttpManager.request(mRetrofitService.typeList("03","01"), mCompositeDisposable, mView, new CallBackListener<List<PillarType>>() {
            @Override
            public void onSuccess(Response<List<PillarType>> response) {
                ((InventoryUprightView)mView).getTypeList(response.getResults());
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 保存立柱
     * @param type
     * @param stockNo
     * @param supplierNo
     * @param pillarCheckNum
     */
    public void savePile(String supplierNo,String stockNo,PillarType type,int pillarCheckNum){
        // The upright model number, name and ERP code are all taken from the selected PillarType,
        // which therefore must not be null, together with the counted quantity.
        HttpBody body=new HttpBody();
        body.addParams("supplierNo",supplierNo);
        body.addParams("stockNo",stockNo);
        body.addParams("pillarCheckNum",pillarCheckNum);
        body.addParams("pillarModelNo",type.getMatNo());
        body.addParams("pillarModelName",type.getMatModelName());
        body.addParams("pillarErpCode",type.getErpCode());
        // The response body is ignored; any success is reported to the view as true.
        mHttpManager.request(mRetrofitService.savePillar(body.build()), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                ((InventoryUprightView)mView).saveSuccess(true);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 获取客户桩子类型
     */
    public void getPileCustomTypeList(){
        // Calls the shared pileType endpoint with flag "N"; getPileTypeList calls the same
        // endpoint with "Y" for the pile screen.
        mHttpManager.request(mRetrofitService.pileType("01","N"), mCompositeDisposable, mView, new CallBackListener<List<PileCustomType>>() {
            @Override
            public void onSuccess(Response<List<PileCustomType>> response) {
                ((InventoryClientView)mView).getTypeList(response.getResults());
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 保存客户桩子
     * @param supplierNo
     * @param stockNo
     * @param erpCode
     * @param pillarCheckNum
     */
    public void savePileCustom(String supplierNo,String stockNo,String erpCode,int pillarCheckNum){
        HttpBody body=new HttpBody();
        body.addParams("supplierNo",supplierNo);
        body.addParams("stockNo",stockNo);
        // The count parameter is named pillarCheckNum here but is sent under the key pileCheckNum.
        body.addParams("pileCheckNum",pillarCheckNum);
        body.addParams("erpCode",erpCode);
        mHttpManager.request(mRetrofitService.savePileCustom(body.build()), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                ((InventoryClientView)mView).saveSuccess(true);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 删除桩子盘点
     * @param pileCode
     */
    public void deletePile(String pileCode){
        // Deletes the pile check record by pile code; success is reported to InventoryView.delete
        // as true, and the body is ignored.
        mHttpManager.request(mRetrofitService.deletePile(pileCode), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                ((InventoryView)mView).delete(true);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 查询盘到的桩子类型
     */
    public void getPileTypeList(){
        // Same endpoint as getPileCustomTypeList but with flag "Y", and the result goes to
        // InventoryPileView instead of InventoryClientView.
        mHttpManager.request(mRetrofitService.pileType("01","Y"), mCompositeDisposable, mView, new CallBackListener<List<PileCustomType>>() {
            @Override
            public void onSuccess(Response<List<PileCustomType>> response) {
                ((InventoryPileView)mView).getTypeList(response.getResults());
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 校验桩子
     * @param pileCode
     */
    public void checkPileErp(String pileCode){
        // Sends only the pile code in a request body; the returned CheckPileBean goes to
        // InventoryPileView.checkPileErp.
        HttpBody body=new HttpBody();
        body.addParams("pileCode",pileCode);
        mHttpManager.request(mRetrofitService.checkPileErp(body.build()), mCompositeDisposable, mView, new CallBackListener<CheckPileBean>() {
            @Override
            public void onSuccess(Response<CheckPileBean> response) {
                ((InventoryPileView)mView).checkPileErp(response.getResults());
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * Submits one pile check detail, identified by its id, for a stock with the given submit flag;
     * success is reported to InventoryPileView.submitSuccess as true.
     */
    public void checkPileSubmit(String stockCheckPileDetailId,String stockNo,String submitFlg){
        HttpBody body=new HttpBody();
        body.addParams("stockCheckPileDetailId",stockCheckPileDetailId);
        body.addParams("stockNo",stockNo);
        body.addParams("submitFlg",submitFlg);
        mHttpManager.request(mRetrofitService.checkPileSubmit(body.build()), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                ((InventoryPileView)mView).submitSuccess(true);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 获取盘点单列表
     * @param stockNo
     */
    public void getCheckList(String stockNo){
        // Uses the checkPileSubmit overload that takes "01" and the stock number, not the
        // body-based one used for submitting; the list reaches InventoryView.getCheckList.
        mHttpManager.request(mRetrofitService.checkPileSubmit("01",stockNo), mCompositeDisposable, mView, new CallBackListener<List<CheckBean>>() {
            @Override
            public void onSuccess(Response<List<CheckBean>> response) {
                ((InventoryView)mView).getCheckList(response.getResults());
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }

    /**
     * 盘点单确认
     * @param adjustId
     * @param stockNo
     * @param submitFlg
     */
    public void checkPileConfirm(String adjustId,String stockNo,String submitFlg){
        // The adjust order id is sent under the key stockCheckAdjustId with the stock number and
        // submit flag; success goes to InventoryView.submitSuccess.
        HttpBody body=new HttpBody();
        body.addParams("stockCheckAdjustId",adjustId);
        body.addParams("stockNo",stockNo);
        body.addParams("submitFlg",submitFlg);
        mHttpManager.request(mRetrofitService.checkPileConfirm(body.build()), mCompositeDisposable, mView, new CallBackListener<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                ((InventoryView)mView).submitSuccess(true);
            }

            @Override
            public void onError(String msg) {
                mView.error(msg);
            }
        });
    }


}
