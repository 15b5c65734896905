/*
 * Activity that shows a searchable, paged list of items and hands the tapped item back to the
 * caller as its result. The "position" intent extra picks one of two presenter queries, and each
 * query has its own callback and its own list of raw beans. A search action or pull-to-refresh
 * sets page 0, and load-more asks for the next page. The presenter answers through the matching
 * callback or through error(). The raw beans pile up across pages, while mDataList holds the
 * display rows rebuilt from them, so a tapped row's index also finds its raw bean.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.BarUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_return_lizhu.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnLizhuAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnLizhuView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.model.ReturnAdd1Bean
import wxzd.com.maincostume.model.ReturnAddBean
import wxzd.com.maincostume.model.ReturnAddType1Bean
import wxzd.com.maincostume.model.ReturnAddTypeBean
import wxzd.com.maincostume.model.ReturnType
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil

/**
 * Package:wxzd.com.maincostume.views.avtivity
 * FileName:ReturnLizhuActivity
 * @description 立柱选择
 */
class ReturnLizhuActivity : BaseActivity<ReturnPresent>(), ReturnLizhuView {

    @JvmField
    @Inject
    var returnPresent: ReturnPresent? = null

    /**
     * Set by the refresh and load-more listeners before each request, so the callbacks know
     * whether to finish refresh or load-more and whether to drop earlier pages.
     */
    private var mIsRefresh:Boolean = true

    /**
     * Zero-based page index. Load-more increments it before sending, so from 0 the request asks
     * for "1", and error() rolls it back.
     */
    private var mPage:Int = 0

    /**
     * Taken from the intent extra, default 1. A value of 1 selects the first query and typeList,
     * and any other value selects the second query and typeList1.
     */
    private var position:Int = 1

    private var deliveryType:Int = 1

    /**
     * Display rows, rebuilt in the same order as the active raw list, so a row index also picks
     * the matching bean.
     */
    private val mDataList = ArrayList<ReturnType>()

    private var typeList:MutableList< ReturnAddTypeBean> = ArrayList()

    private var typeList1:MutableList<ReturnAddType1Bean> = ArrayList()

    private var mBean:Content1?=null

    private val mAdapter: ReturnLizhuAdapter by lazy {
        ReturnLizhuAdapter()
    }

    override fun setPresenter(presenter: ReturnPresent) {
        returnPresent = presenter
    }

    override fun injectComponent() {
        DaggerReturnComponent.builder().appComponent(appComponent).returnModule(
            ReturnModule(this)
        ).build().inject(this)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_return_lizhu
    }

    override fun initView() {
        initAppBar("请选择")
        BarUtils.addMarginTopEqualStatusBarHeight(statusBar)
        position = intent.getIntExtra("position",1)
        rv_return.adapter = mAdapter
        mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
        mAdapter.setNewData(mDataList)
    }

    override fun initData() {
        showLoadingDialog()
        // refresh() starts autoRefresh, which fires the refresh listener that sends the request.
        // The callbacks close the loading dialog.
        refresh()
    }

    override fun setListener() {
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        srl_return.setOnRefreshListener { refreshLayout ->
            mIsRefresh = true
            mPage = 0
            if (position == 1) {
                returnPresent?.getReturnTypeListPage(et_search.text?.trim().toString(), mPage.toString())
            }else{
                returnPresent?.getReturnTypeList1Page(et_search.text?.trim().toString(), mPage.toString())
            }
        }

        srl_return.setOnLoadMoreListener { refreshLayout ->
            mIsRefresh = false
            if (position == 1) {
                // Pre-increment, so the page number stored is the one just requested.
                returnPresent?.getReturnTypeListPage(et_search.text?.trim().toString(), (++mPage).toString())
            }else{
                returnPresent?.getReturnTypeList1Page(et_search.text?.trim().toString(), (++mPage).toString())
            }
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // The click lambda's own parameter named position hides the field, so the field must
            // be reached through this.
            if (this.position == 1) {
                intent.putExtra("erp", mDataList[position].erp)
                // The raw bean at the tapped index goes back as "model". Intent.putExtra needs it
                // to be Serializable or Parcelable.
                intent.putExtra("model", typeList[position])
            }else{
                intent.putExtra("erp", mDataList[position].erp)
                intent.putExtra("model", typeList1[position])
            }

            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }

    private fun refresh() {
        SystemUtils.hideInputMethod(this, et_search)
        // Searching therefore goes through the same path as pull-to-refresh, which resets the page
        // to 0.
        srl_return.autoRefresh()
    }


    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        if (mIsRefresh) {
            srl_return.finishRefresh(100)
        } else {
            // Steps back the page so the next load-more asks for the failed page again.
            mPage--
            srl_return.finishLoadMore(100)
        }
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun getReturnTypeList(results: Response<ReturnAddBean>?) {
        dismissLoadingDialog()
        if (mIsRefresh) {
            // Only a refresh drops the earlier pages, while load-more appends to them.
            typeList.clear()
            srl_return.finishRefresh(100)
        } else {
            srl_return.finishLoadMore(100)
        }
        mDataList.clear()
        // A null response or empty content adds nothing, but the rows are still rebuilt from the
        // pages already loaded.
        if (results!=null && results.results != null && !results.results.content.isEmpty()) {
            typeList.addAll(results.results.content)
        }
        // Rebuild the shown rows from all loaded pages, even when this page came back empty
        typeList.forEach {
            var s: String = it.pillarName
            // Rows with an empty pillarName fall back to pillarModelName as their label, and the
            // ERP code stays pillarErpCode.
            if (s.isEmpty()) {
                s = it.pillarModelName
            }
            mDataList.add(ReturnType(s, it.pillarErpCode))
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun getReturnTypeList1(results: Response<ReturnAdd1Bean>?) {
        dismissLoadingDialog()
        if (mIsRefresh) {
            typeList1.clear()
            srl_return.finishRefresh(100)
        } else {
            srl_return.finishLoadMore(100)
        }
        mDataList.clear()
        if (results!=null && results.results != null && !results.results.content.isEmpty()) {
            typeList1.addAll(results.results.content)
        }
        // Rebuild the shown rows from all loaded pages, even when this page came back empty
        typeList1.forEach {
            // The label comes from spareTypeName and the ERP value from spareTypeErpNo.
            mDataList.add(ReturnType(it.spareTypeName, it.spareTypeErpNo))
        }
        mAdapter.notifyDataSetChanged()
    }
}
