/*
 * Shows a paged list of transfer items that reloads from page zero each time the screen resumes
 * and appends further pages on load-more. Both listeners ask the injected presenter for a page
 * with the fixed type "01", and the presenter answers through getList or error. mIsRefresh tells
 * those callbacks whether to clear or append, and whether to finish the refresh or the load-more.
 * Tapping a row or its tv_delivery child opens AllotDetailActivity with that row's transferNo.
 */
package wxzd.com.maincostume.views.avtivity

import android.os.Bundle

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_allot.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.AllotAdapter
import wxzd.com.maincostume.dagger.component.DaggerAllotComponent
import wxzd.com.maincostume.dagger.module.AllotModule
import wxzd.com.maincostume.dagger.present.AllotPresent
import wxzd.com.maincostume.dagger.view.AllotView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.AllotItemBean
import wxzd.com.maincostume.model.AllotListBean
import wxzd.com.maincostume.utils.ToastUtil

class AllotActivity : BaseActivity<AllotPresent>(), AllotView {

    @JvmField
    @Inject
    var allotPresent: AllotPresent? = null

    private val mAdapter: AllotAdapter by lazy { AllotAdapter() }
    /**
     * The activity owns this list and hands it to the adapter, so it is cleared and filled here
     * and then passed again through setNewData.
     */
    private val mDataList = ArrayList<AllotItemBean>()
    /**
     * Zero-based index of the last page requested.
     */
    private var mPage = 0
    private var mIsRefresh = true

    override fun bindLayout(): Int = R.layout.activity_allot

    override fun setPresenter(presenter: AllotPresent) {
        this.allotPresent = presenter
    }

    override fun injectComponent() {
        DaggerAllotComponent.builder().appComponent(getAppComponent()).allotModule(AllotModule(this)).build().inject(this)
    }

    override fun initView() {
        initAppBar("调拨出库")
        rv_allot.adapter = mAdapter
        mAdapter.setEmptyView(showEmptyView(0,"暂无数据"))
        mAdapter.setNewData(mDataList)
    }

    public override fun onResume() {
        super.onResume()
        showLoadingDialog()
        // Runs on every resume, so coming back from the detail screen reloads the list from page
        // 0.
        srl_allot.autoRefresh()
    }

    override fun setListener() {
        srl_allot.setOnRefreshListener {
            mIsRefresh = true
            mPage = 0
            allotPresent?.getList("01",0.toString())
        }

        srl_allot.setOnLoadMoreListener {
            mIsRefresh = false
            // Incremented before the call, so after page 0 the next load-more asks for "1".
            allotPresent?.getList("01", (++mPage).toString())
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            go2Detail(position)
        }

        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_delivery -> go2Detail(position)
            }
        }
    }

    private fun go2Detail(position: Int) {
        val bundle = Bundle()
        bundle.putString("transferNo", mDataList.get(position).transferNo)
        startActivity(AllotDetailActivity::class.java, bundle)
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        if (mIsRefresh) {
            srl_allot.finishRefresh(100)
        } else {
            // Undoes the load-more increment: if page 1 fails, mPage goes back to 0 and the next
            // load-more asks for page 1 again.
            mPage--
            srl_allot.finishLoadMore(100)
        }
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun getList(response: Response<AllotListBean>?) {
        dismissLoadingDialog()
        if (mIsRefresh) {
            mDataList.clear()
            srl_allot.finishRefresh(100)
        } else {
            srl_allot.finishLoadMore(100)
        }
        mDataList.addAll(response?.results?.content!!)
        mAdapter.setNewData(mDataList)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
