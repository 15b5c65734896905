/*
 * Lists pile records for one return number, with pull-to-refresh, paged load-more and a filter
 * that is typed or scanned into et_delivery. Dagger injects ReturnPresent, and its results come
 * back through the ReturnDetailPileView callbacks getPilePage and error. Every search goes through
 * searchAction, which triggers autoRefresh; the refresh listener then resets the page to 0 and
 * queries. mIsRefresh and mPage are shared between the listeners and the callbacks. Together they
 * decide whether results replace or append, which indicator is closed, and how the page is rolled
 * back after a failure.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.inputmethod.EditorInfo

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_return_signfor_list_detail.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.ScanCodeUtils
import wxzd.com.maincostume.adapter.ReturnSignforListAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnDetailPileView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.Content3
import wxzd.com.maincostume.model.ReturnCreatePileBean
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil

class ReturnSignforCreateListDetailActivity : BaseActivity<ReturnPresent>(), ReturnDetailPileView {
    override fun postPileData(results: Response<Any>?) {

    }

    /**
     * True while the pending request is a refresh and false for load-more. getPilePage and error
     * read it to finish the matching indicator.
     */
    private var mIsRefresh = true
    /**
     * Zero-based page index, sent as a string. Refresh resets it to 0 and load-more pre-increments
     * it.
     */
    private var mPage = 0
    /**
     * The adapter always receives this same instance, and the list is cleared or extended in
     * place.
     */
    private val mDataList = ArrayList<Content3>()
    var returnNo = ""
    @Inject
    @JvmField
    var returnPresent: ReturnPresent? = null
    private val mAdapter: ReturnSignforListAdapter by lazy {
        ReturnSignforListAdapter(this)
    }


    override fun setPresenter(returnPresent: ReturnPresent?) {
        this.returnPresent = returnPresent
    }

    override fun injectComponent() {
        // Builds the component from the app component and a module bound to this view, then
        // injects returnPresent.
        DaggerReturnComponent.builder()
            .appComponent(getAppComponent())
            .returnModule(ReturnModule(this))
            .build().inject(this)
    }

    override fun initView() {
        initAppBar("桩码列表")
        returnNo = intent.getStringExtra("returnNo").toString()
        rv_allot_list.adapter = mAdapter
        mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
        mAdapter.setNewData(mDataList)
    }

    /**
     * Every resume, including the first one after initView and each return from a launched screen,
     * starts a fresh page-0 query.
     */
    override fun onResume() {
        super.onResume()
        searchAction()
    }

    override fun setListener() {
        srl_allot1.setOnRefreshListener {
            mIsRefresh = true
            mPage = 0
            returnPresent?.getPilePage(returnNo, et_delivery.text?.trim().toString(), mPage.toString())
        }
        srl_allot1.setOnLoadMoreListener {
            mIsRefresh = false
            // Pre-increment: from page 0 this sends "1" and mPage is already 1 before the response
            // arrives. error undoes it.
            returnPresent?.getPilePage(returnNo, et_delivery.text?.trim().toString(), (++mPage).toString())
        }
        iv_search.setOnNoMultiClick {
            onMultiClick {
                // Only this button rejects blank text. tv_search and the keyboard search action
                // query even when the filter is empty.
                if (et_delivery.text.isNullOrBlank()) {
                    ToastUtil.showToast("请输入/扫码存货编码进行查询")
                    return@onMultiClick
                }
                searchAction()
            }
        }
        // Consumes only the search IME action. Other actions return false so that default handling
        // continues.
        et_delivery.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAction()
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
        tv_search.setOnNoMultiClick {
            onMultiClick {
                searchAction()
            }
        }
        iv_scan.setOnNoMultiClick {
            onMultiClick {
                val intent = Intent(this@ReturnSignforCreateListDetailActivity, CustomCaptureActivity::class.java)
                intent.putExtra("needCode", true)
                // Request code 152 is matched in onActivityResult to read the scanned pileCode.
                startActivityForResult(intent, 152)
            }
        }
        tv_add.setOnNoMultiClick {
            onMultiClick {
                startActivity(Intent(this@ReturnSignforCreateListDetailActivity, ReturnSignforAddActivity::class.java)
                    .putExtra("visible", false)
                    .putExtra("returnNo", returnNo)
                )
            }
        }

        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_allot_detail_copy -> {
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the tapped row's productCode to the clipboard under the label
                    // "Label".
                    clipboard.setPrimaryClip(ClipData.newPlainText("Label", mDataList[position].productCode))
                    ToastUtil.showToast("已复制")
                }
                R.id.ll_hidden -> {
                    // Only rows flagged "Y" open a screen. Handle type "01" goes to
                    // ReturnSignforYichang1Activity, "02" goes to ReturnSignforYichang2Activity,
                    // and any other value does nothing.
                    if (mDataList[position].exceptionSignFlg=="Y"){
                        if (mDataList[position].exceptionSignHandelType=="01"){
                            startActivity(Intent(this ,ReturnSignforYichang1Activity::class.java).putExtra("model",mDataList[position]))
                        }else if (mDataList[position].exceptionSignHandelType=="02"){
                            startActivity(Intent(this ,ReturnSignforYichang2Activity::class.java).putExtra("model",mDataList[position]))
                        }
                    }
                }
            }


        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result that carries no data intent, such as a cancelled scan, is ignored.
        if (data == null) {
            return
        }
        if (requestCode == 152) {
            // A missing extra becomes an empty string, which the next check reports with a toast.
            val pileCode = data.getStringExtra("pileCode") ?: ""
            if (pileCode.isEmpty()) {
                ToastUtil.showToast("未获取到条码")
                return
            }
            // The raw scan is reduced through ScanCodeUtils.getPileCode before it becomes the
            // filter text.
            val subCode = ScanCodeUtils.getPileCode(pileCode)
            et_delivery.setText(subCode)
            searchAction()
        }

    }

    fun searchAction() {
        SystemUtils.hideInputMethod(this, et_delivery)
        // autoRefresh fires the refresh listener set in setListener, so every search resets to
        // page 0 rather than loading more.
        srl_allot1.autoRefresh()
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        if (mIsRefresh) {
            srl_allot1.finishRefresh(100)
        } else {
            srl_allot1.finishLoadMore(100)
            // Undoes the pre-increment so the next load-more asks for the same page again. At page
            // 2, load-more sends 3, fails, and mPage returns to 2.
            mPage--
        }
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun bindLayout(): Int =
        R.layout.activity_return_signfor_list_detail

    override fun getPilePage(results: Response<ReturnCreatePileBean>?) {
        dismissLoadingDialog()
        if (mIsRefresh) {
            // A refresh replaces the rows, while load-more keeps them and appends.
            mDataList.clear()
            srl_allot1.finishRefresh(100)
        } else {
            srl_allot1.finishLoadMore(100)
        }
        // Appends the response's content. setNewData then passes the same list back to the
        // adapter.
        mDataList.addAll(results?.results!!.content)
        mAdapter.setNewData(mDataList)
    }
}
