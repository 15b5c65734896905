/*
 * Shows a paged list of pile records for one return order, filtered by search text and a
 * sign-status tab. Every query goes through searchAction, which hides the keyboard and starts the
 * refresh layout's auto-refresh. The refresh listener resets the page to 0 and calls the
 * presenter, while load-more raises the page first. mIsRefresh, set by whichever listener fired,
 * tells getPilePage and error whether to replace or append the list and whether to undo a page
 * step. A scan result fills the search box and reruns the query.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.inputmethod.EditorInfo
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_return_signfor_list.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.ScanCodeUtils
import wxzd.com.maincostume.adapter.ReturnSignforListAdapter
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

class ReturnSignforListActivity : BaseActivity<ReturnPresent>(), ReturnDetailPileView {

    /**
     * Read from the intent in initView; its returnNo keys every page request and the add screen.
     */
    var mBean: Content1? = null//返厂单
    /**
     * Zero-based page index, raised before each load-more request and lowered in error so the same
     * page is asked for again; e.g. after page 2, load-more sends 3, and a failure sets it back to
     * 2.
     */
    private var mPage = 0
    @Inject
    @JvmField
    var returnPresent: ReturnPresent? = null
    /**
     * True while a refresh is pending and false during load-more; the response callbacks read it
     * to choose between clearing and appending.
     */
    private var mIsRefresh = true
    /**
     * An empty string means no sign filter, the first tab; the value is passed to the presenter
     * unchanged.
     */
    var signFlg = "" // Y：异常签收；N：正常签收
    /**
     * The one list handed to the adapter; refreshes clear it in place and pages are appended to
     * it.
     */
    private val mDataList = ArrayList<Content3>()
    private val mAdapter: ReturnSignforListAdapter by lazy { ReturnSignforListAdapter(this) }

    override fun setPresenter(presenter: ReturnPresent) {
        returnPresent = presenter
    }

    override fun injectComponent() {
        DaggerReturnComponent.builder().appComponent(appComponent)
            .returnModule(ReturnModule(this)).build().inject(this)
    }

    override fun initView() {
        initAppBar("桩码列表")
        mBean = intent.getParcelableExtra<Content1>("model")
        rv_allot_list.adapter = mAdapter
        mAdapter.setEmptyView(showEmptyView(0, "暂无数据"))
        // Binds the adapter to mDataList itself, so later changes to that list are what the
        // adapter shows.
        mAdapter.setNewData(mDataList)
    }

    override fun onResume() {
        super.onResume()

        // Reloading here also covers the first load, and refreshes the list after returning from
        // the add or exception screens.
        searchAction()
    }

    override fun setListener() {
        srl_allot1.setOnRefreshListener {
            mIsRefresh = true
            mPage = 0
            // Search text is trimmed before sending; an empty box queries without a code filter.
            returnPresent?.getPilePage1(mBean?.returnNo, et_delivery.text?.trim().toString(), mPage.toString(), signFlg)
        }

        srl_allot1.setOnLoadMoreListener {
            mIsRefresh = false
            // Uses the pre-increment, so the page sent is one past the last loaded page.
            returnPresent?.getPilePage1(
                mBean?.returnNo,
                et_delivery.text?.trim().toString(),
                (++mPage).toString(),
                signFlg
            )
        }

        iv_search.setOnNoMultiClick {
            onMultiClick {
                // Only the search icon insists on text; the keyboard search action and tv_search
                // also run with an empty box.
                if (et_delivery.text.isNullOrBlank()) {
                    ToastUtil.showToast("请输入/扫码存货编码进行查询")
                } else {
                    searchAction()
                }
            }
        }

        et_delivery.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchAction()
                    true
                }
                else -> false
            }
        }

        // Each tab sets the filter first, because setTopViews ends by running the search that
        // reads signFlg.
        tv_txt1.setOnNoMultiClick {
            onMultiClick {
                signFlg = ""
                setTopViews(true, false, false)
            }
        }
        tv_txt2.setOnNoMultiClick {
            onMultiClick {
                signFlg = "N"
                setTopViews(false, true, false)
            }
        }
        tv_txt3.setOnNoMultiClick {
            onMultiClick {
                signFlg = "Y"
                setTopViews(false, false, true)
            }
        }

        tv_search.setOnNoMultiClick { onMultiClick { searchAction() } }
        iv_scan.setOnNoMultiClick {
            onMultiClick {
                val intent = Intent(this@ReturnSignforListActivity, CustomCaptureActivity::class.java)
                intent.putExtra("needCode", true)
                // Request code 163 is the one onActivityResult handles for scan results.
                startActivityForResult(intent, 163)
            }
        }

        tv_add.setOnNoMultiClick {
            onMultiClick {
                startActivity(
                    Intent(this@ReturnSignforListActivity, ReturnSignforAddActivity::class.java)
                        .putExtra("visible", false)
                        .putExtra("returnNo", mBean?.returnNo)
                )
            }
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_hidden) {
                // Only rows signed as exceptions with handle type 01 or 02 open a detail screen;
                // taps on any other rows do nothing.
                if (!mDataList[position].exceptionSignFlg.isNullOrBlank() && mDataList[position].exceptionSignFlg == "Y") {
                    if (mDataList[position].exceptionSignHandelType == "01") {
                        startActivity(
                            Intent(this, ReturnSignforYichang1Activity::class.java)
                                .putExtra("model", mDataList[position])
                        )
                    } else if (mDataList[position].exceptionSignHandelType == "02") {
                        startActivity(
                            Intent(this, ReturnSignforYichang2Activity::class.java)
                                .putExtra("model", mDataList[position])
                        )
                    }
                }
            } else if (view.id == R.id.tv_allot_detail_copy) {
                // Copies the row's productCode as plain text to the clipboard.
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("Label", mDataList[position].productCode))
                ToastUtil.showToast("已复制")
            }
        }
    }

    /**
     * Callers pass exactly one true flag: the selected tab gets white text on the blue background
     * and the others lose their background. The list is then reloaded.
     */
    fun setTopViews(select1: Boolean, select2: Boolean, select3: Boolean) {
        tv_txt1.setTextColor(if (select1) Color.WHITE else getColor(R.color.text_color))
        tv_txt1.background = if (select1) getDrawable(R.drawable.bg_blue_radius) else null
        tv_txt2.setTextColor(if (select2) Color.WHITE else getColor(R.color.text_color))
        tv_txt2.background = if (select2) getDrawable(R.drawable.bg_blue_radius) else null
        tv_txt3.setTextColor(if (select3) Color.WHITE else getColor(R.color.text_color))
        tv_txt3.background = if (select3) getDrawable(R.drawable.bg_blue_radius) else null

        searchAction()
    }

    fun searchAction() {
        SystemUtils.hideInputMethod(this, et_delivery)
        // autoRefresh fires the refresh listener, so page reset and request both happen there.
        srl_allot1.autoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A missing result intent is ignored, as are cancelled results.
            if (data == null) return
            when (requestCode) {
                163 -> {//条码扫描返回
                    var resultString = data.getStringExtra("pileCode") ?: ""
                    if (resultString.isEmpty()) {
                        ToastUtil.showToast("未获取到条码")
                        return
                    }
                    // The raw scanned string is turned into a pile code before it fills the search
                    // box.
                    resultString = ScanCodeUtils.getPileCode(resultString)
                    et_delivery.setText(resultString)
                    searchAction()
                }
            }
        }
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        if (mIsRefresh)
            srl_allot1.finishRefresh(100)
        else {
            // Undoes the increment from load-more, so the next pull asks for the failed page
            // again.
            mPage--
            srl_allot1.finishLoadMore(100)
        }
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    /**
     * Not used by this screen; the list only reads pages.
     */
    override fun postPileData(results: Response<Any>?) {

    }

    override fun getPilePage(results: Response<ReturnCreatePileBean>?) {
        dismissLoadingDialog()
        // On refresh the old rows are cleared before the new page is added; on load-more they stay
        // and the page is appended.
        if (mIsRefresh) {
            mDataList.clear()
            srl_allot1.finishRefresh(100)
        } else {
            srl_allot1.finishLoadMore(100)
        }
        mDataList.addAll(results?.results!!.content)
        // Passes the same list again so the adapter redraws with the merged rows.
        mAdapter.setNewData(mDataList)
    }

    override fun bindLayout() = R.layout.activity_return_signfor_list
}
