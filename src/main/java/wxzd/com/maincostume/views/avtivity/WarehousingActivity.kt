/*
 * Lists inbound stock orders in two tabs: tab 0 shows delivery orders and any other tab shows
 * transfer orders. Pull-to-refresh, load-more and tab changes set the shared mPage and mIsRefresh
 * state, then ask the injected presenter for one page. The presenter answers through getList,
 * getListAllot or error, which replace or append adapter rows and end the spinner through stopSrl.
 * Both tabs share one RecyclerView, and its adapter is swapped on every response. The pile screen
 * and the receipt screens are started with request code 0x8F, and an OK result from them reloads
 * the list.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

import javax.inject.Inject

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.WarehousingAdapter
import wxzd.com.maincostume.adapter.WarehousingAllotAdapter
import wxzd.com.maincostume.dagger.component.DaggerWarehousingComponent
import wxzd.com.maincostume.dagger.module.WarehousingModule
import wxzd.com.maincostume.dagger.present.WarehousingPresent
import wxzd.com.maincostume.dagger.view.WarehousingBaseView
import wxzd.com.maincostume.dagger.view.WarehousingView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.AllotItemBean
import wxzd.com.maincostume.model.AllotListBean
import wxzd.com.maincostume.model.ContentWarehousing
import wxzd.com.maincostume.model.WarehousingBean
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil

/**
 * Implements WarehousingView so the presenter can push page results and errors back into this
 * screen.
 */
class WarehousingActivity : BaseActivity<WarehousingPresent>(), WarehousingView {

    /**
     * Filled by the Dagger injection in injectComponent, or by setPresenter; while it is null, the
     * null-safe calls below send no request.
     */
    @JvmField
    @Inject
    var mWarehousingPresent: WarehousingPresent? = null
    /**
     * Each adapter is created once and kept, so load-more can append to the rows already shown.
     */
    private val mAdapter: WarehousingAdapter by lazy { WarehousingAdapter(this@WarehousingActivity) }
    private val mAllotAdapter: WarehousingAllotAdapter by lazy { WarehousingAllotAdapter(this@WarehousingActivity) }
    /**
     * True means the pending response replaces the data and ends the refresh spinner; false means
     * it appends and ends the load-more footer.
     */
    private var mIsRefresh = true
    /**
     * Zero-based page index, sent to the presenter as a string; for example, with page 2 loaded,
     * load-more sends "3", and if that fails, error sets it back to 2 so the next pull asks for
     * "3" again.
     */
    private var mPage = 0
    /**
     * Index of the selected tab; 0 picks the delivery list, any other value picks the transfer
     * list, and it is also passed to the pile screen as "position".
     */
    var mPosition: Int = 0

    override fun bindLayout(): Int = R.layout.activity_warehousing

    override fun onResume() {
        super.onResume()
        // autoRefresh fires the refresh listener set in initView, so the current tab reloads from
        // page 0 every time the screen comes to the foreground, first start included.
        findViewById<SmartRefreshLayout>(R.id.srl_warehousing).autoRefresh()
    }

    override fun injectComponent() {
        DaggerWarehousingComponent.builder()
            .appComponent(appComponent)
            .warehousingModule(WarehousingModule(this as WarehousingBaseView))
            .build()
            .inject(this)
    }

