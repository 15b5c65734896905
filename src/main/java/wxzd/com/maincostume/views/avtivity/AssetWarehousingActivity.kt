/*
 * Shows a paged list of warehousing records that can be filtered and searched, with data coming
 * from an injected presenter whose callbacks land in getList and error. Every reload goes through
 * srl_asset.autoRefresh: the search button, the keyboard search action, the status tabs and
 * onResume. Its refresh listener resets the page to 0 and requests data with the current type,
 * status and search text. Load-more advances mPageNum before its request, and error rolls it back.
 * mIsRefresh is set by whichever listener fired last and decides whether a response replaces
 * mDataList or is appended to it.
 */
package wxzd.com.maincostume.views.avtivity

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_asset_warehousing.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.AssetListAdapter
import wxzd.com.maincostume.dagger.component.DaggerAssetComponent
import wxzd.com.maincostume.dagger.module.AssetModule
import wxzd.com.maincostume.dagger.present.AssetPresent
import wxzd.com.maincostume.dagger.view.AssetListView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.AssetListBean
import wxzd.com.maincostume.model.ContentAsset
import wxzd.com.maincostume.model.ContentWarehousing
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.widget.ClearEditText

class AssetWarehousingActivity : BaseActivity<AssetPresent>(), AssetListView {

    /**
     * Stores into the same field that Dagger fills in injectComponent.
     */
    override fun setPresenter(presenter: AssetPresent) {
        this.assetPresent = presenter
    }

    override fun injectComponent() {
        // inject(this) fills the @Inject field assetPresent; every call on it uses ?., so any
        // request made before injection does nothing.
        DaggerAssetComponent.builder().appComponent(getAppComponent()).assetModule(AssetModule(this)).build().inject(this)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_asset_warehousing
    }

    override fun initView() {
        initAppBar(getResString(R.string.ruku_liebiao))
        rv_asset.adapter = mAdapter
        mAdapter.setEmptyView(showEmptyView(0, getResString(R.string.no_car)))

        //初始化下拉列表
        tv_warehouse.attachDataSource(listOf<String>("批次号", "存货编码"))//需要显示的数据
        // Position 0 means batch number and 1 means inventory code, matching the order of the list
        // above. The new type only takes effect on the next refresh or load-more request.
        tv_warehouse.setOnSpinnerItemSelectedListener { parent, view, position, id -> selectType = position }
    }

    @JvmField
    @Inject//标识这个元素，来自于AssetPresent(dagger2的注入)
    var assetPresent: AssetPresent? = null

    var selectType=0//0批次号，1存货编码
    private val mAdapter by lazy { AssetListAdapter() }
    /**
     * Zero-based; once pages 0 and 1 are loaded, mPageNum is 1 and the next load-more asks for
     * "2".
     */
    private var mPageNum = 0//页码
    private var mPageSize = "10"//每页显示结果数
    private var mIsRefresh = true//是下拉刷新还是上拉加载
    private val mDataList = ArrayList<ContentAsset>()//被刷新的数据
    /**
     * Holds "" for all, or "01" or "02", the three values setSelectTeyp handles.
     */
    var selectStatus = ""//区别是已调入还是调入中

