/*
 * Shows the stock detail for one delivery number, read from the launching intent, as two
 * switchable lists in a single RecyclerView. initData asks the injected presenter for the detail,
 * and the presenter answers through getDetailAllot or error. The loaded detail is cached in
 * mWarehousingDetail. setData re-renders from that cache whenever the data arrives or the tab
 * changes, so switching tabs sends no new request. mIsSelectPile is shared between the tab
 * listener and setData and picks which list and adapter are shown.
 */
package wxzd.com.maincostume.views.avtivity

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.tabs.TabLayout

import java.lang.ref.SoftReference

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_warehousing_detail.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.WarehousingPillarAllotAdapter
import wxzd.com.maincostume.adapter.WarehousingSpareAllotAdapter
import wxzd.com.maincostume.dagger.component.DaggerWarehousingComponent
import wxzd.com.maincostume.dagger.module.WarehousingModule
import wxzd.com.maincostume.dagger.present.WarehousingPresent
import wxzd.com.maincostume.dagger.view.WarehousingDetailAllotView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.WarehousingDetailAllot
import wxzd.com.maincostume.utils.ToastUtil

class WarehousingDetailAllotActivity : BaseActivity<WarehousingPresent>(), WarehousingDetailAllotView {

    /**
     * Stays null until the first good response, and setData does nothing while it is null.
     */
    private var mWarehousingDetail: WarehousingDetailAllot? = null

    @JvmField
    @Inject
    var mWarehousingPresent: WarehousingPresent? = null
    private var mStockDeliveryNo = ""
    private val mPillarAdapter by lazy { WarehousingPillarAllotAdapter() }
    private val mSpareAdapter by lazy { WarehousingSpareAllotAdapter() }

    /**
     * True for tab position 0, which shows pileList through mSpareAdapter; any other tab shows
     * pillarList through mPillarAdapter.
     */
    private var mIsSelectPile = true
    private val mFeedBackDialog by lazy {
        SoftReference(
            MaterialDialog(this).customView(R.layout.dialog_feedback, noVerticalPadding = true)
        ).get()!!
    }

    override fun injectComponent() {
        DaggerWarehousingComponent
            .builder()
            .appComponent(appComponent)
            .warehousingModule(WarehousingModule(this))
            .build()
            .inject(this)
    }

    override fun setPresenter(presenter: WarehousingPresent) {
        mWarehousingPresent = presenter
    }

    override fun bindLayout(): Int = R.layout.activity_warehousing_detail

    override fun initView() {
        initAppBar("仓库明细")
        // A missing extra becomes an empty string, which is still sent to the presenter as is.
        mStockDeliveryNo = intent.getStringExtra("stockDeliveryNo").orEmpty()

        // Matches the default of mIsSelectPile so the first tab's adapter is attached before data
        // arrives.
        rv_warehousing_detail.adapter = mSpareAdapter

        tab_warehousing.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as not position 0, so it selects the pillar list.
                mIsSelectPile = tab?.position == 0
                setData()
            }
        })
    }

    override fun initData() {
        showLoadingDialog()

        mWarehousingPresent?.getDetailAllot(mStockDeliveryNo)
    }

    override fun setListener() {

        // Each adapter gets its own empty view, because only one adapter is attached at a time.
        mPillarAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
        mSpareAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun getDetailAllot(data: Response<WarehousingDetailAllot>?) {
        dismissLoadingDialog()
        // A null response or null results clears the cache, so setData then returns early and the
        // adapter keeps whatever it showed before.
        mWarehousingDetail = data?.results
        setData()
    }

    override fun feedback(success: Boolean?) {
        showLoadingDialog()
        // Re-requests through getDetail, not getDetailAllot, using the same delivery number.
        mWarehousingPresent?.getDetail(mStockDeliveryNo)
    }

    private fun setData() {
        if (mWarehousingDetail == null) return
        if (mIsSelectPile) {
            // The adapter is swapped before new data is set, so the RecyclerView always shows the
            // adapter that matches the current tab.
            rv_warehousing_detail.adapter = mSpareAdapter
            mSpareAdapter.setNewData(mWarehousingDetail?.pileList)
            mSpareAdapter.notifyDataSetChanged()
        } else {
            rv_warehousing_detail.adapter = mPillarAdapter
            mPillarAdapter.setNewData(mWarehousingDetail?.pillarList)
            mPillarAdapter.notifyDataSetChanged()
        }
    }
}
