/*
 * Shows one return record, read from the intent, as a read-only detail screen with a tab for each
 * returned item kind and an optional trailing logistics tab. initView reads the parcelable "model"
 * and the "isShow" flag, then builds the tabs and fills the header fields from that record. When
 * isShow is true, choosing a tab switches which header sections are visible. The logistics tab
 * exposes a details row that reopens this screen with isShow false. Every presenter callback here
 * is empty except error.
 */
package wxzd.com.maincostume.views.avtivity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_return_detail.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnDetailShowTabAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnDetailView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.model.ReturnAdd1Bean
import wxzd.com.maincostume.model.ReturnAddBean
import wxzd.com.maincostume.model.ReturnPileBean
import wxzd.com.maincostume.model.ReturnPileBean1
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.utils.ToastUtil

class ReturnDetailShowActivity : BaseActivity<ReturnPresent>(), ReturnDetailView {

    @Inject
    lateinit var returnPresent: ReturnPresent
    /**
     * Holds the "model" extra. When it is null, subscribeViews fills nothing and no item-kind tab
     * is added.
     */
    public var mBean: Content1? = null
    private var returnNo: String? = null
    private var adapter: ReturnDetailShowTabAdapter? = null
    val strings: MutableList<String> = mutableListOf<String>()
    /**
     * When true, a logistics tab is appended. It is always the last entry in strings, which
     * setTabCount relies on.
     */
    private var isShow = false

    override fun setPresenter(presenter: ReturnPresent) {
        returnPresent = presenter
    }

    override fun injectComponent() {
        DaggerReturnComponent.builder()
            .appComponent(appComponent)
            .returnModule(ReturnModule(this))
            .build().inject(this)
    }

    override fun initView() {
        initAppBar("退货详情")
        BarUtils.addMarginTopEqualStatusBarHeight(statusBar)
        mBean = intent.getParcelableExtra<Content1>("model")
        isShow = intent.getBooleanExtra("isShow", false)
        returnNo = mBean?.returnNo
        subscribeTab()
        subscribeViews()
    }

    private fun subscribeViews() {
        if (mBean != null) {
            tv_return_title.text = this.returnNo
            // A null auditRemark becomes empty, so the rejection line is hidden instead of showing
            // the label with no reason.
            val yuanyin: String = mBean!!.auditRemark ?: ""
            tv_normal.text = mBean!!.returnDamageTypeName
            tv_yuanyin.visibility = if (yuanyin.isNotEmpty()) View.VISIBLE else View.GONE
            tv_yuanyin.text = "审核不通过原因：" + yuanyin
            et_num.text = mBean!!.returnTypeName
            tv_select.text = mBean!!.returnRemark
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_return_detail
    }

    override fun setListener() {
        cl_mingxi.setOnNoMultiClick {
            onMultiClick {
                val bundle = Bundle()
                // The reopened screen gets isShow false. It therefore has no logistics tab, and
                // its setTabCount ignores tab changes.
                bundle.putBoolean("isShow", false)
                bundle.putParcelable("model", this@ReturnDetailShowActivity.mBean)
                startActivity(ReturnDetailShowActivity::class.java, bundle)
            }
        }
    }

    /**
     * Rebuilds the titles from the flags in a fixed order. For example, pileReturnFlg "Y",
     * spareReturnFlg "Y" and isShow true give the pile, spare and logistics titles, with the
     * logistics tab at index 2.
     */
    private fun subscribeTab() {
        strings.clear()
        if (mBean?.pileReturnFlg == "Y"){
            strings.add("充电桩")
        }
        if (mBean?.pillarReturnFlg == "Y"){
            strings.add("立柱")
        }
        if (mBean?.spareReturnFlg == "Y"){
            strings.add("备件")
        }
        if (isShow) {
            strings.add("退货物流")
        }
        adapter = ReturnDetailShowTabAdapter(supportFragmentManager, strings, returnNo, isShow,mBean)
        viewpager.adapter = adapter
        // This creates the tabs from the adapter, so setTab must run afterwards to attach the
        // custom title views.
        tabLayout.setupWithViewPager(viewpager)
        // Sets the page limit to the tab count, so every page stays in memory while the screen is
        // open.
        viewpager.offscreenPageLimit = strings.size
        setTab(strings)
        // Pile data is passed to the adapter only when the pile tab exists.
        if (mBean?.pileReturnFlg == "Y") {
            adapter?.setMap(mBean)
        }
        if (isShow) {
            adapter?.setMap1(mBean)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Relies on setTab having given every tab a custom view. A tab without one would
                // throw here.
                tab.customView!!.findViewById<View>(R.id.tab_title).isSelected = false
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView!!.findViewById<View>(R.id.tab_title).isSelected = true
                setTabCount(tab.position)
            }
        })
    }

    private fun setTab(
        strings: List<String>,
       ) {
        for (i in strings.indices) {
            tabLayout.getTabAt(i)?.customView = getTabView(strings, i)
        }

    }

    private fun getTabView(
        strings: List<String>,
        i: Int,
       ): View {
        // Inflating with a null parent returns an unattached view for the tab to own.
        val tabItem = layoutInflater.inflate(R.layout.order_tab_vew, null)
        tabItem.findViewById<TextView>(R.id.tab_title).text = strings[i]
        return tabItem
    }

    fun setTabCount(pos: Int) {
        if (isShow) {
            // With three tabs, position 2 shows the details row and hides the type and remark
            // rows. Positions 0 and 1 do the reverse.
            if (pos == strings.size - 1) {
                view2.visibility = View.VISIBLE
                cl_mingxi.visibility = View.VISIBLE
                view1.visibility = View.GONE
                cl_leixing.visibility = View.GONE
                cl_beizhu.visibility = View.GONE
            } else {
                view2.visibility = View.GONE
                cl_mingxi.visibility = View.GONE
                view1.visibility = View.VISIBLE
                cl_leixing.visibility = View.VISIBLE
                cl_beizhu.visibility = View.VISIBLE
            }
            // Passes the record to the logistics page again each time that tab is selected.
            if (pos == strings.size - 1) {
                (adapter as ReturnDetailShowTabAdapter).setMap1(mBean)
            }
        }

    }

    /**
     * The presenter callbacks below are required by ReturnDetailView but do nothing on this
     * screen.
     */
    override fun postReturnCommit(results: Response<Any>) {
    }

    override fun postPillarData(results: Response<Any>) {
    }

    override fun getReturnDetailList(results: Response<List<ReturnPileBean>>) {
    }

    override fun getReturnTypeList(results: Response<ReturnAddBean>) {
    }

    override fun getReturnTypeList1(results: Response<ReturnAdd1Bean>) {
    }

    override fun getReturnDetailList1(results: Response<ReturnPileBean1>) {
    }

    /**
     * Closes any loading dialog first. A null message falls back to a fixed retry prompt.
     */
    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }
}
