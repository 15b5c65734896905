/*
 * Shows a paged, pull-to-refresh list of surplus stock entries, filtered by a query whose kind is
 * picked in a spinner and ordered by a three-state time sort. Every trigger ends in autoRefresh on
 * the refresh layout: search icon, search text, keyboard search action, sort toggle and scan
 * result. The refresh listener then resets the page to 0 and asks the presenter for the list,
 * while load-more asks for the next page. The presenter answers through getList or error, and
 * mIsRefresh, set by whichever listener ran last, decides whether the answer replaces or extends
 * mDataList.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import javax.inject.Inject

import org.angmarch.views.NiceSpinner
import org.angmarch.views.OnSpinnerItemSelectedListener

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.AssetSurplusAdapter
import wxzd.com.maincostume.dagger.component.DaggerAssetComponent
import wxzd.com.maincostume.dagger.module.AssetModule
import wxzd.com.maincostume.dagger.present.AssetPresent
import wxzd.com.maincostume.dagger.view.AssetBaseView
import wxzd.com.maincostume.dagger.view.AssetSurplusView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.AssetSurplusBean
import wxzd.com.maincostume.model.ContentSur
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.ClearEditText

class AssetWarehousingSurplusActivity : BaseActivity<AssetPresent>(), AssetSurplusView {

    /**
     * Filled by Dagger injection and by setPresenter; every request goes through it with a safe
     * call, so nothing is fetched while it is null.
     */
    @JvmField
    @Inject
    var assetPresent: AssetPresent? = null
    /**
     * Cycles 0 → 1 → 2 → 0 on each tap of tv_top and maps to the sort argument "", "-createdWhen"
     * or "+createdWhen".
     */
    var createdWhen = 0 //0默认 1倒序 2升序排列
    /**
     * Zero-based page sent as a string. Refresh resets it to 0, load-more pre-increments it, and a
     * failed load-more decrements it so a retry asks for the same page. E.g. pages 0 and 1 loaded,
     * page 2 fails, it drops back to 1, and the next load-more asks for 2 again.
     */
    private var mPageNum = 0
    /**
     * Spinner position, 0 to 2, for the three query kinds attached in initView; passed unchanged
     * to the presenter.
     */
    var selectType = 0
    /**
     * Cycled only by setColorStatus between 0, 1 and 2; no request built here reads it.
     */
    var sort = 0
    /**
     * True when the latest request came from refresh, false from load-more; getList and error read
     * it to choose between replacing and appending and between the two finish calls.
     */
    private var mIsRefresh = true
    private val mAdapter by lazy {
        AssetSurplusAdapter()
    }
    private var mPageSize = "10"
    /**
     * Rows gathered across pages; a successful refresh clears it before the new page is added, and
     * the whole list is then handed to the adapter.
     */
    private val mDataList = arrayListOf<ContentSur>()

    /**
     * AssetModule wraps this activity as the view, so presenter answers arrive in error and
     * getList.
     */
    override fun injectComponent() {
        DaggerAssetComponent.builder()
            .appComponent(appComponent)
            .assetModule(AssetModule(this as AssetBaseView))
            .build()
            .inject(this)
    }

    override fun setPresenter(presenter: AssetPresent) {
        assetPresent = presenter
    }

    override fun initView() {
        initAppBar(getResString(R.string.kucun))
        //初始化列表
        val rvAsset = findViewById<RecyclerView>(R.id.rv_asset)
        rvAsset.adapter = mAdapter
        mAdapter.setEmptyView(showEmptyView(0, getResString(R.string.no_car)))

        findViewById<NiceSpinner>(R.id.tv_warehouse).attachDataSource(
            listOf(
                "批次号",
                "桩码",
                "存货编码"
            )
        )
        // Only stores the position and does not reload, so a new query kind takes effect on the
        // next search or refresh.
        findViewById<NiceSpinner>(R.id.tv_warehouse).onSpinnerItemSelectedListener =
            object : OnSpinnerItemSelectedListener {
                override fun onItemSelected(
                    parent: NiceSpinner?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    selectType = position
                }
            }

        // When opened with a "code" extra, the third query kind is preselected and the box filled,
        // so the next refresh searches by that code.
        val code = intent.getStringExtra("code")
        if (!code.isNullOrBlank()) {
            // selectType is also set by hand below rather than relying on the selection listener.
            findViewById<NiceSpinner>(R.id.tv_warehouse).selectedIndex = 2
            //全局变量赋值
            selectType = 2
            findViewById<ClearEditText>(R.id.et_delivery).setText(code)
        }
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_back).setOnNoMultiClick {
            onMultiClick {
                onBackPressed()
            }
        }

        // Builds the request from createdWhen, the trimmed box text, page 0 and selectType.
        findViewById<SmartRefreshLayout>(R.id.srl_asset).setOnRefreshListener {
            mIsRefresh = true
            mPageNum = 0
            assetPresent?.getSurplusList(
                when (createdWhen) {
                    0 -> ""
                    1 -> "-createdWhen"
                    else -> "+createdWhen"
                },
                findViewById<ClearEditText>(R.id.et_delivery).text.toString().trim(),
                mPageNum.toString(),
                selectType
            )
        }

        // ++mPageNum increments before converting, so after page 0 this asks for "1".
        findViewById<SmartRefreshLayout>(R.id.srl_asset).setOnLoadMoreListener {
            mIsRefresh = false
            assetPresent?.getSurplusList(
                when (createdWhen) {
                    0 -> ""
                    1 -> "-createdWhen"
                    else -> "+createdWhen"
                },
                findViewById<ClearEditText>(R.id.et_delivery).text.toString().trim(),
                (++mPageNum).toString(),
                selectType
            )
        }

        findViewById<ImageView>(R.id.iv_search).setOnNoMultiClick {
            onMultiClick {
                searchAction()
            }
        }

        // Opens the scanner with request code 163; its answer is read in onActivityResult.
        findViewById<ImageView>(R.id.iv_scan).setOnNoMultiClick {
            onMultiClick {
                val intent = Intent(
                    this@AssetWarehousingSurplusActivity,
                    CustomCaptureActivity::class.java
                )
                intent.putExtra("needCode", true)
                startActivityForResult(intent, 163)
            }
        }

        findViewById<TextView>(R.id.tv_top_left).setOnNoMultiClick {
            onMultiClick { }
        }

        // Each tap advances createdWhen, tints the label and swaps its end icon: 0 → 1 shows
        // ic_time_2, 1 → 2 shows ic_time_3, 2 → 0 restores the plain colour and ic_time_1.
        findViewById<TextView>(R.id.tv_top).setOnNoMultiClick {
            onMultiClick {
                when (createdWhen) {
                    0 -> {
                        createdWhen = 1
                        findViewById<TextView>(R.id.tv_top).setTextColor(
                            getResColor(R.color.theme_color)
                        )
                        val drawable =
                            resources.getDrawable(R.mipmap.ic_time_2, null)
                        // setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds,
                        // uses the drawable's bounds as they are, so they are set to its minimum
                        // size here.
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        ) //这一步必须要做,否则不会显示.
                        findViewById<TextView>(R.id.tv_top).setCompoundDrawables(
                            null,
                            null,
                            drawable,
                            null
                        )
                    }
                    1 -> {
                        createdWhen = 2
                        findViewById<TextView>(R.id.tv_top).setTextColor(
                            getResColor(R.color.theme_color)
                        )
                        val drawable =
                            resources.getDrawable(R.mipmap.ic_time_3, null)
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        ) //这一步必须要做,否则不会显示.
                        findViewById<TextView>(R.id.tv_top).setCompoundDrawables(
                            null,
                            null,
                            drawable,
                            null
                        )
                    }
                    2 -> {
                        createdWhen = 0
                        findViewById<TextView>(R.id.tv_top).setTextColor(
                            getResColor(R.color.text_color)
                        )
                        val drawable =
                            resources.getDrawable(R.mipmap.ic_time_1, null)
                        drawable.setBounds(
                            0,
                            0,
                            drawable.minimumWidth,
                            drawable.minimumHeight
                        ) //这一步必须要做,否则不会显示.
                        findViewById<TextView>(R.id.tv_top).setCompoundDrawables(
                            null,
                            null,
                            drawable,
                            null
                        )
                    }
                }

                // Goes through the refresh listener, so the reordered list starts again from page
                // 0.
                findViewById<SmartRefreshLayout>(R.id.srl_asset).autoRefresh()
            }
        }

        // Returning true consumes the search key; any other action falls through to default
        // handling.
        findViewById<ClearEditText>(R.id.et_delivery).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAction()
                true
            } else {
                false
            }
        }

        findViewById<TextView>(R.id.tv_search).setOnNoMultiClick {
            onMultiClick {
                searchAction()
            }
        }
    }

    /**
     * With pos 0, sort goes 0 → 1, 1 → 0, 2 → 1; with any other pos, 0 → 2, 1 → 2, 2 → 0.
     * tv_top_left is highlighted only when the result is 1 and tv_top only when it is 2. E.g. sort
     * 0 and pos 1 gives 2, and the same call again gives 0 with both labels plain.
     */
    private fun setColorStatus(pos: Int) {
        when (sort) {
            0 -> {
                if (pos == 0) {
                    sort = 1
                    findViewById<TextView>(R.id.tv_top_left).setTextColor(
                        getResColor(R.color.theme_color)
                    )
                    findViewById<TextView>(R.id.tv_top).setTextColor(
                        getResColor(R.color.text_color)
                    )
                } else {
                    sort = 2
                    findViewById<TextView>(R.id.tv_top_left).setTextColor(
                        getResColor(R.color.text_color)
                    )
                    findViewById<TextView>(R.id.tv_top).setTextColor(
                        getResColor(R.color.theme_color)
                    )
                }
            }
            1 -> {
                if (pos == 0) {
                    sort = 0
                    findViewById<TextView>(R.id.tv_top_left).setTextColor(
                        getResColor(R.color.text_color)
                    )
                    findViewById<TextView>(R.id.tv_top).setTextColor(
                        getResColor(R.color.text_color)
                    )
                } else {
                    sort = 2
                    findViewById<TextView>(R.id.tv_top_left).setTextColor(
                        getResColor(R.color.text_color)
                    )
                    findViewById<TextView>(R.id.tv_top).setTextColor(
                        getResColor(R.color.theme_color)
                    )
                }
            }
            2 -> {
                if (pos == 0) {
                    sort = 1
                    findViewById<TextView>(R.id.tv_top_left).setTextColor(
                        getResColor(R.color.theme_color)
                    )
                    findViewById<TextView>(R.id.tv_top).setTextColor(
                        getResColor(R.color.text_color)
                    )
                } else {
                    sort = 0
                    findViewById<TextView>(R.id.tv_top_left).setTextColor(
                        getResColor(R.color.text_color)
                    )
                    findViewById<TextView>(R.id.tv_top).setTextColor(
                        getResColor(R.color.text_color)
                    )
                }
            }
        }
        findViewById<SmartRefreshLayout>(R.id.srl_asset).autoRefresh()
    }

    /**
     * Hides the keyboard, then refreshes; the refresh listener reads the box text itself, so
     * nothing is passed here.
     */
    fun searchAction() {
        SystemUtils.hideInputMethod(
            this,
            findViewById<ClearEditText>(R.id.et_delivery)
        )
        findViewById<SmartRefreshLayout>(R.id.srl_asset).autoRefresh()
    }

    override fun initData() {
        findViewById<SmartRefreshLayout>(R.id.srl_asset).autoRefresh()
    }

    /**
     * Closes whichever indicator is spinning after 100 ms. A failed load-more also rolls the page
     * back. A null message falls back to a fixed prompt.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        if (mIsRefresh) {
            findViewById<SmartRefreshLayout>(R.id.srl_asset).finishRefresh(100)
        } else {
            mPageNum--
            findViewById<SmartRefreshLayout>(R.id.srl_asset).finishLoadMore(100)
        }
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    /**
     * A refresh clears old rows first so page 0 replaces them; a load-more appends. The !! needs
     * response, results and content all non-null, otherwise it throws.
     */
    override fun getList(response: Response<AssetSurplusBean>?) {
        if (mIsRefresh) {
            mDataList.clear()
            findViewById<SmartRefreshLayout>(R.id.srl_asset).finishRefresh(100)
        } else {
            findViewById<SmartRefreshLayout>(R.id.srl_asset).finishLoadMore(100)
        }
        mDataList.addAll(response?.results?.content!!)
        // The same accumulated list goes to the adapter each time, so it always shows every loaded
        // page.
        mAdapter.setNewData(mDataList)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_asset_warehousing_surplus
    }

    /**
     * A null data intent returns at once, so a scan closed without a result leaves the list as it
     * is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        when (requestCode) {
            163 -> {
                val code =
                    data.getStringExtra("pileCode") ?: ""
                // A missing or empty pileCode only shows a toast. Otherwise the box is filled and
                // a refresh runs with the current selectType, which the scan does not change.
                if (code.isEmpty()) {
                    ToastUtil.showToast("未获取到条码")
                    return
                }
                findViewById<ClearEditText>(R.id.et_delivery).setText(code)
                findViewById<SmartRefreshLayout>(R.id.srl_asset).autoRefresh()
            }
        }
    }
}
