/*
 * Shows a paged, searchable list loaded through the injected presenter and returns the tapped
 * entry's wuliuType and wuliuName to the caller as a RESULT_OK intent. initData shows the loading
 * dialog and calls refresh, which starts the refresh layout's auto-refresh; the refresh listener
 * resets the page and sends the request. The load-more listener advances the page first. The
 * presenter answers through getReturnWuliu or error, and both use mIsRefresh to decide whether the
 * list is replaced or extended and which spinner to stop. mDataList is shared with the adapter and
 * indexed by click position.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.BarUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_return_wuliu.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnWuliuAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnFahuoView
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.model.ReturnFahuoBean
import wxzd.com.maincostume.model.ReturnWuliuBean
import wxzd.com.maincostume.model.WuliuBean
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick

class ReturnWuliuActivity : BaseActivity<ReturnPresent>(), ReturnFahuoView {
    @Inject
    @JvmField
    var returnPresent: ReturnPresent? = null
    /**
     * Set by the refresh and load-more listeners so the later callback knows which request it is
     * answering, since both callbacks are shared.
     */
    private var mIsRefresh = true
    private var mBean: Content1? = null
    private var deliveryType = 1
    private val mAdapter: ReturnWuliuAdapter by lazy {
        ReturnWuliuAdapter()
    }
    /**
     * Zero-based page number sent as a string: refresh sends 0, and each load-more sends the next
     * number.
     */
    private var mPage = 0
    private val mDataList = ArrayList<WuliuBean>()

    override fun bindLayout(): Int =
        R.layout.activity_return_wuliu

    override fun setPresenter(presenter: ReturnPresent?) {
        returnPresent = presenter
    }

    override fun injectComponent() {
        DaggerReturnComponent.builder().appComponent(appComponent).returnModule(
            ReturnModule(
                this
            )
        ).build().inject(this)
    }

    override fun initView() {
        initAppBar("选择物流公司")
        BarUtils.addMarginTopEqualStatusBarHeight(statusBar)
        rv_return.adapter = mAdapter
        mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
        // The adapter is given mDataList itself, so later clear and addAll calls change the list
        // it shows and the list the click handler reads.
        mAdapter.setNewData(mDataList)
    }

    override fun initData() {
        showLoadingDialog()
        refresh()
    }

    override fun setListener() {
        tv_reset.setOnNoMultiClick { onMultiClick { finish() } }
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Goes through refresh rather than calling the presenter directly, so the keyboard
                // closes and the refresh listener resets the page to 0 for the new search text.
                refresh()
                true
            } else {
                false
            }
        }
        srl_return.setOnRefreshListener {
            mIsRefresh = true
            mPage = 0
            returnPresent?.getReturnWuliu(et_search.text?.trim().toString(), mPage.toString())
        }
        srl_return.setOnLoadMoreListener {
            mIsRefresh = false
            returnPresent?.getReturnWuliu(et_search.text?.trim().toString(), (++mPage).toString())
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent();
            // Position maps straight into mDataList, which works because the adapter was given
            // this same list.
            intent.putExtra("type",mDataList[position].wuliuType)
            intent.putExtra("name",mDataList[position].wuliuName)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }

    private fun refresh() {
        SystemUtils.hideInputMethod(this, et_search)
        // autoRefresh fires the OnRefreshListener set in setListener, and the request is actually
        // sent from there.
        srl_return.autoRefresh()
    }


    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        if (mIsRefresh)
            srl_return.finishRefresh(100)
        else {
            // Undoes the increment from load-more, so after a failed request for page 2 the next
            // load-more asks for page 2 again.
            mPage--
            srl_return.finishLoadMore(100)
        }
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun getReturnFahuo(results: ReturnFahuoBean?) {
    }

    override fun getReturnWuliu(results: ReturnWuliuBean?) {
        dismissLoadingDialog()
        if (mIsRefresh) {
            // Only a refresh clears the old rows; after a load-more the new page is appended to
            // what is already shown.
            mDataList.clear()
            srl_return.finishRefresh(100)
        } else
            srl_return.finishLoadMore(100)
        mDataList.addAll(results?.content!!)
        mAdapter.setNewData(mDataList)
    }

    override fun postWuliuData(results: Any?) {
    }


}
