/*
 * Lists transfers, lists and counts the piles of one transfer, deletes a pile, uploads pile
 * attachments and commits a transfer. Every method builds one RetrofitService call, passes it with
 * the inherited disposable container and the view to HttpManager.request, and sends any error
 * message to the shared error method. The view is held as AllotBaseView and cast on success, so
 * getList needs an AllotView and every other method needs an AllotDetailView.
 */
package wxzd.com.maincostume.dagger.present;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import wxzd.com.maincostume.dagger.view.AllotBaseView;
import wxzd.com.maincostume.dagger.view.AllotDetailView;
import wxzd.com.maincostume.dagger.view.AllotView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.BasePresenter;
import wxzd.com.maincostume.global.base.CallBackListener;
import wxzd.com.maincostume.global.base.MyApplication;
import wxzd.com.maincostume.model.AllotListBean;
import wxzd.com.maincostume.model.AllotListDetailBean;
import wxzd.com.maincostume.model.AllotPileCount;
import wxzd.com.maincostume.model.AllotPileFiles;
import wxzd.com.maincostume.model.PostPileFiles;
import wxzd.com.maincostume.utils.HttpBody;

public class AllotPresent extends BasePresenter {
    /**
     * Held as the common base type so one presenter serves both list and detail screens; each
     * success callback casts it to the narrower type it needs.
     */
    private AllotBaseView mView;

    public AllotPresent(RetrofitService retrofitService, HttpManager httpManager, AllotBaseView mView) {
        super(retrofitService, httpManager);
        this.mView = mView;
        mView.setPresenter(this);
    }

    /**
     * Requests one page of transfers with a fixed page size of "10"; page and dealStatus are
     * passed through unchanged as strings.
     */
    public void getList(String page, String dealStatus) {
        mHttpManager.request(mRetrofitService.getAllotList(page, "10", dealStatus), mCompositeDisposable, mView,
                new CallBackListener<AllotListBean>() {
                    // This callback throws ClassCastException if the constructor was given a view
                    // that is not an AllotView.
                    @Override
                    public void onSuccess(Response<AllotListBean> data) {
                        ((AllotView) mView).getList(data);
                    }

                    @Override
                    public void onError(String string) {
                        mView.error(string);
                    }
                });
    }

    public void getDetailList(String transferNo, String pileCode, String page, String dealStatus) {
        mHttpManager.request(mRetrofitService.getAllotDetailList(transferNo, pileCode, page, dealStatus), mCompositeDisposable, mView,
                new CallBackListener<AllotListDetailBean>() {
                    @Override
                    public void onSuccess(Response<AllotListDetailBean> data) {
                        ((AllotDetailView) mView).getDetailList(data);
                    }

                    @Override
                    public void onError(String string) {
                        mView.error(string);
                    }
                });
    }

    /**
     * Fetches the pile count for one transfer and hands the result to the detail view's
     * getPileCount.
     */
    public void getPileCount(String transferNo) {
        mHttpManager.request(mRetrofitService.getFileCount(transferNo), mCompositeDisposable, mView,
                new CallBackListener<AllotPileCount>() {
                    @Override
                    public void onSuccess(Response<AllotPileCount> data) {
                        ((AllotDetailView) mView).getPileCount(data);
                    }

                    @Override
                    public void onError(String string) {
                        mView.error(string);
                    }
                });
    }

    /**
     * Sends transferNo and pileCode as named parameters through HttpBody rather than as JSON; the
     * response is typed as Object and forwarded whole to the detail view.
     */
    public void postDelete(String transferNo, String pileCode) {
        HttpBody body = new HttpBody();
        body.addParams("transferNo", transferNo);
        body.addParams("pileCode", pileCode);
        mHttpManager.request(mRetrofitService.postDelete(body.build()), mCompositeDisposable, mView,
                new CallBackListener<Object>() {
                    @Override
                    public void onSuccess(Response<Object> data) {
                        ((AllotDetailView) mView).postDelete(data);
                    }

                    @Override
                    public void onError(String string) {
                        mView.error(string);
                    }
                });
    }

    /**
     * Wraps the transfer number, pile code and attachment list in one PostPileFiles object,
     * serializes it with the application's Gson instance and posts it as an application/json body,
     * so the attachments travel as a nested JSON array.
     */
    public void postAllotPile(String transferNo, String pileCode, List<AllotPileFiles> attaches) {
        PostPileFiles files = new PostPileFiles();
        files.setTransferNo(transferNo);
        files.setPileCode(pileCode);
        files.setAttaches(attaches);
        String json = MyApplication.getAppComponent().getGson().toJson(files);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        mHttpManager.request(mRetrofitService.postAllotPile(requestBody), mCompositeDisposable, mView,
                new CallBackListener<Object>() {
                    @Override
                    public void onSuccess(Response<Object> data) {
                        ((AllotDetailView) mView).postAllotPile(data);
                    }

                    @Override
                    public void onError(String string) {
                        mView.error(string);
                    }
                });
    }

    /**
     * Commits the whole transfer by its number alone; the detail view receives the raw response.
     */
    public void postCommit(String transferNo) {
        HttpBody body = new HttpBody();
        body.addParams("transferNo", transferNo);
        mHttpManager.request(mRetrofitService.postCommit(body.build()), mCompositeDisposable, mView,
                new CallBackListener<Object>() {
                    @Override
                    public void onSuccess(Response<Object> data) {
                        ((AllotDetailView) mView).postCommit(data);
                    }

                    @Override
                    public void onError(String string) {
                        mView.error(string);
                    }
                });
    }
}
