/*
 * Lets the user look up stock items by a typed or scanned code, list the matches, and hand the
 * chosen one back to the calling screen. Dagger builds AssetPresent with this activity as its
 * view, and the presenter answers through getQueryList or error. Every search path hides the
 * keyboard and triggers a pull-to-refresh, and the refresh listener then asks the presenter for
 * the list. Tapping a row returns that row's values to the caller and finishes. Scanning opens
 * CustomCaptureActivity and feeds the returned code into the same refresh path.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_asset_query.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.AssetQueryAdapter
import wxzd.com.maincostume.dagger.component.DaggerAssetComponent
import wxzd.com.maincostume.dagger.module.AssetModule
import wxzd.com.maincostume.dagger.present.AssetPresent
import wxzd.com.maincostume.dagger.view.AssetQueryView
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.AssetQueryBean
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick

class AssetWarehousingQueryActivity : BaseActivity<AssetPresent>(), AssetQueryView {

    /**
     * Filled by Dagger in injectComponent and replaceable through setPresenter; calls go through
     * ?. so nothing is sent while it is null.
     */
    @Inject
    @JvmField
    var assetPresent: AssetPresent? = null
    private var mPageNum = 0
    /**
     * Decides which indicator of the refresh layout to close when a response or error arrives;
     * load-more is disabled in setListener, so only the refresh listener sets it, always to true.
     */
    private var mIsRefresh = true
    private val mAdapter:AssetQueryAdapter by lazy { AssetQueryAdapter() }
    private var mPageSize = "10"
    /**
     * Backing list shared by the adapter and the item click handler, so an adapter position
     * indexes straight into it.
     */
    private val mDataList = ArrayList<AssetQueryBean>()

    override fun bindLayout(): Int {
        return R.layout.activity_asset_query
    }

    /**
     * Must run before the presenter is used; AssetModule receives this activity as the view the
     * presenter reports back to.
     */
    override fun injectComponent() {
        DaggerAssetComponent.builder()
                .appComponent(getAppComponent())
                .assetModule(AssetModule(this))
                .build()
                .inject(this)
    }

    override fun initData() {
    }

    override fun setPresenter(presenter: AssetPresent?) {
        assetPresent = presenter
    }

    override fun initView() {
        initAppBar("查询")
        rv_asset.adapter = mAdapter
        mAdapter.setEmptyView(showEmptyView(0,"暂无数据"))
    }

    override fun setListener() {
        //事件监听
        srl_asset.setOnRefreshListener {
            // Every search reaches this listener through autoRefresh, so the code is read from the
            // field at refresh time and trimmed of surrounding spaces.
            mIsRefresh = true
            mPageNum =0
            assetPresent?.getQueryList(et_delivery.text.toString().trim())
        }
        srl_asset.setEnableLoadMore(false)

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent();
            // The result carries the row's erpCode under the key "pileCode", alongside pileName
            // under "pileName".
            intent.putExtra("pileCode",mDataList[position].erpCode)
            intent.putExtra("pileName",mDataList[position].pileName)
            setResult(Activity.RESULT_OK,intent);
            finish()
        }
        iv_search.setOnNoMultiClick {
            onMultiClick {
                if (et_delivery.text.isNullOrBlank()){
                    ToastUtil.showToast("请输入/扫码存货编码进行查询")

                }else{
                    searchAction()
                }
            }
        }
        // Only the keyboard's search action is consumed; other actions return false so default
        // handling still runs. Unlike iv_search, this path and tv_search search even when the
        // field is blank.
        et_delivery.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchAction()
                    true
                }
                else -> {
                    false

                }
            }
        }

        tv_search.setOnNoMultiClick {
            onMultiClick {
                searchAction()
            }
        }
        iv_scan.setOnNoMultiClick {
            onMultiClick {
                val intent = Intent(this@AssetWarehousingQueryActivity, CustomCaptureActivity::class.java)
                intent.putExtra("needCode", true)
                // Request code 163 is the one onActivityResult checks before reading the scanned
                // "pileCode" extra.
                startActivityForResult(intent, 163)
            }
        }
        tv_ship_query.setOnNoMultiClick {
            onMultiClick {
                val intent = Intent()
                intent.putExtra("pileCode","007")
                intent.putExtra("pileName","充电桩A")
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }

    /**
     * Hides the keyboard first; autoRefresh then shows the refresh animation and fires the refresh
     * listener, which sends the request.
     */
    private fun searchAction(){
        SystemUtils.hideInputMethod(this,et_delivery)
        srl_asset.autoRefresh()
    }

    /**
     * Closes the loading dialog and the active indicator after 100 ms, then shows the message, or
     * a default prompt when it is null.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        if (mIsRefresh) {
            srl_asset.finishRefresh(100)
        } else {
            srl_asset.finishLoadMore(100)
        }
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    /**
     * On refresh the old rows are cleared before appending, so a new search replaces the list
     * instead of extending it; every row's isSelect is reset to false before the adapter gets the
     * list.
     */
    override fun getQueryList(response: List<AssetQueryBean>?) {
        if (mIsRefresh) {
            mDataList.clear()
            srl_asset.finishRefresh(100)
        } else {
            srl_asset.finishLoadMore(100)
        }
        mDataList.addAll(response!!)
        for (bean in mDataList) {
            bean.isSelect = false
        }
        mAdapter.setNewData(mDataList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without an intent there is no extra to read, so any result with null data is ignored.
        if (data==null){
            return
        }
        if (requestCode==163){
            val qrcode = data.getStringExtra("pileCode") ?: ""
            // A missing extra becomes "" through the elvis operator, so both absent and empty
            // codes show the no-code toast.
            if (qrcode.length <= 0) {
                ToastUtil.showToast("未获取到条码")
                return
            }
            // The scanned code is written into the search box so the refresh listener reads it
            // exactly like a typed one.
            et_delivery.setText(qrcode)
            srl_asset.autoRefresh()
        }
    }
    override fun onDestroy() {

        super.onDestroy()
    }
}
