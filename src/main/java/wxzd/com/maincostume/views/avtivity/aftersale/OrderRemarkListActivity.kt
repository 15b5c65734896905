/*
 * Lists the remarks of one after-sale order in pages of 10, with pull-to-refresh, load-more, and a
 * button that opens AddOrderRemarkActivity. pageIndex and refreshType are shared state: each
 * listener sets both before it calls getRemarkList. The callbacks then read refreshType to choose
 * between replacing and appending, and to pick which SmartRefreshLayout animation to finish.
 * onResume reloads page 0 every time the screen becomes visible, including on first open and after
 * returning from the add screen, so a new remark appears without a manual pull.
 */
package wxzd.com.maincostume.views.avtivity.aftersale

import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.OrderRemarkListAdapter
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.BaseData
import wxzd.com.maincostume.model.OrderRemarkList

class OrderRemarkListActivity : BaseActivity<BasePresenter>() {
    private val orderRemarkListAdapter by lazy { OrderRemarkListAdapter() }
    private var orderNo: String? = null
    /**
     * Zero-based page number, sent with a page size of 10.
     */
    private var pageIndex: Int = 0
    /**
     * Only "refresh" and "load.more" are matched in the callbacks; any other value would skip both
     * the adapter update and finishing the animation.
     */
    private var refreshType: String = "refresh"
    override fun initView() {
        initAppBar("订单备注")
        orderNo = intent.getStringExtra("after.sale.order.no")
        (findViewById(R.id.rvRemarkList) as RecyclerView).apply {
            adapter = orderRemarkListAdapter
        }
        (findViewById(R.id.refresh) as SmartRefreshLayout).apply {
            setOnRefreshListener {
                pageIndex = 0
                refreshType = "refresh"
                getRemarkList()
            }
            setOnLoadMoreListener {
                // The page is advanced before the request; the error callback steps it back if the
                // load fails.
                pageIndex += 1
                refreshType = "load.more"
                getRemarkList()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // reload from the first page so returning to the screen does not append a page twice
        pageIndex = 0
        refreshType = "refresh"
        getRemarkList()
    }

    private fun getRemarkList() {
        showLoadingDialog()
        val observable = MyApplication.getAppComponent().getRetrofit().create(RetrofitService::class.java)
                .orderRemarkList(orderNo, 10, pageIndex, "")
        NetRequest.request(observable, object : CallBackListener<BaseData<OrderRemarkList>> {
            override fun onError(errorMsg: String) {
                dismissLoadingDialog()
                ToastUtils.showShort(errorMsg)
                when (refreshType) {
                    "refresh" -> (findViewById(R.id.refresh) as SmartRefreshLayout).finishRefresh()
                    "load.more" -> {
                        // The page did not load, so the next load-more asks for it again.
                        pageIndex -= 1
                        (findViewById(R.id.refresh) as SmartRefreshLayout).finishLoadMore()
                    }
                }
            }

            override fun onSuccess(data: Response<BaseData<OrderRemarkList>>) {
                dismissLoadingDialog()
                val orders = data.results.getContent()
                (findViewById(R.id.refresh) as SmartRefreshLayout).apply {
                    // Items loaded so far are this page plus all earlier full pages. For example,
                    // with a total of 23, page 2 returning 3 gives 3 + 2*10 = 23, so load-more is
                    // turned off; page 0 returning 10 gives 10, so it stays on.
                    setNoMoreData(orders.size + pageIndex * 10 == data.results.total())
                }
                when (refreshType) {
                    "refresh" -> {
                        // Replacing the list on refresh drops any appended pages, matching
                        // pageIndex having been reset to 0.
                        orderRemarkListAdapter.setNewData(orders)
                        (findViewById(R.id.refresh) as SmartRefreshLayout).finishRefresh()
                    }
                    "load.more" -> {
                        // Appends to the rows already shown, so load-more extends the list rather
                        // than replacing it.
                        orderRemarkListAdapter.addData(orders)
                        (findViewById(R.id.refresh) as SmartRefreshLayout).finishLoadMore()
                    }
                }
            }

        })
    }

    override fun setListener() {
        (findViewById(R.id.btnAdd) as Button).setOnClickListener {
            val intent = Intent(this, AddOrderRemarkActivity::class.java)
            // The add screen gets the order number under the same key this screen read it from.
            intent.putExtra("after.sale.order.no", orderNo)
            startActivity(intent)
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_list_remark_order
    }

}
