/*
 * Runs a warehouse stock-count screen: once the presenter reports that counting is open, the user
 * picks a depot, browses paged lists on three tabs and can launch one of three counting screens.
 * Requests go out through the injected InventoryPresent, and results come back through the
 * InventoryView callbacks on this activity. The current tab, page number and the refresh and
 * load-more flags are shared state: the refresh listeners set them before each request, and the
 * callbacks read them to decide whether to replace or append rows and which SmartRefreshLayout
 * animation to finish. mStockNo gates the work: until a depot is chosen, counting cannot start and
 * pile-tab loads stop at once. On resume and after each confirmation, pending check items for the
 * depot are fetched and confirmed one by one in a dialog.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onPreShow
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.SPUtils
import com.bigkoo.pickerview.OptionsPickerView
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.lang.ref.SoftReference
import javax.inject.Inject
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.InventoryAdapter
import wxzd.com.maincostume.dagger.component.DaggerInventoryComponent
import wxzd.com.maincostume.dagger.module.InventoryModule
import wxzd.com.maincostume.dagger.present.InventoryPresent
import wxzd.com.maincostume.dagger.view.InventoryBaseView
import wxzd.com.maincostume.dagger.view.InventoryView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.CheckBean
import wxzd.com.maincostume.model.DeportBean
import wxzd.com.maincostume.model.InventoryBean
import wxzd.com.maincostume.model.StockCountBean
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.BottomSearchDialog
import wxzd.com.maincostume.widget.ClearEditText
import wxzd.com.maincostume.widget.MarqueeTextView
import wxzd.com.maincostume.widget.SlideRecyclerView

/**
 * Acts as both the screen and the view the presenter calls back. The presenter is set either by
 * the Dagger component built in injectComponent or through setPresenter.
 */
class InventoryActivity : BaseActivity<InventoryPresent>(), InventoryView {

    @JvmField
    @Inject
    var mInventoryPresent: InventoryPresent? = null
    /**
     * The popup is built from choose_inventory on first access, sized to wrap its content, and
     * reused by every showPop call.
     */
    internal val mChoosePop by lazy {
        SoftReference(
            PopupWindow(
                LayoutInflater.from(this@InventoryActivity).inflate(
                    R.layout.choose_inventory,
                    null
                ), WRAP_CONTENT, WRAP_CONTENT
            )
        ).get()!!
    }

    /**
     * Read once from SPUtils on first use and sent with every list and count request.
     */
    private val mSupplierno by lazy { SPUtils.getInstance().getString("supplierNo") }
    /**
     * Depot cache filled by getDeport. While it is empty, tapping the depot selector fetches
     * depots instead of opening the picker.
     */
    internal val mInstallList = ArrayList<DeportBean>()
    /**
     * Selected tab index (0, 1 or 2), which decides which list request refresh and load more send.
     */
    private var mCurrentPosition: Int = 0
    /**
     * Zero-based page. Refresh resets it to 0, load more pre-increments it, and error() rolls back
     * a failed load more.
     */
    private var mPage: Int = 0
    /**
     * True while the latest request was a refresh. getList and error use it to choose between
     * clearing and appending, and between finishRefresh and finishLoadMore.
     */
    private var mIsRefresh: Boolean = true
    /**
     * Set only when a load-more request was actually sent, so error() decrements only a page that
     * was really incremented. A pile-tab load more with no depot leaves it false.
     */
    private var mLoadingMore: Boolean = false
    /**
     * Row whose delete request is pending; delete() removes this position from the adapter.
     */
    private var mDeletePosition: Int = 0
    /**
     * Rows shown by the adapter. A refresh clears it before adding; a load more appends.
     */
    private val mDataList = ArrayList<InventoryBean>()
    private val mInventoryAdapter by lazy { InventoryAdapter() }
    /**
     * Empty until a depot is picked in showInstallDialog.
     */
    internal var mStockNo = ""
    private var installPickerView: OptionsPickerView<DeportBean>? = null

