/*
 * Shows a paged, pull-to-refresh list of pile records for one return order, filtered by the text
 * in the search box. Every search path (resume, search icon, keyboard search key, scan result,
 * delete success) ends in searchAction, which starts the refresh layout's auto-refresh; its
 * refresh listener then asks the presenter for page 0. The presenter answers through getPilePage,
 * postPileData or error. The shared mIsRefresh flag, set by the refresh or load-more listener,
 * tells those callbacks whether to replace the list and which indicator to stop.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_return_create_list.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.ScanCodeUtils
import wxzd.com.maincostume.adapter.ReturnCreateListAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnDetailPileView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.model.Content3
import wxzd.com.maincostume.model.ReturnCreatePileBean
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick

class ReturnCreateListActivity : BaseActivity<ReturnPresent>(), ReturnDetailPileView {
    /**
     * Index of the last page merged into mDataList; it is reset to 0 on refresh and incremented
     * only after a load-more succeeds, so a failed load-more asks for the same page again.
     */
    private var mPage = 0
    @JvmField
    @Inject
    var returnPresent: ReturnPresent? = null
    override fun setPresenter(presenter: ReturnPresent?) {
        returnPresent = presenter
    }

    override fun injectComponent() {
        // Builds the component with ReturnModule bound to this activity as the view, which injects
        // returnPresent.
        DaggerReturnComponent.builder().appComponent(appComponent).returnModule(ReturnModule(this)).build().inject(this)
    }

    override fun initView() {
        initAppBar("桩码列表")
        // The returnNo of this order goes with every list and delete request; if the extra is
        // absent, null is passed on.
        mBean = intent.getParcelableExtra("model")
        rv_allot_list.adapter = mAdapter
        mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
        // The adapter gets the same list instance that getPilePage later clears and refills.
        mAdapter.setNewData(mDataList)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume makes records added in ReturnAddActivity appear on return.
        searchAction()
    }

    override fun setListener() {
        srl_allot1.setOnRefreshListener {
            mIsRefresh = true
            mPage = 0
            returnPresent?.getPilePage(mBean?.returnNo,et_delivery.text?.trim().toString(),mPage.toString())
        }
        srl_allot1.setOnLoadMoreListener {
            mIsRefresh = false
            // Pages start at 0. Load-more asks for the page after mPage, which advances only once
            // that page has arrived.
            returnPresent?.getPilePage(mBean?.returnNo,et_delivery.text?.trim().toString(),(mPage + 1).toString())
        }
        iv_search.setOnNoMultiClick {
            onMultiClick {
                // Only the search icon rejects a blank query; the keyboard action and the search
                // text button search with whatever text is there.
                if (et_delivery.text.isNullOrBlank()){
                    ToastUtil.showToast("请输入/扫码存货编码进行查询")
                    return@onMultiClick
                }
                searchAction()
            }
        }
        et_delivery.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 先隐藏键盘
                searchAction()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        tv_search.setOnNoMultiClick {
            onMultiClick {
                searchAction()
            }
        }
        iv_scan.setOnNoMultiClick {
            onMultiClick {
                val intent = Intent(this@ReturnCreateListActivity,CustomCaptureActivity::class.java)
                intent.putExtra("needCode",true)
                // Request code 163 is matched in onActivityResult to route the scanned code.
                startActivityForResult(intent,163)
            }
        }
        tv_add.setOnNoMultiClick {
            onMultiClick {
                startActivity(Intent(this@ReturnCreateListActivity, ReturnAddActivity::class.java).putExtra("model",mBean))
            }
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ll_hidden){
                showLoadingDialog()
                // On success postPileData reloads the list from page 0; the loading dialog is
                // closed by either callback.
                returnPresent?.postAllocateDel(mBean?.returnNo,mDataList[position].productCode)
            }else if (view.id == R.id.tv_fuzhi) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Label", mDataList[position].productCode)
                clipboard.setPrimaryClip(clip)
                ToastUtil.showToast("已复制")
            }
        }
    }
    fun searchAction(){
        SystemUtils.hideInputMethod(this, et_delivery)
        // autoRefresh fires the refresh listener set in setListener, which sends the actual
        // request.
        srl_allot1.autoRefresh()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == 163) {
                    //处理扫描结果（在界面上显示）
                    val scanResult = data.getStringExtra("pileCode") ?: ""
                    if (scanResult.isNotEmpty()){
                        // The raw scan text goes through ScanCodeUtils.getPileCode before filling
                        // the box and searching.
                        val code: String = ScanCodeUtils.getPileCode(scanResult)
                        et_delivery.setText(code)
                        searchAction()
                    }else{
                        ToastUtil.showToast("未获取到条码")
                    }
                }
            }
        }
    }
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        // mIsRefresh picks which of the two indicators to close.
        if (mIsRefresh) srl_allot1.finishRefresh(100) else srl_allot1.finishLoadMore(100)
        ToastUtil.showToast(errorMsg ?:"请求异常，请重试")
    }

    private val mDataList = ArrayList<Content3>()
    /**
     * Written by the refresh and load-more listeners before each request and read by the response
     * callbacks.
     */
    private var mIsRefresh = true
    private val mAdapter by lazy {
        ReturnCreateListAdapter(this)
    }
    var mBean: Content1? = null

    override fun getPilePage(results: Response<ReturnCreatePileBean>?) {
        dismissLoadingDialog()
        // Example: a refresh that returns 10 items leaves mPage 0 and 10 rows; a load-more
        // returning 10 more makes mPage 1 and 20 rows; the next refresh clears back to 10 rows and
        // page 0.
        if (mIsRefresh){
            mDataList.clear()
            srl_allot1.finishRefresh(100)
        }else{
            mPage++
            srl_allot1.finishLoadMore(100)
        }
        val bean = results?.results!!
        mDataList.addAll(bean.content)
        mAdapter.setNewData(mDataList)
    }

    override fun postPileData(results: Response<Any>?) {
        dismissLoadingDialog()
        ToastUtil.showToast("删除成功")
        // Re-runs the search so the deleted record leaves the list.
        searchAction()
    }


    override fun bindLayout(): Int {
        return R.layout.activity_return_create_list
    }
}
