/*
 * Shows a two-tab pager for one return sign-off record that arrives through the intent, with one
 * tab per title. initView reads the record before subscribeTab, because the pager adapter receives
 * it when it is built. subscribeTab builds the adapter and links the TabLayout to the pager. It
 * then gives each tab an inflated custom title view and keeps that view's tab_title selection
 * state in step with tab selection.
 */
package wxzd.com.maincostume.views.avtivity

import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.activity_return_signfor_create_list1.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnSignTabYichangAdapter
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.model.ReturnSignCreate

class ReturnSignforCreateList1Activity : BaseActivity<BasePresenter>() {
    val strings = mutableListOf<String>()
    var adapter: PagerAdapter? = null
    var mBean: ReturnSignCreate? = null

    override fun initView() {
        initAppBar("签收详情")
        // This may be null when the extra is absent, and it is passed to the adapter as it is.
        mBean = intent.getParcelableExtra<ReturnSignCreate>("signmodel")
        subscribeTab()
    }

    private fun subscribeTab() {
        strings.add("申请清单")
        strings.add("签收清单")
        adapter = ReturnSignTabYichangAdapter(supportFragmentManager, strings,mBean)
        viewpager.adapter = adapter
        tabLayout.setupWithViewPager(viewpager)
        // With two titles the limit is 2, so neither page is dropped while the other is shown.
        viewpager.offscreenPageLimit = strings.size
        // This must come after setupWithViewPager, which creates the tabs that getTabAt returns.
        setTab(strings)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView!!.findViewById<View>(R.id.tab_title).isSelected = false
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (isDestroyed) {
                    return
                }
                tab.customView!!.findViewById<View>(R.id.tab_title).isSelected = true
            }
        })

    }

    private fun setTab(titles: List<String>) {
        (0..(titles.size - 1)).forEach { i ->
            tabLayout.getTabAt(i)?.customView = getTabView(titles, i)
        }
    }

    private fun getTabView(titles: List<String>, position: Int): View {
        val view = layoutInflater.inflate(R.layout.order_tab_vew, null)
        view.findViewById<TextView>(R.id.tab_title).text = titles[position]
        return view
    }

    override fun bindLayout(): Int = R.layout.activity_return_signfor_create_list1

    override fun setListener() {

    }
}
