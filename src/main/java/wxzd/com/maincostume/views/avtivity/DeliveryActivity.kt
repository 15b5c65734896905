/*
 * Lists stock delivery records across four tabs and lets the user search, filter by type and scan
 * a code to find one record. Tabs 0 and 1 show mAdapter and tab 3 shows mShippedAdapter, all in
 * rv_delivery and all fed from the shared mDataList. Tab 2 shows the cl_ship panel with counts and
 * its own list in rv_ship. Pull-to-refresh and load-more call the presenter's getList with the
 * page, search text, tab and type code, and the presenter answers through getList, error, getNum
 * or getShipList. The search text can be typed, returned by the camera scan screen, or received
 * from a hardware scanner broadcast, which is registered only between onResume and onPause.
 */
package wxzd.com.maincostume.views.avtivity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.bigkoo.pickerview.OptionsPickerView
import com.google.android.material.tabs.TabLayout
import java.lang.ref.SoftReference
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_delivery.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.DeliveryAdapter
import wxzd.com.maincostume.adapter.DeliveryShipAdapter
import wxzd.com.maincostume.adapter.DeliveryShippedAdapter
import wxzd.com.maincostume.dagger.component.DaggerDeliveryComponent
import wxzd.com.maincostume.dagger.module.DeliveryModule
import wxzd.com.maincostume.dagger.present.DeliveryPresent
import wxzd.com.maincostume.dagger.view.DeliveryView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.ContentWarehousing
import wxzd.com.maincostume.model.DeliveryType
import wxzd.com.maincostume.model.Waitdeliverypagehead
import wxzd.com.maincostume.model.WarehousingBean
import wxzd.com.maincostume.utils.SystemUtils
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.widget.ClearEditText

/**
 * Implements DeliveryView so the presenter can report results back to this screen; the presenter
 * itself arrives through injectComponent.
 */
class DeliveryActivity : BaseActivity<DeliveryPresent>(), DeliveryView {
    @Inject
    @JvmField
    var mDeliveryPresent: DeliveryPresent? = null
    /**
     * Zero-based page index: refresh resets it to 0, load-more pre-increments it, and error
     * decrements it after a failed load-more.
     */
    private var mPage = 0
    /**
     * Selected tab; it is sent with each list request and picks the branch of getList that reads
     * the response.
     */
    var mPosition = 0
    /**
     * Time of the last tab selection, read by the debounce task scheduled in onTabSelected.
     */
    var mTabSelectedTime = 0L
    /**
     * Set when the search text comes from a scan on tab 0 or 1, so that getList opens the first
     * result and then clears the flag.
     */
    var mCodeFromScan = false
    private var typePickerView: OptionsPickerView<DeliveryType>? = null
    override fun bindLayout(): Int = R.layout.activity_delivery
    override fun setPresenter(presenter: DeliveryPresent?) {
        this.mDeliveryPresent = presenter
    }

    /**
     * Builds the component from the app component and a module bound to this view, then injects
     * mDeliveryPresent.
     */
    override fun injectComponent() {
        DaggerDeliveryComponent.builder().appComponent(appComponent)
            .deliveryModule(DeliveryModule(this))
            .build().inject(this)
    }


    override fun initView() {
        initAppBar("出库")
        // rv_delivery starts on mAdapter, matching tab 0.
        rv_delivery.adapter = mAdapter
        rv_ship.adapter = mShipAdapter
        mShippedAdapter.emptyView = showEmptyView(0, "暂无数据")
        mAdapter.emptyView = showEmptyView(0, "暂无数据")
    }

