/*
 * Shows a paged, pull-to-refresh list of after-sale orders whose kind comes from the "order.type"
 * argument, and opens a different screen for each order status. Pull-to-refresh and load-more set
 * pageIndex and requestType, then loadData picks a presenter call by order type. The presenter
 * answers through success or error, which use requestType to replace or append rows and to close
 * the matching refresh state. searchBy and resetKeywords store filters on the fragment and call
 * autoRefresh, so every search goes through the same refresh path. A third adapter callback
 * fetches failure parts for one order and shows their file paths in a popup.
 */
package wxzd.com.maincostume.views.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import javax.inject.Inject
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.AfterSaleListAdapter
import wxzd.com.maincostume.dagger.component.DaggerAfterSaleComponent
import wxzd.com.maincostume.dagger.module.AfterSaleModule
import wxzd.com.maincostume.dagger.present.AfterSaleListPresenter
import wxzd.com.maincostume.dagger.view.AfterSaleListView
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseFragment
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.AfterSaleList
import wxzd.com.maincostume.model.AttachEntityList
import wxzd.com.maincostume.model.BaseData
import wxzd.com.maincostume.model.Pending
import wxzd.com.maincostume.views.avtivity.PauseDetailActivity
import wxzd.com.maincostume.views.avtivity.PauseProcessingDetailActivity
import wxzd.com.maincostume.views.avtivity.aftersale.AfterSaleActivity
import wxzd.com.maincostume.views.avtivity.aftersale.ConfirmActivity
import wxzd.com.maincostume.views.avtivity.aftersale.CustomerServiceContactActivity
import wxzd.com.maincostume.views.avtivity.aftersale.CustomerServiceNotActivity
import wxzd.com.maincostume.views.avtivity.aftersale.CustomerServiceSignActivity
import wxzd.com.maincostume.views.avtivity.aftersale.DispatchActivity
import wxzd.com.maincostume.views.avtivity.aftersale.FirstInstanceActivity
import wxzd.com.maincostume.views.avtivity.aftersale.PendingSubmitActivity
import wxzd.com.maincostume.views.avtivity.aftersale.ProcessingActivityNew
import wxzd.com.maincostume.views.avtivity.aftersale.SecondInstanceActivity
import wxzd.com.maincostume.views.avtivity.aftersale.ServiceContactActivity
import wxzd.com.maincostume.views.avtivity.aftersale.ServiceNotActivity
import wxzd.com.maincostume.views.avtivity.aftersale.ServiceSignActivity
import wxzd.com.maincostume.widget.FailurePartDialog

class AfterSaleListFragment : BaseFragment<AfterSaleListPresenter>(), AfterSaleListView {

    companion object {
        /**
         * Bundle key that newInstance writes and onCreate reads back into orderType.
         */
        private const val ORDER_TYPE = "order.type"

        /**
         * loadData only handles "01", "02" and "03"; any other value, or none, makes every refresh
         * send no request.
         */
        fun newInstance(orderType: String): AfterSaleListFragment {
            val bundle = Bundle()
            bundle.putString(ORDER_TYPE, orderType)
            return AfterSaleListFragment().apply { arguments = bundle }
        }
    }

    private lateinit var afterSaleListAdapter: AfterSaleListAdapter
    private var orderType: String? = null

    @Inject
    lateinit var listPresenter: AfterSaleListPresenter

    /**
     * Filter fields written by searchBy and resetKeywords and read by loadData and loadSale on the
     * next request.
     */
    var city: String? = null
    var district: String? = null
    var province: String? = null
    var searchKeywords: String? = null
    /**
     * Selects which request field carries searchKeywords. With 0 it goes out as keywords, and with
     * 1 as the customer-service query field; the other field gets "". With any other value both
     * fields get "".
     */
    var queryFrom : Int = 0

