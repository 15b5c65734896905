/*
 * Shows one return record taken from the Intent's "model" extra as a Content1: head fields go into
 * text views, and a ViewPager gets one tab per product type whose flag equals "Y". Dagger builds a
 * ReturnComponent with this activity as the ReturnModule view and injects returnPresent, which
 * setPresenter can replace. Tabs carry a custom title view whose selected state the listener from
 * setListener keeps in step with the TabLayout, and error closes the loading dialog before showing
 * a message.
 */
package wxzd.com.maincostume.views.avtivity

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_return_detail.*
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnDetailTabAdapter
import wxzd.com.maincostume.dagger.component.DaggerReturnComponent
import wxzd.com.maincostume.dagger.module.ReturnModule
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.dagger.view.ReturnBaseView
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.utils.ToastUtil

/**
 * Draft return (tab 0 of the return list): the return's head fields over one editable
 * ReturnDetailFragment page per flagged type (pile, pillar, spare).
 */
class ReturnDetailActivity : BaseActivity<ReturnPresent>(), ReturnBaseView {

    @Inject
    lateinit var returnPresent: ReturnPresent
    /**
     * Null when the Intent has no "model" extra; every read below goes through ?. so a missing
     * bean does not throw here.
     */
    var mBean: Content1? = null

    override fun setPresenter(presenter: ReturnPresent) {
        returnPresent = presenter
    }

    override fun injectComponent() {
        DaggerReturnComponent.builder()
            .appComponent(appComponent)
            .returnModule(ReturnModule(this))
            .build().inject(this)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_return_detail
    }

    override fun initView() {
        initAppBar("退货详情")
        BarUtils.addMarginTopEqualStatusBarHeight(statusBar)
        mBean = intent.getParcelableExtra<Content1>("model")
        tv_return_title.text = mBean?.returnNo
        tv_normal.text = mBean?.returnDamageTypeName
        et_num.text = mBean?.returnTypeName
        tv_select.text = mBean?.returnRemark
        // A non-empty audit remark shows as the rejection reason.
        tv_yuanyin.visibility = if (mBean?.auditRemark.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Set even when hidden; a null remark would read "null" here, but that case is already
        // GONE.
        tv_yuanyin.text = "审核不通过原因：" + mBean?.auditRemark
        // A draft has no logistics, so the detail-entry row stays hidden.
        view2.visibility = View.GONE
        cl_mingxi.visibility = View.GONE
        // Keeps the titles whose flag at the same index is exactly "Y", in fixed order: with only
        // pillarReturnFlg and spareReturnFlg set the tabs are 立柱 then 备件, and null or lowercase
        // "y" drops a tab.
        val strings = listOf("充电桩", "立柱", "备件").filterIndexed { i, _ ->
            listOf(mBean?.pileReturnFlg, mBean?.pillarReturnFlg, mBean?.spareReturnFlg)[i] == "Y"
        }
        // The same filtered list feeds the adapter and the custom titles below, so titles stay
        // aligned by index.
        val adapter = ReturnDetailTabAdapter(supportFragmentManager, strings, mBean?.returnNo, mBean)
        viewpager.adapter = adapter
        tabLayout.setupWithViewPager(viewpager)
        // A limit equal to the page count keeps every page created, so switching tabs destroys
        // none of them.
        viewpager.offscreenPageLimit = strings.size
        // The adapter has no page titles: each tab gets the custom title view after setup.
        for (i in strings.indices) {
            // Inflated without a parent, so TabLayout sizes the view rather than the layout's root
            // parameters.
            val tabItem = layoutInflater.inflate(R.layout.order_tab_vew, null)
            tabItem.findViewById<TextView>(R.id.tab_title).text = strings[i]
            tabLayout.getTabAt(i)?.customView = tabItem
        }
        if (mBean?.pileReturnFlg == "Y") {
            adapter.setMap(mBean)
        }
    }

    override fun setListener() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // !! relies on every tab having the custom view set in initView; a tab without one
                // throws here.
                tab.customView!!.findViewById<View>(R.id.tab_title).isSelected = false
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView!!.findViewById<View>(R.id.tab_title).isSelected = true
            }
        })
    }

    override fun error(errorMsg: String?) {
        dismissLoadingDialog()
        // A null message falls back to a generic retry text.
        ToastUtil.showToast(errorMsg ?: "请求异常，请重试")
    }
}
