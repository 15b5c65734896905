/*
 * Shows a paged list of inventory preview records from the server, filtered by a delivery number,
 * a chosen warehouse, a status type and the selected tab, with a three-state sort on creation
 * time. initData loads the summary counts and the warehouse list, then starts a refresh. Every
 * filter change ends in srl_preview.autoRefresh(), whose refresh listener resets the page to 0 and
 * calls getPreviewList. Load-more moves to the next page instead. getPreviewList reads the current
 * filter fields when it sends the request, then replaces or extends mDataList before handing it to
 * the adapter. Tab switches are debounced through one shared Timer, which onDestroy cancels.
 */
package wxzd.com.maincostume.views.avtivity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast

import com.blankj.utilcode.util.SpanUtils
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener
import com.google.android.material.tabs.TabLayout

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_inventory_preview.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.PreviewAdapter
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.ContentBean
import wxzd.com.maincostume.model.DeportBean
import wxzd.com.maincostume.model.PreviewCountBean
import wxzd.com.maincostume.model.PreviewListBean
import wxzd.com.maincostume.utils.after
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil

class InventoryPreviewActivity : BaseActivity<BasePresenter>() {

    /**
     * tv_time clicks cycle this 0 -> 1 -> 2 -> 0. getPreviewList turns 1 into "-createdWhen", 2
     * into "+createdWhen" and 0 into an empty string.
     */
    var createdWhen = 0             //创建时间  1倒序   2 正序   0默认排序
    /**
     * Page index sent to the server. It is reset to 0 on refresh, incremented by load-more, and
     * decremented again when that load fails.
     */
    private var mPageNum: Int = 0
    /**
     * Time of the latest tab selection. Pending timer tasks compare against it so that only the
     * last of several quick switches triggers a refresh.
     */
    internal var mTabSelectedTime: Long = 0

    internal var picker: OptionsPickerView<Any>? = null
    /**
     * Selected tab index. It is also given to the adapter, and getPreviewList sends "03" for tab 0
     * and "04" for any other tab.
     */
    var position: Int = 0
    /**
     * Null until a warehouse is picked, and set to an empty string by the picker's reset button.
     * It is sent to the server as it stands.
     */
    var stockNo: String? = null // 仓库编号
    /**
     * True for a pull refresh and false for load-more. It decides whether results replace or
     * extend the list, and which finish call ends the animation.
     */
    internal var mIsRefresh = true

    /**
     * Warehouse records from getDeport, used to look up the stockNo for a picked name.
     */
    internal val mInstallList = ArrayList<DeportBean>()
    /**
     * Names in the same order as mInstallList. The list stays empty until getDeport succeeds, and
     * until then the warehouse click does nothing.
     */
    internal var mStockName: List<String> = emptyList()
    /**
     * Status filter set by tv_all, tv_ed and tv_ing ("01", "02", "03") and passed to
     * getPreviewList.
     */
    var selectType = "01"

    internal val mAdapter: PreviewAdapter by lazy {
        PreviewAdapter()
    }
    private var mPageSize: String = "10"
    /**
     * Rows accumulated across pages. The list is cleared only when a refresh succeeds.
     */
    internal val mDataList = ArrayList<ContentBean?>()

