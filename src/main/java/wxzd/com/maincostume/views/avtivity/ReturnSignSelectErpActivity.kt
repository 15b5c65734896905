/*
 * A searchable, paged list of ERP records to pick one from. Searching, pulling down and the first
 * load all reset to page 0; scrolling to the end asks the presenter for the next page. The
 * presenter answers through getErpPageList or error, and both read mIsRefresh to choose between
 * replacing and appending rows. Tapping a row returns that record to the caller with RESULT_OK and
 * closes the screen.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo

import com.blankj.utilcode.util.BarUtils

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_return_wuliu.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnErpAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnAddView
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.model.ErpBean
import wxzd.com.maincostume.model.ReturnErpBean
import wxzd.com.maincostume.model.ReturnPile2Bean
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil

class ReturnSignSelectErpActivity : BaseActivity<ReturnPresent>(), ReturnAddView {

    /**
     * Set by Dagger in injectComponent or through setPresenter; while it is null, page requests
     * are silently skipped.
     */
    @JvmField
    @Inject
    var returnPresent : ReturnPresent? = null
    /**
     * Zero-based page index sent as a string. Refresh resets it, load-more pre-increments it, and
     * error rolls a failed load-more back so a retry asks for the same page again.
     */
    private var mPage = 0
    private var mBean: Content1? = null
    /**
     * Set by whichever listener issued the latest request, so the callbacks know which spinner to
     * finish and whether to clear rows.
     */
    private var mIsRefresh = true

    private var deliveryType = 1
    private val mAdapter by lazy { ReturnErpAdapter() }
    /**
     * Row clicks index into this list by position, so it must hold exactly the rows the adapter
     * shows.
     */
    private val mDataList = arrayListOf<ErpBean>()

    override fun setPresenter(presenter: ReturnPresent?) {
        returnPresent = presenter
    }

    override fun injectComponent() {
        DaggerReturnComponent.builder().appComponent(appComponent).returnModule(ReturnModule(this)).build().inject(this)
    }

    override fun getReturnPile(results: ReturnPile2Bean?) {
    }

    override fun bindLayout(): Int {
        return R.layout.activity_return_wuliu
    }

    override fun initView() {
        initAppBar("选择ERP")
        BarUtils.addMarginTopEqualStatusBarHeight(statusBar)
        rv_return.adapter = mAdapter
        mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
        mAdapter.setNewData(mDataList)
    }

    override fun initData() {
        showLoadingDialog()
        // autoRefresh fires the refresh listener, so the first load takes the same request path as
        // a pull-down; either callback dismisses the dialog.
        refresh()
    }

    override fun setListener() {
        tv_reset.setOnNoMultiClick { onMultiClick {
            finish()
        } }

        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                refresh()
                true
            } else {
                false
            }
        }

        srl_return.setOnRefreshListener {
            mIsRefresh = true
            mPage = 0
            returnPresent?.getErpPageList(et_search.text?.trim().toString(), mPage.toString())
        }

        srl_return.setOnLoadMoreListener {
            mIsRefresh = false
            // With pages 0 and 1 already loaded, mPage goes from 1 to 2 and page "2" is requested.
            returnPresent?.getErpPageList(et_search.text?.trim().toString(), (++mPage).toString())
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // The caller reads the chosen record under the key "model".
            intent.putExtra("model",mDataList[position])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun refresh(){
        SystemUtils.hideInputMethod(this, et_search)
        srl_return.autoRefresh()
    }


    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        if (mIsRefresh){
            srl_return.finishRefresh(100)
        }else{
            // A failed request for page 2 leaves mPage at 1, so the next load-more asks for 2
            // again.
            mPage--
            srl_return.finishLoadMore(100)
        }
        ToastUtil.showToast(errorMsg?:"请求异常，请重试")
    }

    override fun getErpPageList(results: ReturnErpBean?) {
        dismissLoadingDialog()
        if (mIsRefresh){
            // Only a refresh clears the list, so page 0 replaces old rows and later pages append.
            mDataList.clear()
            srl_return.finishRefresh(100)
        }else{
            srl_return.finishLoadMore(100)
        }
        mDataList.addAll(results!!.content)
        mAdapter.setNewData(mDataList)
    }
}