    /**
     * Sent as "Y" when true, and as "" when false or null.
     */
    var byMe: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so orderType is set before the first refresh calls loadData.
        orderType = arguments?.getString(ORDER_TYPE)
    }

    override fun getLayoutResID(): Int = R.layout.fragment_list_sale_after
    override fun injectComponent() {
        DaggerAfterSaleComponent.builder()
            .appComponent(getAppComponent())
            .afterSaleModule(AfterSaleModule(this))
            .build()
            .inject(this)
    }

    /**
     * Zero-based page number. Refresh resets it to 0, load-more adds 1 before the request, and a
     * failed load-more takes the 1 back.
     */
    private var pageIndex : Int  = 0

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // The adapter's first argument is true when the stored "SysType" is "01". loadSale checks
        // the same value for supplierVerityFLg.
        afterSaleListAdapter = AfterSaleListAdapter(SPUtils.getInstance().getString("SysType") == "01",
            { orderId, orderStatus, orderNo ->
                when (orderStatus) {
                    // Each listed status opens its own screen with the same three extras. Statuses
                    // not listed, such as 1, 14 or 15, do nothing. Every branch does nothing if
                    // the fragment has no activity.
                    2 -> activity?.let { startActivity<CustomerServiceSignActivity>(it,
                        "after.sale.order.id" to orderId,
                        "after.sale.order.status" to orderStatus,
                        "after.sale.order.no" to orderNo
                            ) }
                    3 -> activity?.let { startActivity<CustomerServiceContactActivity>(it,
                        "after.sale.order.id" to orderId,
                        "after.sale.order.status" to orderStatus,
                        "after.sale.order.no" to orderNo
                            ) }
                    4 -> activity?.let { startActivity<ServiceSignActivity>(it,
                        "after.sale.order.id" to orderId,
                        "after.sale.order.status" to orderStatus,
                        "after.sale.order.no" to orderNo
                    ) }
                    5 -> activity?.let { startActivity<ServiceContactActivity>(it,
                        "after.sale.order.id" to orderId,
                        "after.sale.order.status" to orderStatus,
                        "after.sale.order.no" to orderNo
                            ) }
                    6 -> activity?.let { startActivity<DispatchActivity>(it,
                        "after.sale.order.id" to orderId,
                        "after.sale.order.status" to orderStatus,
                        "after.sale.order.no" to orderNo
                    ) }
                    7 -> activity?.let { startActivity<ConfirmActivity>(it,
                        "after.sale.order.id" to orderId,
                        "after.sale.order.status" to orderStatus,
                        "after.sale.order.no" to orderNo
                            ) }
                    8 -> activity?.let { startActivity<AfterSaleActivity>(it,
                        "after.sale.order.id" to orderId,
                        "after.sale.order.status" to orderStatus,
                        "after.sale.order.no" to orderNo
                            ) }
                    9 -> activity?.let { startActivity<ProcessingActivityNew>(it,
                        "after.sale.order.id" to orderId,
                        "after.sale.order.status" to orderStatus,
                        "after.sale.order.no" to orderNo
                            ) }
                    10 -> activity?.let { startActivity<PendingSubmitActivity>(it,
                        "after.sale.order.id" to orderId,
                        "after.sale.order.status" to orderStatus,
                        "after.sale.order.no" to orderNo
                            ) }
                    11 -> activity?.let { startActivity<ServiceNotActivity>(it,
                        "after.sale.order.id" to orderId,
                        "after.sale.order.status" to orderStatus,
                        "after.sale.order.no" to orderNo
                            ) }
                    12 -> activity?.let { startActivity<CustomerServiceNotActivity>(it,
                        "after.sale.order.id" to orderId,
                        "after.sale.order.status" to orderStatus,
                        "after.sale.order.no" to orderNo
                            ) }
                    13 -> activity?.let { startActivity<FirstInstanceActivity>(it,
                        "after.sale.order.id" to orderId,
                        "after.sale.order.status" to orderStatus,
                        "after.sale.order.no" to orderNo
                            ) }
                    16 -> activity?.let { startActivity<SecondInstanceActivity>(it,
                        "after.sale.order.id" to orderId,
                        "after.sale.order.status" to orderStatus,
                        "after.sale.order.no" to orderNo
                            ) }
                }
            }, { orderId, orderStatus, orderNo ->
                when (orderStatus) {
                    // This second callback serves rows of the pause list. Statuses 2 to 8 open the
                    // pause detail with only order number and status, while other statuses do
                    // nothing.
                    2,3,4,5,6,7,8  -> activity?.let { startActivity<PauseDetailActivity>(it, "order.no" to orderNo,
                        "order.status" to orderStatus) }
                    // The processing detail screen is always opened with the fixed status 10086
                    9,10  -> activity?.let { startActivity<PauseProcessingDetailActivity>(it, "order.id" to orderId,
                        "order.status" to 10086, "order.no" to orderNo) }
                }
            }){
                // The adapter's trailing callback passes an order number, and failure parts are
                // fetched for it.
                getFailureParts(it)
        }
        requireView().findViewById<RecyclerView>(R.id.rvAfterSaleList).apply { adapter = afterSaleListAdapter }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
            .setOnRefreshListener {
                // Page 0 and "refresh" make success replace the list instead of appending to it.
                pageIndex = 0
                requestType = "refresh"
                loadData()
            }
            .setOnLoadMoreListener {
                // The page is advanced before the request, so error must undo it if the request
                // fails.
                pageIndex++
                requestType = "load.more"
                loadData()
            }
    }

    /**
     * The loading dialog is shown here and dismissed first in both callbacks, so it closes whether
     * the call succeeds or fails.
     */
    private fun getFailureParts(orderNo : String) {
        showLoadingDialog()
        val call = MyApplication.getAppComponent().getRetrofit().create(RetrofitService::class.java).getFailurePart(orderNo)
        NetRequest.request(call,object : CallBackListener<List<AttachEntityList>> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
            }

            override fun onSuccess(data: Response<List<AttachEntityList>>) {
                dismissLoadingDialog()
                // An empty result only shows a short toast, and no popup opens.
                val attachFiles = data.getResults() as List<AttachEntityList>
                if (attachFiles.isEmpty()) {
                    ToastUtils.showShort("暂无故障备件")
                    return
                }else {
                    // Only the file paths are passed to the dialog, one per attachment and in
                    // result order.
                    val filePaths = attachFiles.map { it.attachFilePath!! }
                    // If the fragment lost its context before the response arrived, nothing is
                    // shown.
                    val ctx = context ?: return
                    // The popup height is capped at two thirds of the screen, and the division
                    // happens first: a 1920 px screen gives 1920 / 3 * 2 = 1280.
                    XPopup.Builder(ctx)
                        .isDestroyOnDismiss(true)
                        .autoOpenSoftInput(false)
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asCustom(FailurePartDialog(ctx,filePaths))
                        .show()
                }
            }
        })
    }

    /**
     * reified lets T::class.java name the target screen. bundleOf throws IllegalArgumentException
     * for a value type a Bundle cannot hold.
     */
    private inline fun <reified T : Activity> startActivity(activity: Activity, vararg args: Pair<String, Any?>) {
        Intent(activity, T::class.java).apply {
            putExtras(bundleOf(*args))
            activity.startActivity(this)
        }
    }

    /**
     * Set by the refresh and load-more listeners just before loadData. success reads it to choose
     * between replacing and appending rows.
     */
    private lateinit var requestType: String

    private fun loadData() {
        when (orderType) {
            "03" -> {
                // Pause orders ("03") route searchKeywords by queryFrom in the same way as
                // loadSale, and also send page and region filters.
                listPresenter.getPauseOrders(if (queryFrom == 0)searchKeywords else "",
                    byMe?.let { if (it) "Y" else "" }?:"",
                    if (queryFrom == 1)searchKeywords else "",pageIndex,province,city,district)
            }
            "01" -> loadSale()
            "02" -> loadSale()
        }
    }

    private fun loadSale(){
        // Used for both "01" and "02", and orderType itself is sent as the user type.
        // supplierVerityFLg is "N" only when the stored "SysType" is "01".
        listPresenter.requestList(
            appUserType = orderType!!,
            keywords = if (queryFrom == 0)searchKeywords else "",
            beMe = byMe?.let { if (it) "Y" else "" }?:"",
            supplierVerityFLg = if (SPUtils.getInstance().getString("SysType") == "01") "N" else "",
            kefuResponsibleQuery = if (queryFrom == 1)searchKeywords else "",
            pageNum = pageIndex,
            province = province,
            city = city,
            district = district
        )
    }

    override fun success(results: BaseData<AfterSaleList>) {
        // The pause flag is set again on every result, so it follows this fragment's orderType.
        afterSaleListAdapter.setPause(orderType == "03")
        when (requestType) {
            "refresh" -> {
                // Refresh replaces all rows with this page and ends the refresh animation.
                afterSaleListAdapter.setNewData(results.getContent())
                view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
            }
            "load.more" -> {
                // Load-more appends the page and ends only the load-more state.
                afterSaleListAdapter.addData(results.getContent())
                view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
            }
        }
        // Load-more is disabled once the rows held equal the server total. For example, 40 rows
        // shown of a total of 40 stops further paging.
        view?.findViewById<SmartRefreshLayout>(R.id.refresh)
            ?.setNoMoreData(afterSaleListAdapter.getData().size == results.totalSize())
    }

    /**
     * Both refresh and load-more are finished. A failed load-more steps the page number back so
     * the same page is requested again.
     */
    override fun error(errorMsg: String?) {
        // The isInitialized check covers an error arriving before either listener has run. The
        // pageIndex > 0 condition keeps the page from dropping below 0.
        if (::requestType.isInitialized && requestType == "load.more" && pageIndex > 0) pageIndex--
        view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.finishLoadMore()
        // Failures show as a toast with the presenter's message.
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
    }

    /**
     * The first load starts through autoRefresh, which runs the refresh listener, so it begins at
     * page 0.
     */
    override fun iniData() {
        view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.autoRefresh()
    }

    override fun detail(detail: Pending) {

    }

}

/**
 * Only valid for an AfterSaleListFragment; any other Fragment throws ClassCastException. Filters
 * are stored even when the view is null, but no refresh starts then.
 */
fun searchBy(
    fragment: Fragment,
    orderNo: String?,
    byMe: Boolean?,
    queryFrom: Int,
    province: String? = null,
    city: String? = null,
    district: String? = null
) {
    (fragment as AfterSaleListFragment).apply {
        // The order number becomes searchKeywords, and queryFrom then decides which request field
        // carries it.
        searchKeywords = orderNo
        this.byMe = byMe
        this.queryFrom = queryFrom
        this.province = province
        this.city = city
        this.district = district
        // All filters are assigned before the refresh starts, so the refresh request uses the new
        // values.
        view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.autoRefresh()
    }
}

/**
 * Only the keywords are cleared. The byMe, queryFrom and region filters stay as they were for the
 * next refresh. Any fragment that is not an AfterSaleListFragment throws ClassCastException.
 */
fun resetKeywords(fragment: Fragment) {
    (fragment as AfterSaleListFragment).apply {
        searchKeywords = ""
        view?.findViewById<SmartRefreshLayout>(R.id.refresh)?.autoRefresh()
    }
}