    /**
     * Builds a new searchable picker on every call. Nothing is shown for a null or empty list.
     */
    internal fun showAreaOptions(options: List<String>?) {
        if (options == null || options.isEmpty()) {
            return
        }

        // On confirm, options1 indexes both options and mStockName. The warehouse is found by
        // filtering mInstallList on that name, and the first match's stockNo is kept, so among
        // warehouses with the same name the earliest wins.
        picker = OptionsPickerView.Builder(mContext, OnOptionsSelectListener { options1, option2, options3, v ->
            val warehouseName = options[options1]
            tv_warehouse.text = warehouseName
            tv_warehouse.isActivated = true
            val warehouses: List<DeportBean> = mInstallList.filter { it.stockName == mStockName[options1] }
            stockNo = warehouses[0].stockNo
        })
            .setLayoutRes(R.layout.picker_options_search_reset) { v ->
                val rv_topbar: RelativeLayout = v.findViewById(R.id.rv_topbar)
                val et_Search: EditText = v.findViewById(R.id.et_Search)
                // Typing moves the wheel to the first option containing the text. For example,
                // typing "A" with ["B1", "A2"] selects index 1. If nothing matches, the current
                // selection stays.
                et_Search.after(callback = {
                    if (it == null) return@after
                    val index = options.indexOfFirst { option -> option.contains(it) }
                    if (index != -1) {
                        picker?.setSelectOptions(index)
                    }
                })

                val submit: Button = rv_topbar.findViewById(R.id.btnSubmit)
                submit.setOnNoMultiClick {
                    // returnData runs the selection callback above with the wheel's current
                    // position; the picker is then dismissed.
                    onMultiClick { _ ->
                        picker?.returnData()
                        picker?.dismiss()
                    }
                }

                val cancel: Button = rv_topbar.findViewById(R.id.btnCancel)
                cancel.setOnNoMultiClick {
                    onMultiClick { _ ->
                        picker?.dismiss()
                    }
                }

                // Reset restores the label and clears stockNo but does not refresh. The empty
                // stockNo is sent on the next refresh.
                val reset: Button = rv_topbar.findViewById(R.id.btnReset)
                reset.setOnNoMultiClick {
                    onMultiClick { _ ->
                        tv_warehouse.text = "仓库"
                        stockNo = ""
                        picker?.dismiss()
                    }
                }
            }
            .build()

        picker?.setPicker(options as MutableList<Nothing>?)
        picker?.show()
    }


    override fun initView() {
        initAppBar(getResString(R.string.preview_kucun))

        rv_preview.adapter = mAdapter
        // The empty view appears whenever the adapter holds no rows.
        mAdapter.setEmptyView(showEmptyView(0, getResString(R.string.no_car)))
    }