    override fun setListener() {
        tab_delivery.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            // Updates the header views and the adapter for the new tab, then schedules a debounced
            // refresh; tab 2 only requests its counts and returns early, because its list loads
            // through tv_ship_query.
            override fun onTabSelected(p0: TabLayout.Tab?) {
                mTabSelectedTime = System.currentTimeMillis()
                cl_ship.visibility = if (p0?.position == 2) View.VISIBLE else View.GONE
                tv_todo_num.visibility = if (p0?.position == 0) View.VISIBLE else View.GONE
                tv_done_num.visibility = if (p0?.position == 1) View.VISIBLE else View.GONE
                tv_type_choose.visibility =
                    if (p0?.position == 0 || p0?.position == 1) View.VISIBLE else View.GONE
                iv_scan.visibility =
                    if (p0?.position == 0 || p0?.position == 1 || p0?.position == 3) View.VISIBLE else View.GONE
                // A null tab is treated as tab 0.
                mPosition = p0?.position ?: 0
                when (p0?.position) {
                    0, 1            -> {
                        rv_delivery.adapter = mAdapter
                    }

                    2               -> {
                        mDeliveryPresent?.getNum()
                        return
                    }

                    3               -> {
                        rv_delivery.adapter = mShippedAdapter
                    }


                }
                // Closes the indicator of the previous request before the next one is scheduled.
                if (mIsRefresh)
                    srl_delivery.finishRefresh()
                else
                    srl_delivery.finishLoadMore()
                // Refresh only once tab switching has settled for 500 ms
                mTimer.schedule(object : TimerTask() {
                    override fun run() {
                        // Debounce example: tabs selected at t=0 and t=200 schedule tasks for 500
                        // and 700; the first sees 500-200=300 < 499 and exits, and only the second
                        // refreshes.
                        if (System.currentTimeMillis() - mTabSelectedTime < 499) return
                        // The task runs on the Timer thread, so it checks for a destroyed activity
                        // and posts the refresh to the UI thread.
                        if (isDestroyed) return
                        runOnUiThread { srl_delivery.autoRefresh() }
                    }

                }, 500)

            }

        })
        // A refresh always asks for page 0 using the trimmed search text, the current tab and the
        // type code.
        srl_delivery.setOnRefreshListener {
            mIsRefresh = true
            mPage = 0
            mDeliveryPresent?.getList(
                0.toString(),
                et_delivery.text.toString().trim(),
                mPosition,
                mDeliveryType
            )
        }
        // The page is incremented before the request, so the first load-more after a refresh asks
        // for page 1.
        srl_delivery.setOnLoadMoreListener {
            mIsRefresh = false
            mDeliveryPresent?.getList(
                (++mPage).toString(),
                et_delivery.text.toString().trim(),
                mPosition,
                mDeliveryType
            )
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            go2Detail(position)
        }

        // The tv_delivery button in a row opens the same detail as tapping the row.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_delivery -> {
                    go2Detail(position)
                }
            }
        }
        mShippedAdapter.setOnItemClickListener { adapter, view, position ->
            go2Shipped(position)
        }
        iv_search.setOnNoMultiClick {
            onMultiClick {
                searchAction()
            }
        }
        // Consumes only the keyboard's search action and leaves every other action to default
        // handling.
        et_delivery.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAction()
                true
            } else {
                false
            }
        }
        tv_type_choose.setOnNoMultiClick {
            onMultiClick {
                showTypeDialog()
            }
        }
        // Opens the camera scanner; request code 150 is handled in onActivityResult.
        iv_scan.setOnNoMultiClick {
            onMultiClick {
                val intent =
                    Intent(this@DeliveryActivity, CustomCaptureActivity::class.java)
                intent.putExtra("needCode", true)
                startActivityForResult(intent, 150)
            }

        }

        tv_ship_query.setOnNoMultiClick {
            onMultiClick {
                // The loading dialog is dismissed in getShipList, or in error if the request
                // fails.
                showLoadingDialog()
                mDeliveryPresent?.getShipList()
            }
        }

        // The empty handler makes the panel clickable, so taps on it are consumed there.
        cl_ship.setOnNoMultiClick { onMultiClick { } }
    }

    /**
     * Reads mDataList, which holds the tab 3 rows shown by mShippedAdapter; SelectPile is true
     * when the row has a positive pileDeliveryNum.
     */
    private fun go2Shipped(position: Int) {
        val bundle = Bundle()
        bundle.putBoolean("SelectPile", mDataList[position].pileDeliveryNum > 0)
        bundle.putBoolean("shipped", true)
        bundle.putString("stockDeliveryNo", mDataList[position].stockDeliveryNo)
        startActivity(DeliveryDetailActivity::class.java, bundle)
    }

    /**
     * Builds a fresh picker on each call; choosing an entry updates the label, stores its code
     * (null becomes empty) and refreshes the list.
     */
    fun showTypeDialog() {
        typePickerView =
            SoftReference(OptionsPickerView.Builder(this) { options1, option2, options3, v ->
                val type = mTypeList.get(options1)
                tv_type_choose.text = "类型：" + type.typeName
                mDeliveryType = type.type ?: ""
                srl_delivery.autoRefresh()

            }.build()).get() as OptionsPickerView<DeliveryType>
        typePickerView!!.setPicker(mTypeList)
        typePickerView?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the Timer discards any debounce task still pending.
        mTimer.cancel()
    }

    /**
     * SelectPile is true only from tab 0, and stockNumber is formatted as name(count), e.g. pile
     * "A1" with pileApplyNum 3 gives "A1(3)"; request code 144 triggers a refresh on RESULT_OK.
     */
    private fun go2Detail(position: Int) {
        val bundle = Bundle()
        bundle.putBoolean("SelectPile", mPosition == 0)
        bundle.putString("stockDeliveryNo", mDataList[position].stockDeliveryNo)
        bundle.putInt("remarkCount", mDataList[position].remarkCount)
        bundle.putString("stockDeliveryTypeName", mDataList[position].stockDeliveryTypeName)
        bundle.putString("createdWhen", mDataList[position].createdWhen)
        bundle.putString(
            "stockNumber",
            mDataList[position].pileName + "(" + mDataList[position].pileApplyNum + ")"
        )
        startActivityForResult(DeliveryDetailActivity::class.java, bundle, 144)
    }

    fun searchAction() {
        // Hides the keyboard, then refreshes; the refresh listener reads et_delivery itself.
        SystemUtils.hideInputMethod(this@DeliveryActivity, et_delivery)
        srl_delivery.autoRefresh()
    }

    /**
     * Tells getList and error whether the pending request was a refresh or a load-more.
     */
    private var mIsRefresh = true
    private val mAdapter: DeliveryAdapter by lazy { DeliveryAdapter(this) }
    private val mShipAdapter: DeliveryShipAdapter by lazy { DeliveryShipAdapter() }
    private val mShippedAdapter: DeliveryShippedAdapter by lazy { DeliveryShippedAdapter() }
    /**
     * Shared by tabs 0, 1 and 3 and cleared on each successful refresh response; mShipList belongs
     * to tab 2 only.
     */
    private val mDataList: ArrayList<ContentWarehousing> = arrayListOf()
    private val mShipList: ArrayList<ContentWarehousing> = arrayListOf()

    /**
     * An empty code matches the first picker entry.
     */
    private var mDeliveryType: String = ""
    /**
     * Display names paired with type codes; the picker's selected index is used directly into this
     * list.
     */
    private val mTypeList = arrayListOf(
        DeliveryType("全部", ""),
        DeliveryType("批次", "01"),
        DeliveryType("业务", "02"),
        DeliveryType("纯硬件", "03"),
        DeliveryType("项目", "04"),
        DeliveryType("电商", "05")

    )

    private val mTimer by lazy { Timer() }
    /**
     * The first auto-refresh fires the refresh listener, which loads page 0.
     */
    override fun initData() {
        srl_delivery.autoRefresh()
    }

    /**
     * Closes the indicator after 100 ms and, for a failed load-more, steps mPage back so the next
     * load-more asks for the same page again.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        if (mIsRefresh) srl_delivery.finishRefresh(100)
        else {
            mPage--
            srl_delivery.finishLoadMore(100)
        }
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    /**
     * A refresh clears mDataList before appending, and a load-more appends to it; tab 0 reads
     * results.data, while tabs 1 and 3 read results.content.
     */
    override fun getList(response: Response<WarehousingBean>?) {
        if (mIsRefresh) {
            mDataList.clear()
            srl_delivery.finishRefresh(100)
        }
        else srl_delivery.finishLoadMore(100)
        tv_todo_num.visibility = if (mPosition == 0) View.VISIBLE else View.GONE
        tv_done_num.visibility = if (mPosition == 1) View.VISIBLE else View.GONE
        when (mPosition) {
            0 -> {
                // A missing payload returns here, before the scan handling at the end, leaving the
                // list as it was after any clear.
                val data = response?.results?.data ?: return
                tv_todo_num.text = response.results?.totalElements.toString()

                mDataList.addAll(data)
                // The adapter is handed mDataList itself, so later appends go into that same list.
                mAdapter.setNewData(mDataList)
            }

            1 -> {
                val content = response?.results?.content ?: return
                tv_done_num.text = response.results?.totalElements.toString()

                mDataList.addAll(content)
                mAdapter.setNewData(mDataList)
            }

            3 -> {
                mDataList.addAll(response?.results?.content ?: return)
                mShippedAdapter.setNewData(mDataList)
            }


        }

        // After a scan, opens the first row's detail, then clears the flag on each response that
        // reaches this point.
        if (mCodeFromScan && mDataList.isNotEmpty()) {
            go2Detail(0)
        }
        mCodeFromScan = false
    }

    /**
     * Replaces the whole ship list; a null or empty result shows a toast and still empties the
     * adapter.
     */
    override fun getShipList(response: Response<List<ContentWarehousing>>?) {
        dismissLoadingDialog()
        if (response?.results.isNullOrEmpty()) {
            ToastUtil.showToast("暂无数据")
        }
        mShipList.clear()
        response?.results?.let { mShipList.addAll(it) }
        mShipAdapter.setNewData(mShipList)
    }

    override fun getNum(numBean: Response<Waitdeliverypagehead>?) {
        // Fills the counts shown in the tab 2 header.
        tv_ship_num.text = numBean?.results?.waitDeliveryNum.toString()
        tv_pile_num.text = numBean?.results?.pileNum.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 144 && resultCode == Activity.RESULT_OK) {
            srl_delivery.autoRefresh()
        } else if (requestCode == 150 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing pileCode becomes an empty search; the flag is set only on tabs 0 and 1,
            // which are the tabs go2Detail serves.
            val mCode = data.getStringExtra("pileCode") ?: ""
            et_delivery.setText(mCode)
            mCodeFromScan = mPosition == 0 || mPosition == 1
            srl_delivery.autoRefresh()
        }
    }

    /**
     * Handles a hardware scanner broadcast the same way as a camera scan, trimming leading and
     * trailing characters up to and including space.
     */
    private val scanReceiver: BroadcastReceiver by lazy {
        SoftReference<BroadcastReceiver>(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == SCANACTION) {

                    val scannerCode = intent.getStringExtra("scannerdata")
                    et_delivery.setText(scannerCode?.trim { it <= ' ' })
                    mCodeFromScan = mPosition == 0 || mPosition == 1
                    srl_delivery.autoRefresh()
                }

            }
        }).get()!!
    }
    val SCANACTION = "com.android.server.scannerservice.broadcast"
    override fun onResume() {
        super.onResume()
        // 扫描
        val filter = IntentFilter()
        filter.addAction(SCANACTION)
        filter.priority = Int.MAX_VALUE
        // Registered with the highest priority; this must stay paired with onPause, because
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(scanReceiver, filter)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(scanReceiver)
    }
}
