/*
 * Shows return orders in four tabs, each a ReturnStatuFragment page in a ViewPager for status
 * index 0 to 3, and asks the presenter for the count of the selected tab's status codes so it can
 * be shown on that tab. The field pos is the shared state: onTabSelected sets it, and getStatus,
 * setTabCount, refresh and onTabUnselected read it. Search text, the spinner choice, filter
 * results from ReturnScreenActivity and scanned pile codes are stored here. refresh() then pushes
 * them into the page at pos.
 */
package wxzd.com.maincostume.views.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.blankj.utilcode.util.ConvertUtils
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_return_manage.*
import org.json.JSONObject
import wxzd.com.maincostume.R
import wxzd.com.maincostume.ScanCodeUtils
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnListView
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.base.BaseFragment
import wxzd.com.maincostume.model.ReturnListBean
import wxzd.com.maincostume.utils.OnFragmentBackListener
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.dp
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.views.avtivity.CustomCaptureActivity
import wxzd.com.maincostume.views.avtivity.ReturnCreateActivity
import wxzd.com.maincostume.views.avtivity.ReturnScreenActivity

/**
 * 退货管理界面
 */
class ReturnManageFragment : BaseFragment<ReturnPresent>(), ReturnListView {

    /**
     * Filled by the Dagger component built in injectComponent and replaced by setPresenter; it is
     * nullable, so every call goes through ?. and is skipped while it is null.
     */
    @JvmField
    @Inject
    var returnPresent: ReturnPresent? = null

    /**
     * Index of the selected tab, starting at the first one; it is only changed in onTabSelected.
     */
    private var pos: Int = 0

    // 选中的查询条件下标
    private var selectType: Int = 0

    /**
     * Pages in tab order, so an index here equals a tab position and pos; instantiateItem
     * overwrites entries with the fragments the pager really shows.
     */
    private val fragmentList: MutableList<Fragment> = ArrayList()   //fragment容器
    private var adapter: FragmentPagerAdapter? = null   //管理ViewPager
    /**
     * Filter values from ReturnScreenActivity; they stay null until a filter result arrives and
     * are passed unchanged to setSearchMap.
     */
    private var auditType: String?= null
    private var createTimeStart: String? = null
    private var createTimeEnd: String?= null

    /**
     * Receives the toolbar navigation click with this fragment as argument; if it is unset, the
     * click does nothing.
     */
    private var onFragmentBackListener: OnFragmentBackListener? = null

