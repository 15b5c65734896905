/*
 * Shows a paged, filterable list of pile-code records for one return order, with the filter text
 * held in et_delivery. Searches start from onResume, the search icon, the search text, the
 * keyboard's search key or a scan result, and all go through searchAction. searchAction starts the
 * refresh layout's auto-refresh, and its refresh listener asks the presenter for page 0, while
 * load-more asks for the next page. Results arrive in getPilePage or error, where mIsRefresh (set
 * just before each request) decides whether to replace or append rows and which spinner to stop.
 * Row taps copy a product code or open an exception screen.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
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

class ReturnSignforCreateListDetailShowActivity : BaseActivity<ReturnPresent>(), ReturnDetailPileView {
    /**
     * Zero-based page index sent as text; load-more pre-increments it, and a failed load-more
     * decrements it back, so after page 0 a failing request for "1" leaves it at 0 for the retry.
     */
    private var mPage = 0
    @Inject
    @JvmField
    var returnPresent: ReturnPresent? = null
    /**
     * True for a refresh request and false for load-more; read by both callbacks to pick
     * clear-and-stop-refresh or append-and-stop-load-more.
     */
    private var mIsRefresh = true
    private var returnNo = ""
    private val mAdapter: ReturnSignforListAdapter by lazy { ReturnSignforListAdapter(this) }

    override fun setPresenter(presenter: ReturnPresent) {
        returnPresent = presenter
    }

    /**
     * The same list instance is handed to the adapter on every update, so clearing or appending
     * here is what changes the rows shown.
     */
    private val mDataList: MutableList<Content3> = ArrayList()


    override fun injectComponent() {
        DaggerReturnComponent.builder().appComponent(appComponent).returnModule(ReturnModule(this)).build().inject(this)
    }


    override fun initView() {
        initAppBar("桩码列表")
        val view = findViewById<TextView>(R.id.tv_add)
        view.visibility = View.GONE

        // Order number sent with every page request; it stays fixed for the life of the screen.
        returnNo = intent.getStringExtra("returnNo").toString()

        rv_allot_list.adapter = mAdapter
        mAdapter.emptyView = showEmptyView(0, "暂无数据")
        mAdapter.setNewData(mDataList)

    }

    override fun onResume() {
        super.onResume()
        // Re-runs the search each time the screen comes to the front, so the list is reloaded
        // after returning from an exception screen or the scanner.
        searchAction()
    }

    override fun setListener() {
        srl_allot1.setOnRefreshListener {
            mIsRefresh = true
            // A pull or auto-refresh always restarts from page 0 with the current trimmed filter
            // text.
            mPage = 0
            var returnNo1 = returnNo
            returnPresent?.also {
                it.getPilePage(returnNo1, et_delivery.text?.trim().toString(), mPage.toString())
            }
        }
        srl_allot1.setOnLoadMoreListener {
            mIsRefresh = false
            var returnNo1 = returnNo
            returnPresent?.also {
                // Advances mPage before sending it, so the first load-more after a refresh
                // requests page "1".
                it.getPilePage(returnNo1, et_delivery.text?.trim().toString(), (++mPage).toString())
            }
        }


        val view = findViewById<ImageView>(R.id.iv_search)
        view.setOnNoMultiClick {
            onMultiClick {
                // Only the icon refuses an empty filter; the search text and the keyboard search
                // still run with a blank filter.
                if (et_delivery.text.isNullOrBlank()) {
                    ToastUtil.showToast("请输入/扫码存货编码进行查询")
                    return@onMultiClick
                }
                searchAction()
            }
        }
        et_delivery.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAction()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        val view2 = findViewById<TextView>(R.id.tv_search)
        view2.setOnNoMultiClick {
            onMultiClick {
                searchAction()
            }
        }
        val view3 = findViewById<ImageView>(R.id.iv_scan)
        view3.setOnNoMultiClick {
            onMultiClick {
                val intent = Intent(this@ReturnSignforCreateListDetailShowActivity, CustomCaptureActivity::class.java)
                intent.putExtra("needCode", true)
                // 152 is the request code that onActivityResult checks for the scan result.
                startActivityForResult(intent, 152)
            }
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_allot_detail_copy) {
                //获取剪贴板管理器：
                var cm: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 创建普通字符型ClipData
                var mClipData: ClipData =
                    ClipData.newPlainText("Label", mDataList[position].productCode)
                // 将ClipData内容放到系统剪贴板里。
                cm.primaryClip = mClipData
                ToastUtil.showToast("已复制")

            } else if (view.id == R.id.ll_hidden) {
                // Only rows flagged "Y" react, and only for handle types "01" or "02"; any other
                // type does nothing.
                if (mDataList[position].exceptionSignFlg == "Y") {
                    var exceptionSignHandelType = mDataList[position].exceptionSignHandelType
                    if (exceptionSignHandelType == "01") {
                        startActivity(Intent(this, ReturnSignforYichang1Activity::class.java).putExtra("model",mDataList[position]))
                    } else if (exceptionSignHandelType == "02") {
                        startActivity(Intent(this, ReturnSignforYichang2Activity::class.java).putExtra("model",mDataList[position]))
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A scan closed without result data is ignored.
        if (data == null) return
        if (requestCode == 152) {
            val pileCode = data.getStringExtra("pileCode") ?: ""
            if (pileCode.isEmpty()) {
                ToastUtil.showToast("未获取到条码")
                return
            }
            // The raw scan is reduced by ScanCodeUtils.getPileCode before it becomes the filter
            // text and triggers a search.
            var pileCodeTem = ScanCodeUtils.getPileCode(pileCode)
            et_delivery.setText(pileCodeTem)
            searchAction()
        }

    }


    override fun bindLayout(): Int {
        return R.layout.activity_return_signfor_list_detail
    }


    fun searchAction() {
        SystemUtils.hideInputMethod(this, et_delivery)
        // Firing auto-refresh runs the refresh listener, so every search resets paging instead of
        // calling the presenter here.
        srl_allot1.autoRefresh()

    }

    override fun getPilePage(results: Response<ReturnCreatePileBean>?) {
        dismissLoadingDialog()
        if (mIsRefresh) {
            mDataList!!.clear()
            srl_allot1.finishRefresh(100)
        } else {
            srl_allot1.finishLoadMore(100)
        }
        val resultsData = results?.results
        // New rows are appended after any kept rows; on refresh the list was cleared first.
        mDataList.addAll(resultsData!!.content)
        mAdapter.setNewData(mDataList)
    }


    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        if (mIsRefresh) {
            srl_allot1.finishRefresh(100)
        } else {
            // Undoes the pre-increment made by the load-more listener.
            mPage--
            srl_allot1.finishLoadMore(100)
        }
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    /**
     * Required by ReturnDetailPileView; this screen sends no pile data, so nothing is done.
     */
    override fun postPileData(results: Response<Any>?) {
    }

}
