/*
 * A fragment that shows a paged, pull-to-refresh list of return records to be signed for, plus
 * three counters above it, and lets the user search, filter and scan a code. Each resume, search
 * or returning result calls autoRefresh, which fires the refresh listener. That listener resets
 * the page to 0 and asks the presenter for the list and the counts. The responses come back
 * through getReturnList1, getSignCount and error. Those callbacks use the shared mIsRefresh and
 * mPage to choose between replacing the list and appending to it.
 */
package wxzd.com.maincostume.views.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.ConvertUtils
import kotlinx.android.synthetic.main.fragment_return_signfor.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.ScanCodeUtils
import wxzd.com.maincostume.adapter.ReturnSignforAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnSignforView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseFragment
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.model.ReturnListBean
import wxzd.com.maincostume.model.ReturnSignforBean
import wxzd.com.maincostume.utils.OnFragmentBackListener
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.dp
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.views.avtivity.CustomCaptureActivity
import wxzd.com.maincostume.views.avtivity.ReturnCreateActivity
import wxzd.com.maincostume.views.avtivity.ReturnExpressActivity
import wxzd.com.maincostume.views.avtivity.ReturnScreenActivity
import wxzd.com.maincostume.views.avtivity.ReturnSignforActivity
import wxzd.com.maincostume.views.avtivity.ReturnSignforAddActivity
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateActivity
import javax.inject.Inject

class ReturnSignforFragment : BaseFragment<ReturnPresent>(), ReturnSignforView {


    /**
     * Set by the host; the toolbar's navigation click passes this fragment to it, and while it is
     * null the click does nothing.
     */
    private var onFragmentBackListener: OnFragmentBackListener? = null

    /**
     * Filled by Dagger in injectComponent or through setPresenter; every call uses ?., so while it
     * is null no request is sent.
     */
    @Inject
    @JvmField
    var returnPresent: ReturnPresent? = null

    /**
     * Position picked in the spinner, 0 or 1, sent as the first argument of every list request.
     */
    private var selectType = 0
    /**
     * Zero-based page index. Refresh sets it to 0, load more pre-increments it, and a failed load
     * more takes it back. For example, with pages 0 and 1 loaded, a failed request for page 2
     * leaves it at 1, so the next attempt asks for 2 again.
     */
    private var mPage = 0
    /**
     * Records which listener fired last, so the shared callbacks know whether to clear or append
     * and which finish call to make.
     */
    private var mIsRefresh = true

    /**
     * This and the two time fields start null and are only set from the filter screen result
     * (request 165); they persist across refreshes.
     */
    private var isWarn: String? = null

    private var startTime: String? = null

    private var endTime: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun setOnFragmentBackListener(l: OnFragmentBackListener?) {
        this.onFragmentBackListener = l
    }

    override fun setPresenter(presenter: ReturnPresent?) {
        this.returnPresent = presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_return_signfor, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from any activity opened here reloads from page 0.
        srl_return.autoRefresh()
    }

    override fun postSignReturn(results: Response<Any>?) {

    }