    fun setOnFragmentBackListener(l: OnFragmentBackListener) {
        onFragmentBackListener = l
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_return_manage, container, false)
    }

    override fun getLayoutResID(): Int =R.layout.fragment_return_manage
    /**
     * Binds this fragment as the view through ReturnModule and injects it, which fills
     * returnPresent.
     */
    override fun injectComponent() {
       DaggerReturnComponent.builder().appComponent(appComponent).returnModule(ReturnModule(this)).build().inject(this)
    }

    /**
     * pos is still 0 here, so the first count request asks for status "01".
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToolbar()
        subscribeTab()
        returnPresent?.getAppCount(getStatus(pos))
    }

    override fun iniData() {

    }
    // 标题
    private fun subscribeToolbar() {
        toolbar.setNavigationOnClickListener { onFragmentBackListener?.onBack(this) }
        toolbar.setPadding(0, dp(30), 0, 0)
    }

    // 选项卡
    private fun subscribeTab() {

        val tabStr = ArrayList<String>()
        tabStr.add("待退货")
        tabStr.add("待审核")
        tabStr.add("待发货")
        tabStr.add("已退货")


        // Built on childFragmentManager so the pages are nested inside this fragment.
        adapter = object : FragmentPagerAdapter(childFragmentManager) {
            init {
                // Cleared first so the list holds exactly four pages even if the adapter is built
                // again.
                fragmentList.clear()
                fragmentList.add(ReturnStatuFragment(0))
                fragmentList.add(ReturnStatuFragment(1))
                fragmentList.add(ReturnStatuFragment(2))
                fragmentList.add(ReturnStatuFragment(3))
            }
            override fun getCount(): Int {
                return fragmentList.size
            }
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }
            // After re-creation the pager shows the tabs the framework restored, not the ones
            // built above, so the shown ones are kept for refresh().
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                super.instantiateItem(container, position).also { fragmentList[position] = it as Fragment }

        }

        viewpager.adapter = adapter   // 初始化适配器

        // This creates the tabs from the adapter count, so setTab can only attach custom views
        // after it.
        tabLayout.setupWithViewPager(viewpager)
        // A limit of 4 keeps every page alive, so the fragment that refresh() reaches through
        // fragmentList stays attached while switching tabs.
        viewpager.offscreenPageLimit = tabStr.size
        setTab(tabStr)
        // 监听
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // 未选中

                val textView = tabLayout.getTabAt(pos)?.customView!!.findViewById(R.id.tab_title) as TextView
                // The tab is looked up by pos rather than by the callback's tab; pos is only
                // updated in onTabSelected, so it still names the tab that was selected before.
                textView.setTextColor(getResColor(R.color.text_color))
                textView.isSelected = false
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                //选中
                val textView = tab.customView!!.findViewById<View>(R.id.tab_title)
                textView.isSelected = true


                // For example, tapping the third tab sets pos to 2, requests the count for "03"
                // and sends the current search to page 2.
                pos = tab.position
                returnPresent?.getAppCount(getStatus(pos))
                refresh()

            }
        })
    }

    // 设置导航栏
    private fun setTab(tabStr: List<String>) {
        for (i in 0..tabStr.size-1) {
            tabLayout.getTabAt(i)?.run {
                customView = getTabView(tabStr, i)
            }
        }
    }

    // 生成选项卡视图
    private fun getTabView(tabStr: List<String>, i: Int): View {
        // Inflated without a parent; the tab gives the view its layout params when it is set as
        // the custom view.
        val view = layoutInflater.inflate(R.layout.return_tab_vew, null)
        val tvTitle: TextView = view.findViewById(R.id.tab_title)
        tvTitle.text = tabStr[i]
        return view
    }

    // 更新一个数量
    private fun setTabCount(pos: Int, num: String) {
        // The synthetic view is null once the fragment's view is gone, and a count reply can
        // arrive after that.
        if (tabLayout != null){
            val textView = tabLayout.getTabAt(pos)?.customView!!.findViewById(R.id.tab_count) as TextView
            val title = tabLayout.getTabAt(pos)?.customView!!.findViewById(R.id.tab_title) as TextView
            // The title gets the theme colour whenever a count arrives, while onTabSelected only
            // sets isSelected.
            title.setTextColor(getResColor(R.color.theme_color))
            // A count of "0" hides the badge; for example "12" shows it with the text 12.
            if ("0" == num) {
                textView.visibility = View.GONE
            } else {
                textView.visibility = View.VISIBLE
                textView.text = num
            }
        }
    }

    // 刷新数据
    private fun refresh(){
         // The cast holds because every entry is a ReturnStatuFragment, whether it was built in
         // init or put there by instantiateItem.
         val  returnStatuFragment = fragmentList[pos] as ReturnStatuFragment
        returnStatuFragment.setSearchMap(auditType, createTimeStart, createTimeEnd, selectType, et_search.text?.trim().toString())
    }

    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        initSp()
    }

    // 属性筛选
    private fun initSp() {
        // Position 0 searches by pile code and 1 by order number; the index is stored in
        // selectType.
        var dataSet = listOf("桩码", "单号")
        sp_return.attachDataSource(dataSet)
        sp_return.setPadding(ConvertUtils.dp2px(15F),0,ConvertUtils.dp2px(15F),0)
        // Only the index is recorded; the list refreshes on the next search action or activity
        // result.
        sp_return.setOnSpinnerItemSelectedListener { parent, view, position, id ->
            selectType = position
        }

    }

    // 监听
    override fun initListener() {
        //搜索
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true consumes the search action; other editor actions fall through.
                refresh()
                true
            } else false
        }
        //筛选
        tvFilter.setOnNoMultiClick {
            onMultiClick {
                // Request code 165 marks the filter result in onActivityResult.
                startActivityForResult(Intent(activity, ReturnScreenActivity::class.java),165)
            }
        }
        //扫描
        iv_scan.setOnNoMultiClick {
            onMultiClick {
                val intent = Intent(activity, CustomCaptureActivity::class.java)
                intent.putExtra("needCode", true)
                // Request code 152 marks the scan result.
                startActivityForResult(intent,152)
            }
        }

        // 创建退货单
        iv_add.setOnNoMultiClick{
            onMultiClick {
                // Started without a result, so nothing in this fragment reloads the list when the
                // user comes back.
                activity?.startActivity(Intent(activity,ReturnCreateActivity::class.java))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored and cause no refresh.
        if(resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                165 -> {
                    // All three values are replaced, so an extra that is missing resets that
                    // filter to null.
                    auditType = data.getStringExtra("auditType")
                    createTimeStart = data.getStringExtra("createTimeStart")
                    createTimeEnd = data.getStringExtra("createTimeEnd")
                }
                152 -> {
                    // A missing extra counts as empty; the early return then skips the refresh
                    // below.
                    val oldCode = data.getStringExtra("pileCode") ?: ""
                    if (oldCode.isEmpty()) {
                        ToastUtil.showToast("未获取到条码")
                        return
                    }
                    // The raw scan is converted into a pile code and put in the search box, so the
                    // refresh searches with it whatever the spinner shows.
                    var pileCode = ScanCodeUtils.getPileCode(oldCode)
                    et_search.setText(pileCode)
                }
            }
            // Runs after any OK result with data, including request codes not handled above.
            refresh()
        }
    }


    /****************************************************  网络请求 *****************************************************************/

    override fun getReturnList(results: Response<ReturnListBean>?) {
    }

    override fun setPresenter(presenter: ReturnPresent?) {
        this.returnPresent = presenter
    }

    // 错误信息
    override fun error(errorMsg: String?) {
        // A null message falls back to the generic retry text.
        dismissLoadingDialog()
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }

    // 获取数量
    override fun getAppCount(results: Response<Any>?) {
        // The reply is parsed from its string form and productNum is read; JSONObject throws if
        // the text is not a JSON object or the key is missing. The count goes to the tab selected
        // when the reply arrives.
        results?.let {
            val json = JSONObject( it.results.toString())
            setTabCount(pos, json.getInt("productNum").toString())
        }
    }

    /**
     * Maps a tab to the status codes sent to the server; tab 3 sends two codes joined by a comma,
     * and any other position gives an empty string.
     */
    private fun getStatus(pos:Int): String{

        when(pos){
            0->{return "01"}
            1->{return "02"}
            2->{return "03"}
            3->{return "04,05"}
        }
        return ""
    }
}