    override fun setListener() {
        tv_rule.setOnNoMultiClick {
            onMultiClick { _ ->
                H5Activity.startH5Activity(this@InventoryPreviewActivity, "消耗规则", "file:///android_asset/安装供应商消耗规.html")
            }
        }

        // 预览库存相关
        tab_preview.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab is stored right away, so the delayed refresh requests data for the newly
                // selected tab.
                position = tab!!.position
                mAdapter.setPosition(position)
                mTabSelectedTime = System.currentTimeMillis()
                // Each selection schedules its own task on the shared timer. For example, with
                // switches at 0 ms and 300 ms, the first task runs at 500 ms, sees only 200 ms
                // elapsed and returns; the second runs at 800 ms, sees 500 ms and refreshes.
                mTimer.schedule(object : TimerTask() {
                    override fun run() {
                        // 连续切换标签时，只在最后一次切换约500毫秒后刷新
                        if (System.currentTimeMillis() - mTabSelectedTime < 499) {
                            return
                        }
                        // The task runs on the Timer thread, so it checks isDestroyed and posts
                        // the refresh to the UI thread.
                        if (isDestroyed) {
                            return
                        }
                        runOnUiThread {
                            srl_preview.autoRefresh()
                        }
                    }
                }, 500)
            }

        })
        // Every autoRefresh call in this activity ends up here, so each filter change reloads from
        // page 0.
        srl_preview.setOnRefreshListener {
            mIsRefresh = true
            mPageNum = 0
            getPreviewList()
        }
        srl_preview.setOnLoadMoreListener {
            mIsRefresh = false
            mPageNum++
            mPageNum.toString()
            getPreviewList()
        }

        iv_search.setOnNoMultiClick { onMultiClick { _ -> searchAction() } }

        // The keyboard's search key runs the same search; returning true consumes the action.
        et_delivery.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAction()
                true
            } else {
                false
            }
        }
        iv_preview_scan.setOnNoMultiClick { onMultiClick { _ ->
            val intent = Intent(this@InventoryPreviewActivity, CustomCaptureActivity::class.java)
            intent.putExtra("needCode", true)
            // 162 is the request code that onActivityResult matches to handle the scanned code.
            startActivityForResult(intent, 162)
        } }

        tv_search.setOnNoMultiClick { onMultiClick { _ -> searchAction() } }

        tv_ship_query.setOnNoMultiClick {
            onMultiClick { _ ->
                startActivity(AssetWarehousingAddActivity::class.java)
            }
        }
        tv_warehouse.setOnNoMultiClick {
            onMultiClick { _ ->
                if (mStockName.isEmpty()) {
                    return@onMultiClick
                }
                showAreaOptions(mStockName)
            }
        }

        // After the sort state cycles, the list is refreshed so the new order applies from page 0.
        tv_time.setOnNoMultiClick {
            onMultiClick { _ ->
                if (createdWhen == 0) {  // 改为倒序
                    createdWhen = 1
                    tv_time.setTextColor(getResColor(R.color.theme_color))
                    // setCompoundDrawables uses the bounds exactly as given, so the bounds are set
                    // to the drawable's minimum size first.
                    var drawable: Drawable = resources.getDrawable(R.mipmap.ic_time_2, null)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_time.setCompoundDrawables(null, null, drawable, null)
                } else if (createdWhen == 1) {
                    createdWhen = 2
                    tv_time.setTextColor(getResColor(R.color.theme_color))
                    val drawable: Drawable = resources.getDrawable(R.mipmap.ic_time_3, null)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_time.setCompoundDrawables(null, null, drawable, null)
                } else if (createdWhen == 2) {
                    createdWhen = 0
                    tv_time.setTextColor(getResColor(R.color.text_color))
                    val drawable: Drawable = resources.getDrawable(R.mipmap.ic_time_1, null)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_time.setCompoundDrawables(null, null, drawable, null)
                }
                srl_preview.autoRefresh()
            }
        }

        tv_all.setOnClickListener {
            selectType = "01"
            setSelectTeyp()
        }
        tv_ed.setOnClickListener {
            selectType = "02"
            setSelectTeyp()
        }
        tv_ing.setOnClickListener {
            selectType = "03"
            setSelectTeyp()
        }
    }

    /**
     * Highlights the chosen status button and greys the other two, then refreshes. A value outside
     * "01" to "03" changes no styling but still refreshes.
     */
    private fun setSelectTeyp() {
        when (selectType) {
            "01" -> {
                tv_all.background = mContext.resources!!.getDrawable(R.drawable.theme_shape_select, null)
                tv_all.setTextColor(getResColor(R.color.white))

                tv_ed.background = mContext.resources!!.getDrawable(R.drawable.theme_shape_select_no, null)
                tv_ed.setTextColor(getResColor(R.color._B6B4B4))


                tv_ing.background = mContext.resources!!.getDrawable(R.drawable.theme_shape_select_no, null)
                tv_ing.setTextColor(getResColor(R.color._B6B4B4))


            }
            "02" -> {
                tv_ed.background = mContext.resources!!.getDrawable(R.drawable.theme_shape_select, null)
                tv_ed.setTextColor(getResColor(R.color.white))

                tv_all.background = mContext.resources!!.getDrawable(R.drawable.theme_shape_select_no, null)
                tv_all.setTextColor(getResColor(R.color._B6B4B4))

                tv_ing.background = mContext.resources!!.getDrawable(R.drawable.theme_shape_select_no, null)
                tv_ing.setTextColor(getResColor(R.color._B6B4B4))


            }
            "03" -> {
                tv_ing.background = mContext.resources!!.getDrawable(R.drawable.theme_shape_select, null)
                tv_ing.setTextColor(getResColor(R.color.white))

                tv_ed.background = mContext.resources!!.getDrawable(R.drawable.theme_shape_select_no, null)
                tv_ed.setTextColor(getResColor(R.color._B6B4B4))

                tv_all.background = mContext.resources!!.getDrawable(R.drawable.theme_shape_select_no, null)
                tv_all.setTextColor(getResColor(R.color._B6B4B4))

            }

            else -> {

            }
        }
        srl_preview.autoRefresh()
    }

    private fun getPreviewList() {
        val retrofitService = MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)

        // Trimmed delivery text; the value is an empty string when the field is blank.
        val deliveryNoSearch = et_delivery.text.toString().trim()

        // Arguments in order: the fixed "02", search text, stockNo, selectType, sort string, tab
        // code, page number and page size.
        val previewListBean = retrofitService.getPreviewList(
                "02", deliveryNoSearch, stockNo, selectType, if (createdWhen == 0) {
                    ""
                } else {
                    if (createdWhen == 1) {
                        "-createdWhen"
                    } else {
                        "+createdWhen"
                    }
                }, if (position == 0) {
            "03"
        } else {
            "04"
        }, mPageNum.toString(), mPageSize
        )
        NetRequest.request(previewListBean, object : CallBackListener<PreviewListBean> {
            override fun onError(errorMsg: String?) {
                dismissLoadingDialog()
                if (mIsRefresh) {
                    srl_preview.finishRefresh(100)
                } else {
                    // Rolling the page back means the next load-more asks for the same page again.
                    mPageNum--
                    srl_preview.finishLoadMore(100)
                }
                ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
            }

            override fun onSuccess(data: Response<PreviewListBean>) {
                dismissLoadingDialog()
                if (mIsRefresh) {
                    // The list is cleared only here, on success, so a failed refresh leaves the
                    // previous rows on screen.
                    mDataList.clear()
                    srl_preview.finishRefresh(100)
                } else {
                    srl_preview.finishLoadMore(100)
                }
                val results: PreviewListBean? = data.results
                mDataList.addAll(results?.content!!)
                // The same mDataList object is handed over each time, holding every page loaded so
                // far.
                mAdapter.setNewData(mDataList)
            }
        })
    }

    internal fun searchAction() {
        // The keyboard is hidden before the refresh; the refresh then reads the current text from
        // et_delivery.
        SystemUtils.hideInputMethod(this, et_delivery)
        srl_preview.autoRefresh()
    }

    override fun initData() {
        // The loading dialog is closed by the getPreviewList callbacks or by an error in getCount
        // or getDeport.
        showLoadingDialog()
        getCount()
        getDeport()
        srl_preview.autoRefresh()//首次进入自动刷新
    }

    private fun getCount() {
        val apiService = MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
        val countCall =
                apiService.getCount("02")
        NetRequest.request(countCall, object : CallBackListener<PreviewCountBean> {
            override fun onError(errorMsg: String?) {
                dismissLoadingDialog()
                Toast.makeText(this@InventoryPreviewActivity, errorMsg, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(data: Response<PreviewCountBean>) {
                val results: PreviewCountBean? = data.results
                if (results != null) {

                    tv_zong.text = results.supplierPileTotalNum
                    // SpanUtils applies each setForegroundColor to the segment appended just
                    // before it, so only the two numbers are coloured.
                    SpanUtils.with(tv_number)
                            .append("发货")
                            .append(results.supplierDeliveryNum.toString())
                            .setForegroundColor(getResColor(R.color.theme_color))
                            .append("，剩余")
                            .append(results.supplierPileInStockNum.toString())
                            .setForegroundColor(getResColor(R.color.gallery_red))
                            .append("未消耗").create()
                    val installOrder = results.supplierPileInStockNum!!.toInt()
                    // The badge appears only for a positive count and is capped as text. For
                    // example, 42 shows "42" and 150 shows "99+".
                    if (installOrder > 0) {
                        tv_in_num.visibility = View.VISIBLE
                        tv_in_num.text = if (installOrder > 99) "99+" else installOrder.toString()
                    }
                    val returnOrder = results.supplierPileOutStockNum!!.toInt()
                    if (returnOrder > 0) {
                        tv_out_num.visibility = View.VISIBLE
                        tv_out_num.text = if (returnOrder > 99) "99+" else returnOrder.toString()
                    }


                }
            }
        })
    }

    private fun getDeport() {
        val retrofitService = MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
        val call = retrofitService.getDeport()
        NetRequest.request(call, object : CallBackListener<List<DeportBean>> {
            override fun onError(errorMsg: String?) {
                dismissLoadingDialog()
                Toast.makeText(this@InventoryPreviewActivity, errorMsg, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(data: Response<List<DeportBean>>) {
                // The list is replaced rather than extended, and orEmpty turns missing results
                // into an empty list.
                mInstallList.clear()
                mInstallList.addAll(data.results.orEmpty())
                mStockName = mInstallList.map { it.stockName }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        // The scanned code fills the delivery field and triggers a refresh, so the scan works like
        // a typed search. An absent or empty code only shows a toast.
        if (requestCode == 162) {
            var pileCode = data.getStringExtra("pileCode") ?: ""
            if (pileCode.isEmpty()) {
                ToastUtil.showToast("未获取到条码")
                return
            }
            et_delivery.setText(pileCode)
            srl_preview.autoRefresh()
        }
    }

    override fun bindLayout(): Int = R.layout.activity_inventory_preview

    /**
     * Created on first use and shared by every debounced tab task.
     */
    internal val mTimer: Timer by lazy {
        Timer()
    }

    /**
     * Cancelling the timer discards any pending tab refresh tasks.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTimer.cancel()
    }
}