    override fun error(errorMsg: String?) {
        // Responses that arrive after the fragment is no longer visible are dropped before any
        // view is touched.
        if (!isVisible) return

        dismissLoadingDialog()
        if (mIsRefresh) {
            srl_return.finishRefresh(100)
        } else {
            // Undoes the ++mPage from the load-more listener so the failed page is asked for
            // again.
            mPage--
            srl_return.finishLoadMore(100)
        }
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun getSignCount(response: Response<ReturnSignforBean>?) {
        if (!isVisible) return
        // When the response or its results are null, it is null and the two counters get null
        // text; the middle counter is always "0".
        response?.results.let {
            tv_return_t0.text = it?.appReturnWillSignNum
            tv_return_t1.text = "0"
            tv_return_t2.text = it?.appReturnExceptionSignNum
        }
    }

    override fun postSignData(results: Response<Any>?) {

    }

    override fun getReturnList1(response: Response<ReturnListBean>?) {
        if (!isVisible) return
        dismissLoadingDialog()
        // A refresh replaces the list and a load more appends to it: 10 rows refreshed then 10
        // more loaded gives 20.
        if (mIsRefresh) {
            mDataList.clear()
            srl_return.finishRefresh(100)
        } else {
            srl_return.finishLoadMore(100)
        }
        mDataList.addAll(response!!.results.content)
        // Hands the adapter the same list instance every time, so positions in click listeners
        // index mDataList directly.
        mAdapter.setNewData(mDataList)
    }

    override fun injectComponent() {
        // Binds this fragment as the view in ReturnModule and injects returnPresent; requests sent
        // before this are skipped.
        DaggerReturnComponent.builder().appComponent(appComponent)
            .returnModule(ReturnModule(this)).build().inject(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToolbar()
    }

    private fun subscribeToolbar() {
        toolbar.setNavigationOnClickListener {
            onFragmentBackListener?.onBack(this)
        }
        toolbar.setPadding(0, dp(30), 0, 0)
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        // The empty view with its text shows whenever mDataList has no rows.
        rv_return.adapter = mAdapter
        mAdapter.emptyView = showEmptyView(0, "暂无数据")
        mAdapter.setNewData(mDataList)
        initSp()
    }


    private fun initSp() {

        // Spinner position 0 is the first label and 1 the second; the listener below copies it
        // into selectType.
        sp_return.attachDataSource(listOf("桩码", "单号"))
        sp_return.setPadding(ConvertUtils.dp2px(15f), 0, ConvertUtils.dp2px(15f), 0)
        sp_return.setOnSpinnerItemSelectedListener { parent, view, position, id ->
            selectType = position
        }
    }


    private val mAdapter: ReturnSignforAdapter by lazy {
        ReturnSignforAdapter()
    }

    private val mDataList = arrayListOf<Content1>()

    /**
     * Hides the keyboard first, then goes through autoRefresh so every search starts from page 0
     * and also reloads the counts.
     */
    private fun searchAction() {
        SystemUtils.hideInputMethod(activity, et_search)
        srl_return.autoRefresh()
    }

    override fun initListener() {
        /*
        * 初始化刷新列表
        * */
        srl_return.setOnRefreshListener {
            mIsRefresh = true
            mPage = 0
            // The status argument is fixed to "04"; the search text is trimmed before sending.
            returnPresent?.getReturnList1(
                selectType,
                "04",
                isWarn,
                startTime,
                endTime,
                et_search.text?.trim().toString(),
                mPage.toString()
            )
            // Counts are reloaded only on refresh, never on load more.
            returnPresent?.getSignCount()
        }
        srl_return.setOnLoadMoreListener {
            mIsRefresh = false
            // Because of the pre-increment, the first load more after a refresh asks for page 1.
            returnPresent?.getReturnList1(
                selectType,
                "04",
                isWarn,
                startTime,
                endTime,
                et_search.text?.trim().toString(),
                (++mPage).toString()
            )
        }
        /*
        * 确定键搜索
        * */
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to default handling.
                searchAction()
                true
            } else {
                false
            }
        }
        tv_reset.setOnNoMultiClick {
            onMultiClick {
                // Opens ReturnSignforCreateActivity with no extras.
                startActivity(ReturnSignforCreateActivity::class.java)
            }
        }

        tv_commit.setOnNoMultiClick {
            onMultiClick {
                // Opens the add screen with "visible" false and an empty "returnNo".
                startActivity(
                    Intent(
                        activity,
                        ReturnSignforAddActivity::class.java
                    ).putExtra("visible", false).putExtra("returnNo", "")
                )
            }
        }

        /*
        * 筛选
        * */
        tvFilter.setOnNoMultiClick {
            onMultiClick {
                // The result is handled under request code 165 in onActivityResult.
                startActivityForResult(
                    Intent(
                        activity,
                        ReturnScreenActivity::class.java
                    ), 165
                )
            }
        }

        iv_scan.setOnNoMultiClick {
            onMultiClick {
                //开启扫二维码
                val it = Intent(activity, CustomCaptureActivity::class.java)
                // The scanner's result is read back under request code 152 from the "pileCode"
                // extra.
                it.putExtra("needCode", true)
                startActivityForResult(it, 152)
            }
        }

        iv_add.setOnNoMultiClick {
            onMultiClick {
                activity?.startActivity(Intent(activity, ReturnCreateActivity::class.java))
            }
        }

        //点击进入签收页
        mAdapter.setOnItemClickListener { adapter, view, position ->
            goSignforAcitivity(position, 0)
        }

        // tv_right2 opens the express screen with this row's model; tv_right3 opens the sign page
        // with 1; any other child, like a row click, uses 0.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_right2 ->
                    activity?.startActivity(
                        Intent(
                            activity,
                            ReturnExpressActivity::class.java
                        ).putExtra("model", mDataList[position])
                    )
                R.id.tv_right3 -> goSignforAcitivity(position, 1)
                else -> goSignforAcitivity(position, 0)
            }
        }


    }

    /**
     * pos indexes mDataList; i is sent as the "pos" extra, 0 or 1 from the callers above.
     */
    private fun goSignforAcitivity(pos: Int, i: Int) {
        activity?.startActivity(
            Intent(activity, ReturnSignforActivity::class.java)
                .putExtra("model", mDataList[pos])
                .putExtra("pos", i)
        )
    }


    /*
    *  初始化数据
    * */
    override fun iniData() {

    }


    override fun getLayoutResID(): Int {
        return R.layout.fragment_return_signfor
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 进行校验
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            165 -> {                    //筛选
                // All three filters are replaced at once, so an absent extra clears that filter to
                // null.
                isWarn = data.getStringExtra("auditType")
                startTime = data.getStringExtra("createTimeStart")
                endTime = data.getStringExtra("createTimeEnd")
            }
            152 -> {                    //扫码
                var no = data.getStringExtra("pileCode") ?: ""
                if (no.isNotEmpty()) {
                    // The converted code goes into the search box; the spinner selection is left
                    // as it is.
                    val pileCode = ScanCodeUtils.getPileCode(no)
                    et_search.setText(pileCode)
                } else {
                    ToastUtil.showToast("未获取到条码");
                    // An empty scan shows a toast and returns before the search, so the list is
                    // not reloaded.
                    return;
                }
            }
        }
        // Both handled request codes, and any other code with an OK result, end in a fresh search
        // from page 0.
        searchAction()
    }
}