    override fun initData() {
    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.statusBar))

        // Sets the flag and resets the page before the request, so the response handler knows it
        // must replace the list.
        findViewById<SmartRefreshLayout>(R.id.srl_warehousing).setOnRefreshListener { _: RefreshLayout ->
            mIsRefresh = true
            mPage = 0
            if (mPosition == 0) {
                mWarehousingPresent?.getList(0.toString())
            } else {
                mWarehousingPresent?.getListAllot(0.toString())
            }
        }
        findViewById<SmartRefreshLayout>(R.id.srl_warehousing).setOnLoadMoreListener { _: RefreshLayout ->
            mIsRefresh = false
            if (mPosition == 0) {
                // Pre-increment: the page counter moves forward before the request and is undone
                // in error if the request fails.
                mWarehousingPresent?.getList((++mPage).toString())
            } else {
                mWarehousingPresent?.getListAllot((++mPage).toString())
            }
        }
    }

    override fun setListener() {
        findViewById<ImageButton>(R.id.iv_back_1).setOnClickListener {
            onBackPressed()
        }
        findViewById<TabLayout>(R.id.tab_allot).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Switching tabs loads page 0 at once without the pull animation; the response still
            // calls finishRefresh through stopSrl.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                mPosition = tab?.position ?: 0
                mIsRefresh = true
                mPage = 0
                if (mPosition == 0) {
                    mWarehousingPresent?.getList(mPage.toString())
                } else {
                    mWarehousingPresent?.getListAllot(mPage.toString())
                }
            }

        })
        // setOnNoMultiClick is used so that fast repeated taps open the pile screen once.
        findViewById<TextView>(R.id.tv_pile_warehousing).setOnNoMultiClick {
            onMultiClick {
                startActivityForResult(
                    Intent(this@WarehousingActivity, WarehousingPileActivity::class.java)
                        .putExtra("position", mPosition), 0x8F
                )
            }
        }
        mAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val bean = adapter.data[position] as ContentWarehousing
            when (view.id) {
                R.id.tv_receipt -> { //入库
                    val intent =
                        Intent(this@WarehousingActivity, WarehousingPillarActivity::class.java)
                    intent.putExtra("stockDeliveryNo", bean.stockDeliveryNo)
                    // The receipt screen is told the order has spare parts only when
                    // spareDeliveryNum is above zero.
                    intent.putExtra("isSpare", bean.spareDeliveryNum > 0)
                    startActivityForResult(intent, 0x8F)
                }
                R.id.tv_detail -> { //详情
                    val intent =
                        Intent(this@WarehousingActivity, WarehousingDetailActivity::class.java)
                    intent.putExtra("stockDeliveryNo", bean.stockDeliveryNo)
                    startActivity(intent)
                }
            }
        }
        mAllotAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val bean = adapter.data[position] as AllotItemBean
            when (view.id) {
                R.id.tv_receipt -> { //入库
                    val intent =
                        Intent(this@WarehousingActivity, WarehousingPillarAllotActivity::class.java)
                    // The transfer number travels under the same "stockDeliveryNo" key that the
                    // delivery screens use.
                    intent.putExtra("stockDeliveryNo", bean.transferNo)
                    startActivityForResult(intent, 0x8F)
                }
                R.id.tv_detail -> { //详情
                    val intent = Intent(
                        this@WarehousingActivity,
                        WarehousingDetailAllotActivity::class.java
                    )
                    intent.putExtra("stockDeliveryNo", bean.transferNo)
                    startActivity(intent)
                }
            }
        }
    }

    override fun error(errorMsg: String?) {
        // The fallback text is shown when the server gives no message.
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
        if (!mIsRefresh) {
            mPage--
        }
        stopSrl()
    }

    override fun getList(data: Response<WarehousingBean>?) {
        val bean = data?.results
        // The red badge shows only when a result arrived with a nonzero total; with no result, the
        // count text is blank.
        findViewById<View>(R.id.v_red).visibility =
            if (bean != null && bean.totalElements != 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_receipt_num).text = bean?.totalElements?.toString() ?: ""
        if (mIsRefresh) {
            // On refresh, an empty or null page still replaces the old rows and adds the "暂无数据"
            // empty view.
            if (bean?.content.isNullOrEmpty()) {
                mAdapter.setNewData(bean?.content)
                mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
            } else {
                mAdapter.setNewData(bean?.content)
            }
        } else {
            bean?.content?.forEach {
                mAdapter.addData(it)
            }
        }
        // The adapter is set again on every response because the other tab may have swapped in its
        // own adapter.
        findViewById<RecyclerView>(R.id.rv_warehousing).adapter = mAdapter
        stopSrl()
    }

    override fun getListAllot(data: Response<AllotListBean>?) {
        val bean = data?.results
        findViewById<View>(R.id.v_red).visibility =
            if (bean != null && bean.totalElements != 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_receipt_num).text = bean?.totalElements?.toString() ?: ""
        if (mIsRefresh) {
            if (bean?.content.isNullOrEmpty()) {
                mAllotAdapter.setNewData(bean?.content)
                mAllotAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
            } else {
                mAllotAdapter.setNewData(data?.results?.content!!)
            }
        } else {
            bean?.content?.forEach {
                mAllotAdapter.addData(it)
            }
        }
        findViewById<RecyclerView>(R.id.rv_warehousing).adapter = mAllotAdapter
        stopSrl()
    }

    private fun stopSrl() {
        // Ends whichever animation the last request started, after a 100 ms delay.
        if (mIsRefresh) {
            findViewById<SmartRefreshLayout>(R.id.srl_warehousing).finishRefresh(100)
        } else {
            findViewById<SmartRefreshLayout>(R.id.srl_warehousing).finishLoadMore(100)
        }
    }

    override fun setPresenter(presenter: WarehousingPresent) {
        mWarehousingPresent = presenter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from screens started with 0x8F that return RESULT_OK reload the list;
        // cancelled screens leave it as it is.
        if (requestCode == 0x8F && resultCode == RESULT_OK) {
            findViewById<SmartRefreshLayout>(R.id.srl_warehousing).autoRefresh()
        }
    }
}
