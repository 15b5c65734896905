/*
 * Shows one tab of return records, paging through the injected presenter and routing taps to
 * detail or shipping screens. The tab index in the arguments picks the status sent to the server,
 * the adapter's layout and which screens open. Refresh and load-more both call getReturnList with
 * the current filters and mPage. The answer comes back through getReturnList or error, which read
 * mIsRefresh to decide whether to replace the list and which indicator to close. Dagger fills
 * returnPresent through injectComponent, and setSearchMap or onResume start a new refresh.
 */
package wxzd.com.maincostume.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_return_statu.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnListView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseFragment
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.model.ReturnListBean
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.views.avtivity.ReturnDetailActivity
import wxzd.com.maincostume.views.avtivity.ReturnDetailShowActivity
import wxzd.com.maincostume.views.avtivity.ReturnExpressActivity
import wxzd.com.maincostume.views.avtivity.ReturnFahuoActivity

class ReturnStatuFragment() : BaseFragment<ReturnPresent>(), ReturnListView {
    // The tab lives in the arguments, which the framework hands back to the fragment it re-creates
    // through the no-argument constructor (rotation, process death).
    constructor(pos: Int) : this() {
        arguments = Bundle().apply { putInt("pos", pos) }
    }
    /**
     * Read from the arguments on every access, so requireArguments throws when the fragment was
     * built without them.
     */
    private val pos get() = requireArguments().getInt("pos")
    @Inject
    @JvmField
    var returnPresent: ReturnPresent? = null
    override fun setPresenter(presenter: ReturnPresent) {
        this.returnPresent = presenter
    }

    private var auditType: String? = null
    private var createTimeStart: String? = null
    private var createTimeEnd: String? = null
    private var selectType: Int = 0
    private var searchTxt: String? = null
    /**
     * Stores the filters used by every later request, then starts a refresh so page 0 is loaded
     * again with them.
     */
    fun setSearchMap(
        auditType: String?,
        createTimeStart: String?,
        createTimeEnd: String?,
        selectType: Int,
        searchTxt: String?
    ) {
        this@ReturnStatuFragment.auditType = auditType
        this@ReturnStatuFragment.createTimeStart = createTimeStart
        this@ReturnStatuFragment.createTimeEnd = createTimeEnd
        this@ReturnStatuFragment.selectType = selectType
        this@ReturnStatuFragment.searchTxt = searchTxt
        srl_return.autoRefresh()
    }

    override fun getAppCount(results: Response<Any>) {

    }

    override fun getLayoutResID(): Int = R.layout.fragment_return_statu
    override fun initListener() {
        // A refresh resets to page 0 and marks the request so its answer replaces the list rather
        // than extending it.
        srl_return.setOnRefreshListener {
            mIsRefresh = true
            mPage = 0
            returnPresent?.getReturnList(
                selectType,
                getStatus(pos),
                auditType,
                createTimeStart,
                createTimeEnd,
                searchTxt,
                mPage.toString()
            )
        }
        // Pre-increments the page, so the first load-more after a refresh asks for page 1; error
        // rolls it back on failure.
        srl_return.setOnLoadMoreListener {
            mIsRefresh = false
            returnPresent?.getReturnList(
                selectType,
                getStatus(pos),
                auditType,
                createTimeStart,
                createTimeEnd,
                searchTxt,
                (++mPage).toString()
            )
        }
        mAdapter.setOnItemClickListener { _, _, i ->
            go2Detail(i)
        }
        // The tv_delivery button opens ReturnFahuoActivity on tab 2 and ReturnExpressActivity on
        // every other tab; any other child view opens the detail screen.
        mAdapter.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.tv_delivery) {
                if (pos == 2) {
                    activity?.startActivity(
                        Intent(activity, ReturnFahuoActivity::class.java).putExtra(
                            "model",
                            mDataList[i]
                        )
                    )
                } else {
                    activity?.startActivity(
                        Intent(
                            activity,
                            ReturnExpressActivity::class.java
                        ).putExtra("model", mDataList[i])
                    )
                }
            } else {
                go2Detail(i)
            }
        }
    }

    /**
     * Tab 0 opens the editable detail with only the model. Tabs 1 and 2 open the read-only screen
     * with isShow false, and tab 3 opens it with isShow true; any other pos opens nothing.
     */
    private fun go2Detail(position: Int) {
        when (pos) {
            0 -> {

                val bundle = Bundle()
                bundle.putParcelable("model", mDataList[position])
                startActivity(ReturnDetailActivity::class.java, bundle)
            }
            1 -> {
                val bundle = Bundle()
                bundle.putBoolean("isShow", false)
                bundle.putParcelable("model", mDataList[position])
                startActivity(
                    ReturnDetailShowActivity::class.java,
                    bundle
                )
            }
            2 -> {
                val bundle = Bundle()
                bundle.putBoolean("isShow", false)
                bundle.putParcelable("model", mDataList[position])
                startActivity(
                    ReturnDetailShowActivity::class.java,
                    bundle
                )
            }
            3 -> {
                val bundle = Bundle()
                bundle.putBoolean("isShow", true)
                bundle.putParcelable("model", mDataList[position])
                startActivity(
                    ReturnDetailShowActivity::class.java,
                    bundle
                )
            }
        }
    }

    override fun injectComponent() {
        DaggerReturnComponent.builder().appComponent(appComponent)
            .returnModule(ReturnModule(this)).build().inject(this)
    }

    private var mPage = 0
    private var mIsRefresh = true

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        rv_return.adapter = mAdapter
        mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
        mAdapter.setNewData(mDataList)
    }

    /**
     * Reloads page 0 each time the fragment resumes, so changes made on a detail or shipping
     * screen show on return.
     */
    override fun onResume() {
        super.onResume()
        srl_return.autoRefresh()
    }

    override fun iniData() {

    }

    /**
     * Lazy, so pos is first read when initViews attaches the adapter, after the arguments exist.
     */
    private val mAdapter by lazy { ReturnAdapter(pos) }

    private val mDataList = ArrayList<Content1>()
    override fun getReturnList(response: Response<ReturnListBean>?) {
        // Answers that arrive while the fragment is hidden are dropped.
        if (!isVisible) return
        if (mIsRefresh) {
            mDataList.clear()
            srl_return.finishRefresh(100)
        } else {
            srl_return.finishLoadMore(100)
        }
        // Appends the page. After a refresh the list was cleared first, so 10 new items give 10
        // rows, and a following load-more of 10 gives 20.
        mDataList.addAll(response!!.results.content)
        mAdapter.setNewData(mDataList)
    }

    /**
     * When a load-more fails, mPage is stepped back, so after page 1 fails mPage is 0 again and
     * the next load-more asks for page 1. A null message falls back to a generic toast.
     */
    override fun error(errorMsg: String?) {
        if (!isVisible) return
        if(mIsRefresh){
            srl_return.finishRefresh(100)
        }else{
            mPage--
            srl_return.finishLoadMore(100)
        }
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    /**
     * Maps the tab to the status filter: 0 to "01", 1 to "02", 2 to "03", 3 to "04,05", which puts
     * two statuses in one request. Any other tab gives an empty string.
     */
    private fun getStatus(pos: Int): String {
        return when (pos) {
            0 -> {
                "01"
            }
            1 -> {
                "02"
            }
            2 -> {
                "03"
            }
            3 -> {
            "04,05"
        }
            else -> {
                ""
            }
        }
    }
}