    override fun setListener() {
        //下拉刷新
        srl_asset.setOnRefreshListener {
            mIsRefresh = true
            mPageNum = 0
            assetPresent?.getList(mPageNum.toString(), mPageSize,selectType,selectStatus, et_delivery.text.toString().trim())
        }
        //上拉加载
        srl_asset.setOnLoadMoreListener {
            mIsRefresh = false
            // The pre-increment advances the page before any response arrives, so error must undo
            // it if the request fails.
            assetPresent?.getList((++mPageNum).toString(), mPageSize,selectType,selectStatus, et_delivery.text.toString().trim())
        }
        //列表点击,详情
        mAdapter.setOnItemClickListener { adapter, view, position ->
            go2Detail(position)
        }
        //搜索点击
        iv_search.setOnNoMultiClick {
            onMultiClick { searchAction() }
        }
        // Returning true consumes the search key; any other IME action falls through to default
        // handling.
        et_delivery.setOnEditorActionListener { view, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                searchAction()
                true
            } else {
                false
            }
        }
        tv_search.setOnNoMultiClick {
            onMultiClick { searchAction() }
        }
        tv_ship_query.setOnNoMultiClick {
            onMultiClick { startActivity(AssetWarehousingAddActivity::class.java) }
        }
        //切换是全部、已调入、调入中
        tv_all.setOnNoMultiClick {
            onMultiClick {
                selectStatus = ""
                setSelectTeyp()
            }
        }
        tv_ed.setOnNoMultiClick {
            onMultiClick {
                selectStatus = "01"
                setSelectTeyp()
            }
        }
        tv_ing.setOnNoMultiClick {
            onMultiClick {
                selectStatus = "02"
                setSelectTeyp()
            }
        }
    }

    //切换全部，全部完成，未完成
    internal fun setSelectTeyp() {
        // Any value other than the three cases leaves the tab styles unchanged but still triggers
        // the refresh below.
        when (selectStatus) {
            "" -> {
                tv_all.background = mContext.resources.getDrawable(R.drawable.theme_shape_select, null)
                tv_all.setTextColor(getResColor(R.color.white))
                tv_ed.background = mContext.resources.getDrawable(R.drawable.theme_shape_select_no, null)
                tv_ed.setTextColor(getResColor(R.color._B6B4B4))
                tv_ing.background = mContext.resources.getDrawable(R.drawable.theme_shape_select_no, null)
                tv_ing.setTextColor(getResColor(R.color._B6B4B4))
            }
            "01" -> {
                tv_ed.background = mContext.resources.getDrawable(R.drawable.theme_shape_select, null)
                tv_ed.setTextColor(getResColor(R.color.white))
                tv_all.background = mContext.resources.getDrawable(R.drawable.theme_shape_select_no, null)
                tv_all.setTextColor(getResColor(R.color._B6B4B4))
                tv_ing.background = mContext.resources.getDrawable(R.drawable.theme_shape_select_no, null)
                tv_ing.setTextColor(getResColor(R.color._B6B4B4))
            }
            "02" -> {
                tv_ing.background = mContext.resources.getDrawable(R.drawable.theme_shape_select, null)
                tv_ing.setTextColor(getResColor(R.color.white))
                tv_ed.background = mContext.resources.getDrawable(R.drawable.theme_shape_select_no, null)
                tv_ed.setTextColor(getResColor(R.color._B6B4B4))
                tv_all.background = mContext.resources.getDrawable(R.drawable.theme_shape_select_no, null)
                tv_all.setTextColor(getResColor(R.color._B6B4B4))
            }
        }
        // Goes through the refresh listener, so the list reloads from page 0 with the newly chosen
        // status.
        srl_asset.autoRefresh()

    }

    //列表点击单个到详情,
    private fun go2Detail(position: Int) {
        val bundle = Bundle()
        // Position indexes mDataList, which matches the adapter because the adapter is given this
        // same list in getList.
        bundle.putString("scheduleNo", mDataList[position].scheduleNo)
        bundle.putString("batchNo", mDataList[position].batchNo)
        bundle.putString("createdWhen", mDataList[position].createdWhen)
        bundle.putString("expireWhen", mDataList[position].expireWhen)
        bundle.putString("erpCode", mDataList[position].erpCode)
        bundle.putString("matName", mDataList[position].matName)
        // scheduleNum is converted with toString, so the detail screen receives every value as a
        // string.
        bundle.putString("scheduleNum", mDataList[position].scheduleNum.toString())
        startActivity(AssetWarehousingDetailActivity::class.java, bundle)
    }

    //搜索
    internal fun searchAction(): Unit = with(srl_asset) {
        SystemUtils.hideInputMethod(this@AssetWarehousingActivity, et_delivery)
        // Calls autoRefresh rather than the presenter directly, so the refresh listener resets
        // paging and reads the search text.
        autoRefresh()
    }

    // 进来之后重刷数据
    override fun onResume() {
        super.onResume()
        // Every return to this screen reloads from page 0, for example after coming back from the
        // add or detail screen.
        srl_asset.autoRefresh()
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        if (mIsRefresh) srl_asset.finishRefresh(100) else {
            srl_asset.finishLoadMore(100)
            // Example: load-more for page 3 fails, mPageNum drops back to 2, and the next
            // load-more asks for 3 again; the guard keeps the page from going below 0.
            if (mPageNum > 0) mPageNum--
        }
        // A null message is replaced with a default retry text.
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    override fun getList(response: Response<AssetListBean>?) {

        if (mIsRefresh) {//刷新的情况下，清空
            // Clearing first makes a refresh replace the results instead of appending to them.
            mDataList.clear()
            srl_asset.finishRefresh(100)
        } else {
            srl_asset.finishLoadMore(100)
        }
        val list = response?.results?.content
        // A null response, results or content adds nothing; after a refresh this leaves the list
        // empty, so the empty view shows.
        mDataList.addAll(list.orEmpty())
        // The same list instance is passed on every call, which keeps adapter positions aligned
        // with mDataList for go2Detail.
        mAdapter.setNewData(mDataList)
    }

    /**
     * Left empty; this screen takes no action on ship-list responses.
     */
    override fun getShipList(response: Response<List<ContentWarehousing>>?) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
