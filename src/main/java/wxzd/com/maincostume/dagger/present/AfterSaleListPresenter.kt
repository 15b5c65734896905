/*
 * Turns after-sale screen actions into RetrofitService calls, each run through HttpManager.request
 * with the shared composite disposable and the view. Results return through the view's callbacks.
 * The list, sign and pause-order calls all pass a BaseData<AfterSaleList> to success, and only
 * requestDetail uses detail. Any failure goes to error.
 */
package wxzd.com.maincostume.dagger.present

import wxzd.com.maincostume.dagger.view.AfterSaleListView
import wxzd.com.maincostume.global.HttpManager
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.model.AfterSaleList
import wxzd.com.maincostume.model.BaseData
import wxzd.com.maincostume.model.Pending

class AfterSaleListPresenter(service: RetrofitService, http: HttpManager, val view: AfterSaleListView)
    : BasePresenter(service, http) {


    init {
        // Registers this presenter with the view during construction, before any request can be
        // made.
        view.setPresenter(this)
    }

    /**
     * The argument order differs from afterSaleList. The pause, cancel and finish flags come
     * before supplierVerityFLg, and pageSize comes before pageNum. The flags default to N and the
     * page size to 10.
     */
    fun requestList(appUserType: String, keywords: String? = null, beMe: String, statusFinishFlg: String = "N", statusPauseFlg: String? = "N", statusCancelFlg: String? = "N", supplierVerityFLg: String, kefuResponsibleQuery: String?, pageNum: Int, pageSize: Int = 10, province: String?, city: String?, district: String?) {
        mHttpManager.request(mRetrofitService.afterSaleList(appUserType, keywords, beMe, statusPauseFlg, statusCancelFlg, statusFinishFlg, supplierVerityFLg, kefuResponsibleQuery,
                pageSize, pageNum, province, city, district), mCompositeDisposable, view, object : CallBackListener<BaseData<AfterSaleList>> {
            override fun onSuccess(data: Response<BaseData<AfterSaleList>>) {
                view.success(data.results)
            }

            override fun onError(errorMsg: String) {
                view.error(errorMsg)
            }

        })
    }

    /**
     * 根据售后编号获取售后单详细信息
     */
    fun requestDetail(orderNo: String) {
        mHttpManager.request(mRetrofitService.getAfterSaleDetail(orderNo), mCompositeDisposable, view, object : CallBackListener<Pending> {
            override fun onSuccess(data: Response<Pending>) {
                view.detail(data.results)
            }

            override fun onError(errorMsg: String?) {
                view.error(errorMsg)
            }
        })
    }

    /**
     * Submits the signed Pending and expects a BaseData<AfterSaleList> in return. The view
     * therefore refreshes through success rather than detail.
     */
    fun customerSign(pending: Pending) {
        mHttpManager.request(mRetrofitService.customerSign(pending), mCompositeDisposable, view, object : CallBackListener<BaseData<AfterSaleList>> {
            override fun onError(errorMsg: String?) {
                view.error(errorMsg)
            }

            override fun onSuccess(data: Response<BaseData<AfterSaleList>>) {
                view.success(data.results)
            }

        })
    }

    fun getPauseOrders(keywords: String?=null, myResponse: String?, leaderUserName: String?,
                       pageIndex: Int, province: String?, city: String?, district: String?) {


        // The first two arguments are fixed values. The page size is fixed at 10, paired with the
        // caller's pageIndex.
        mHttpManager.request(mRetrofitService.pauseOrderList("Y","01",keywords, myResponse, leaderUserName,
                10, pageIndex, province, city, district),
                mCompositeDisposable, view, object:CallBackListener<BaseData<AfterSaleList>> {
            override fun onError(errorMsg: String?) {
                view.error(errorMsg)
            }

            override fun onSuccess(data: Response<BaseData<AfterSaleList>>) {
                view.success(data.results)
            }
        })
    }

}