    override fun bindLayout(): Int = R.layout.activity_inventory
    /**
     * checkInventory only shows the loading dialog; checkResult or error dismisses it once the
     * presenter answers the request sent from initData.
     */
    override fun initView() {
        initAppBar("仓库盘点")
        findViewById<TextView>(R.id.ib_setting).text = "开始盘点"
        checkInventory()
        findViewById<SlideRecyclerView>(R.id.rv_inventory).adapter = mInventoryAdapter
        mInventoryAdapter.emptyView = showEmptyView(0, "暂无数据")

    }

    override fun initData() {
        super.initData()
        // The answer arrives in checkResult, or in error when counting is closed or the call
        // fails.
        mInventoryPresent?.checkInventory()
    }

    private fun checkInventory() {
        showLoadingDialog()
    }

    override fun injectComponent() {
        DaggerInventoryComponent.builder().appComponent(appComponent)
            .inventoryModule(InventoryModule(this as InventoryBaseView)).build().inject(this)
    }

    override fun setListener() {

        val ibSetting = findViewById<TextView>(R.id.ib_setting)

        ibSetting.setOnNoMultiClick {
            onMultiClick {
                // Counting screens receive mStockNo as an extra, so they cannot be opened before a
                // depot is chosen.
                if (mStockNo.isEmpty()) {
                    AlertDialog.Builder(this@InventoryActivity)
                        .setTitle("提示")
                        .setMessage("请先选择仓库再进入盘点")
                        .setPositiveButton("确定") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                    return@onMultiClick
                }
                showPop()
            }
        }

        // Each refresh resets paging and flags before requesting page "0" for the current tab.
        // Only the pile tab sends the search text from et_inventory.
        findViewById<SmartRefreshLayout>(R.id.srl_inventory).setOnRefreshListener {
            mIsRefresh = true
            mLoadingMore = false
            mPage = 0
            when (mCurrentPosition) {
                0 -> {
                    // With no depot, the pile tab ends the refresh animation without sending a
                    // request. Tabs 1 and 2 send their request even when mStockNo is empty.
                    if (mStockNo.isNotEmpty()) {
                        mInventoryPresent?.getPileList(
                            findViewById<ClearEditText>(R.id.et_inventory).text.toString().trim(),
                            mSupplierno,
                            mStockNo,
                            mPage.toString()
                        )
                        // Only the pile tab calls setCanScoll(true). The other tabs set it false
                        // and close any open item menu, so no row stays slid open.
                        findViewById<SlideRecyclerView>(R.id.rv_inventory).setCanScoll(true)
                    } else findViewById<SmartRefreshLayout>(R.id.srl_inventory).finishRefresh()
                }
                1 -> {
                    mInventoryPresent?.getUprightList(
                        mSupplierno,
                        mStockNo,
                        mPage.toString()
                    )

                    findViewById<SlideRecyclerView>(R.id.rv_inventory).setCanScoll(false)
                    findViewById<SlideRecyclerView>(R.id.rv_inventory).closeMenuNow()
                }
                2 -> {
                    mInventoryPresent?.getPileCustomList(
                        mSupplierno,
                        mStockNo,
                        mPage.toString()
                    )

                    findViewById<SlideRecyclerView>(R.id.rv_inventory).setCanScoll(false)
                    findViewById<SlideRecyclerView>(R.id.rv_inventory).closeMenuNow()
                }
            }
        }

        // Load more marks the request as not a refresh and pre-increments the page. For example,
        // right after a refresh mPage is 0, so the first load more sends "1"; if it fails, error()
        // returns it to 0.
        findViewById<SmartRefreshLayout>(R.id.srl_inventory).setOnLoadMoreListener {
            mIsRefresh = false
            when (mCurrentPosition) {
                0 -> {
                    if (mStockNo.isNotEmpty()) {
                        mLoadingMore = true
                        mInventoryPresent?.getPileList(
                            findViewById<ClearEditText>(R.id.et_inventory).text.toString().trim(),
                            mSupplierno,
                            mStockNo,
                            (++mPage).toString()
                        )
                    } else findViewById<SmartRefreshLayout>(R.id.srl_inventory).finishLoadMore()

                }
                1 -> {
                    mLoadingMore = true
                    mInventoryPresent?.getUprightList(
                        mSupplierno,
                        mStockNo,
                        (++mPage).toString()
                    )
                }
                2 -> {
                    mLoadingMore = true
                    mInventoryPresent?.getPileCustomList(
                        mSupplierno,
                        mStockNo,
                        (++mPage).toString()
                    )
                }
            }
        }
        findViewById<TabLayout>(R.id.tab_inventory).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Only tab 0 shows the search field, search button and scan button.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        findViewById<ClearEditText>(R.id.et_inventory).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_search).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_scan).visibility = View.VISIBLE
                    }
                    else -> {
                        findViewById<ClearEditText>(R.id.et_inventory).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_search).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_scan).visibility = View.GONE
                    }
                }
                // mCurrentPosition must be set before autoRefresh, because the refresh listener
                // reads it to pick the request for the new tab.
                mCurrentPosition = tab?.position ?: 0
                findViewById<SmartRefreshLayout>(R.id.srl_inventory).autoRefresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // getDeport only fills the cache and does not open the picker, so when the cache was empty
        // the picker appears on a later tap.
        findViewById<TextView>(R.id.tv_choose_depot).setOnNoMultiClick {
            onMultiClick {
                if (mInstallList.isEmpty()) mInventoryPresent?.getDeport()
                else showInstallDialog()
            }
        }
        mInventoryAdapter.setOnItemChildClickListener { _, view, position ->

            if (view.id == R.id.tv_item_delete) {
                // Only rows whose status equals "04" are sent for deletion. The position is stored
                // so delete() can remove that row when the presenter replies.
                if (mDataList[position].status == "04") {
                    mDeletePosition = position
                    showLoadingDialog()
                    mInventoryPresent?.deletePile(mDataList[position].id)
                } else {
                    ToastUtil.showToast("该桩无法删除")
                }
            }


        }

        // The IME search action is consumed here. Any other action returns false and gets the
        // default handling.
        findViewById<ClearEditText>(R.id.et_inventory).setOnEditorActionListener { v, actionId, event ->

            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchAction()
                    return@setOnEditorActionListener true
                }
                else -> return@setOnEditorActionListener false
            }
        }

        findViewById<ImageView>(R.id.iv_search).setOnNoMultiClick {
            onMultiClick {
                searchAction()
            }

        }

        // Opens the scanner with "needCode". Its result returns with request code 150 and is
        // handled in onActivityResult.
        findViewById<ImageView>(R.id.iv_scan).setOnNoMultiClick {
            onMultiClick {
                startActivityForResult(Intent(this@InventoryActivity, CustomCaptureActivity::class.java).apply {
                    putExtra("needCode", true)
                }, 150)
            }

        }
    }

    /**
     * Hides the keyboard and triggers a refresh. On the pile tab, the refresh listener re-reads
     * et_inventory, so the current text becomes the search filter.
     */
    internal fun searchAction() {
        SystemUtils.hideInputMethod(this, findViewById<ClearEditText>(R.id.et_inventory))
        findViewById<SmartRefreshLayout>(R.id.srl_inventory).autoRefresh()
    }

    override fun setPresenter(presenter: InventoryPresent?) {
        mInventoryPresent = presenter
    }

    /**
     * Always dismisses the loading dialog. The exact closed-counting message hides the content and
     * the start button, then returns without a toast and without finishing any refresh animation.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        if (errorMsg == "当前未开放盘点") {
            findViewById<ConstraintLayout>(R.id.cl_inventory_content).visibility = View.GONE
            findViewById<TextView>(R.id.ib_setting).visibility = View.GONE

            return
        }
        // A null message falls back to a generic retry text. The failure then ends whichever
        // animation matches mIsRefresh.
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
        if (mIsRefresh) {
            findViewById<SmartRefreshLayout>(R.id.srl_inventory).finishRefresh(100)
        } else {
            if (mLoadingMore && mPage > 0) mPage--
            mLoadingMore = false
            findViewById<SmartRefreshLayout>(R.id.srl_inventory).finishLoadMore(100)
        }
    }

    override fun getDeport(deportBean: Response<List<DeportBean>>) {
        mInstallList.clear()
        // Null results leave the cache empty. The cache is replaced, not merged.
        mInstallList.addAll(deportBean.results.orEmpty())
    }

    /**
     * Each counter is shown through a string template, so a null response or null results field
     * shows the text "null".
     */
    override fun getCount(stockCount: Response<StockCountBean>?) {
        findViewById<TextView>(R.id.tv_pile_stock_size).text =
            "${stockCount?.results?.stockPileNum}"
        findViewById<TextView>(R.id.tv_upright_stock_size).text =
            "${stockCount?.results?.stcokPillarNum}"
        findViewById<TextView>(R.id.tv_pile_uncounted_size).text =
            "${stockCount?.results?.pileCheckNum}"
        findViewById<TextView>(R.id.tv_upright_uncounted_size).text =
            "${stockCount?.results?.pillarCheckNum}"
    }

    /**
     * Hides the keyboard and moves focus to the refresh layout, then ends the animation that
     * matches mIsRefresh.
     */
    override fun getList(inventoryBeanList: List<InventoryBean>?) {
        SystemUtils.hideInputMethod(this, findViewById<ClearEditText>(R.id.et_inventory))

        findViewById<SmartRefreshLayout>(R.id.srl_inventory).requestFocus()
        if (mIsRefresh) {
            findViewById<SmartRefreshLayout>(R.id.srl_inventory).finishRefresh(100)
        } else {
            findViewById<SmartRefreshLayout>(R.id.srl_inventory).finishLoadMore(100)
        }

        // A refresh replaces the rows; a load more appends to them. Either way the adapter is
        // given the same mDataList.
        if (mIsRefresh) {
            mDataList.clear()
        }
        mLoadingMore = false
        mDataList.addAll(inventoryBeanList!!)
        mInventoryAdapter.setNewData(mDataList)
        mInventoryAdapter.notifyDataSetChanged()
    }

    /**
     * Removes the stored row regardless of the result value, then requests fresh stock counts for
     * the depot.
     */
    override fun delete(result: Boolean?) {
        dismissLoadingDialog()
        mInventoryAdapter.remove(mDeletePosition)
        mInventoryPresent?.stockNum(mSupplierno, mStockNo)
    }

    // The value must not be null.
    override fun checkResult(result: Boolean) {
        Log.e("sfy:::", result.toString())
        dismissLoadingDialog()
        // Content and the start button are visible only when counting is open. A true result also
        // preloads the depot cache so the selector opens the picker directly.
        findViewById<ConstraintLayout>(R.id.cl_inventory_content).visibility =
            if (result) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.ib_setting).visibility = if (result) {
            View.VISIBLE
        } else View.GONE

        if (result) {
            mInventoryPresent?.getDeport()
        }
    }

    /**
     * Toggles the popup: a second tap dismisses it. Each option passes mStockNo to its counting
     * screen under a request code that onActivityResult maps to a tab (140 to tab 0, 141 to tab 1,
     * 151 to tab 2).
     */
    internal fun showPop() {
        if (mChoosePop.isShowing) mChoosePop.dismiss()
        else {
            // Anchored under ib_setting, offset 50 px left and 10 px down.
            mChoosePop.showAsDropDown(findViewById<TextView>(R.id.ib_setting), -50, 10)
            mChoosePop.isOutsideTouchable = true
            mChoosePop.contentView.findViewById<TextView>(R.id.tv_choose_pile).setOnNoMultiClick {
                onMultiClick {
                    startActivityForResult(
                        Intent(
                            this@InventoryActivity,
                            PileInventoryActivity::class.java
                        ).apply {
                            putExtra("stockNo", mStockNo)
                        },
                        140
                    )
                    mChoosePop.dismiss()
                }
            }
            mChoosePop.contentView.findViewById<TextView>(R.id.tv_choose_upright)
                .setOnNoMultiClick {
                    onMultiClick {
                        startActivityForResult(
                            Intent(
                                this@InventoryActivity,
                                UprightInventoryActivity::class.java
                            ).apply {
                                putExtra("stockNo", mStockNo)
                            }, 141)
                        mChoosePop.dismiss()
                    }
                }
            mChoosePop.contentView.findViewById<TextView>(R.id.tv_choose_client)
                .setOnNoMultiClick {
                    onMultiClick {
                        startActivityForResult(
                            Intent(
                                this@InventoryActivity,
                                InventoryClientActivity::class.java
                            ).apply {
                                putExtra("stockNo", mStockNo)
                            }, 151
                        )
                        mChoosePop.dismiss()
                    }
                }
        }
    }

    /**
     * The picker lists depots by name, and the chosen name is matched back with firstOrNull. If
     * two depots share a name, the first one in the cache is always used.
     */
    internal fun showInstallDialog() {

        val installList = ArrayList<String>()
        mInstallList.forEach {
            installList.add(it.stockName)
        }
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .asCustom(
                BottomSearchDialog(installList.toMutableList(), this@InventoryActivity) {
                    mInstallList.firstOrNull { bean ->
                        bean.stockName == it
                    }?.let { bean ->
                        findViewById<TextView>(R.id.tv_choose_depot).text = bean.stockName
                        // A null stockNo becomes "", which keeps the empty-depot guards closed.
                        mStockNo = bean.stockNo ?: ""
                        // Choosing a depot reloads the stock counters, shows the joined address
                        // and refreshes the current tab for the new depot.
                        mInventoryPresent?.stockNum(mSupplierno, mStockNo)
                        findViewById<MarqueeTextView>(R.id.tv_depot_address).text = "仓库地址：" +
                                bean.province + bean.city + bean.area + bean.address

                        findViewById<SmartRefreshLayout>(R.id.srl_inventory).autoRefresh()
                    }
                }
            )
            .show()

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing result intent ends here, so neither the list nor the stock counts are
        // refreshed.
        if (data == null) return
        if (requestCode == 150) {
            // Reduce the scanned content to the bare pile code before searching
            var code = data.getStringExtra("pileCode") ?: ""
            // Codes starting with ZDT or ZDC keep the text after the first "?", then its second
            // "/" segment. For example, "ZDTx?a/b/c" becomes "a/b/c" and then "b". Codes starting
            // with FZD keep their first "/" segment; any other code is used unchanged.
            if (code.startsWith("ZDT") || code.startsWith("ZDC")) {
                if (code.contains("?")) {
                    code = code.substring(code.indexOf("?") + 1)
                }

                if (code.contains("/")) {
                    val result = code.split("/").toTypedArray()
                    if (result.size >= 2) {
                        code = result[1]
                    }
                }

            } else if (code.startsWith("FZD")) {
                if (code.contains("/")) {
                    val result = code.split("/").toTypedArray()
                    if (result.size >= 2) {
                        code = result[0]
                    }
                }
            }

            // The refresh reads this text only on tab 0; on other tabs the field is hidden and the
            // code is not used.
            findViewById<ClearEditText>(R.id.et_inventory).setText(code)
            findViewById<SmartRefreshLayout>(R.id.srl_inventory).autoRefresh()
            return
        }
        // The three counting screens trigger a reload only when they return "saved" set to true.
        if (!data.getBooleanExtra("saved", false)) return
        when (requestCode) {
            // If the matching tab is already shown, it refreshes directly. Otherwise selectTab
            // fires onTabSelected, which switches tabs and refreshes.
            140 -> {
                if (mCurrentPosition == 0) {
                    findViewById<SmartRefreshLayout>(R.id.srl_inventory).autoRefresh()
                } else {
                    findViewById<TabLayout>(R.id.tab_inventory).selectTab(
                        findViewById<TabLayout>(R.id.tab_inventory).getTabAt(
                            0
                        )
                    )

                }
            }
            141 -> {
                if (mCurrentPosition == 1) {
                    findViewById<SmartRefreshLayout>(R.id.srl_inventory).autoRefresh()
                } else {
                    findViewById<TabLayout>(R.id.tab_inventory).selectTab(
                        findViewById<TabLayout>(R.id.tab_inventory).getTabAt(
                            1
                        )
                    )
                }
            }
            151 -> {

                if (mCurrentPosition == 2) {
                    findViewById<SmartRefreshLayout>(R.id.srl_inventory).autoRefresh()
                } else {
                    findViewById<TabLayout>(R.id.tab_inventory).selectTab(
                        findViewById<TabLayout>(R.id.tab_inventory).getTabAt(
                            2
                        )
                    )

                }
            }
        }
        // Stock counts are reloaded after every saved counting result.
        mInventoryPresent?.stockNum(mSupplierno, mStockNo)
    }

    /**
     * Only the first pending item is shown. submitSuccess fetches the list again, so the remaining
     * items appear one after another as each is confirmed.
     */
    override fun getCheckList(inventoryBeanList: List<CheckBean>?) {

        if (inventoryBeanList.isNullOrEmpty()) return
        showDialog(inventoryBeanList.first())
    }

    /**
     * The dialog cannot be cancelled, so it closes only through one of its two buttons.
     */
    private fun showDialog(successBean: CheckBean?) {
        var dialog = MaterialDialog(this)
            .cornerRadius(literalDp = 6f)
            .customView(R.layout.material_check_dialog, noVerticalPadding = true)
            .cancelable(false)

        var tvContent = dialog.findViewById<TextView>(R.id.tv_content)
        var tvSure = dialog.findViewById<TextView>(R.id.choose_sure)
        val tvCancel = dialog.findViewById<TextView>(R.id.choose_cancel)

        tvContent.text =
            "该桩不在此仓库下，请确认是否将${successBean?.pileCode}从${successBean?.recordStockName}调整到${successBean?.uploadStockName}"

        // Gives the window a white background with no padding just before the dialog appears.
        dialog.onPreShow {
            dialog.window!!.decorView.apply {
                setBackgroundResource(R.color.white)
                setPadding(0, 0, 0, 0)
            }
        }

        tvSure.setOnNoMultiClick {
            onMultiClick {
                dialog.dismiss()
                showLoadingDialog()
                // Confirm sends "Y" and cancel sends "N" for the same item id and current depot.
                // Both show the loading dialog, which submitSuccess dismisses.
                mInventoryPresent?.checkPileConfirm(successBean?.id, mStockNo, "Y")
            }
        }

        tvCancel.setOnNoMultiClick {
            onMultiClick {
                dialog.dismiss()
                showLoadingDialog()
                mInventoryPresent?.checkPileConfirm(successBean?.id, mStockNo, "N")
            }

        }
        dialog.show()
    }

    override fun submitSuccess(success: Boolean?) {
        dismissLoadingDialog()
        // With no depot selected, the loading dialog is dismissed but no further check items are
        // requested.
        if (mStockNo.isEmpty()) return
        mInventoryPresent?.getCheckList(mStockNo)
    }

    /**
     * Also runs when returning from the scanner or a counting screen, so pending check items for
     * the depot are fetched again each time.
     */
    override fun onResume() {
        super.onResume()
        if (mStockNo.isEmpty()) return
        mInventoryPresent?.getCheckList(mStockNo)
    }

}
