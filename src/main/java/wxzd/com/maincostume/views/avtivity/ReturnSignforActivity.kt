/*
 * Shows the sign-for detail of one return record, taken as "model" from the intent along with a
 * starting tab index "pos". Header fields are filled from the record, then a pager is built with
 * one tab for each return flag equal to "Y" and one fixed last tab. Selecting a tab calls
 * setTabCount, which switches the detail rows on or off and passes the record to the adapter when
 * the last tab is shown. initView must load the record before subscribeTab, since the tab list
 * depends on its flags.
 */
package wxzd.com.maincostume.views.avtivity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.google.android.material.tabs.TabLayout

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_return_signfor_detail.*

import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ReturnSignTabAdapter
import wxzd.com.maincostume.dagger.present.ReturnPresent
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.model.Content1
import wxzd.com.maincostume.utils.setOnNoMultiClick

class ReturnSignforActivity : BaseActivity<ReturnPresent>() {

    /**
     * Replaced in subscribeTab by a ReturnSignTabAdapter, which the later casts rely on.
     */
    @Inject
    lateinit var adapter:PagerAdapter
    private var pos:Int=0
    /**
     * Tab titles in pager order; the fixed tab is always added last, so strings.size - 1 is its
     * index throughout.
     */
    val strings:MutableList<String> =ArrayList()
    var mBean: Content1? = null

    override fun bindLayout(): Int = R.layout.activity_return_signfor_detail

    override fun initView() {
        initAppBar("签收详情")
        mBean = intent.getParcelableExtra("model")
        pos=intent.getIntExtra("pos",0)
        subscribeTab()
        // A missing record leaves the header at layout defaults, and only the last tab is built.
        mBean?.let {
            tv_title_c.text = it.returnNo
            tv_normal.text = it.returnDamageTypeName
            et_num.text = it.returnRemark
            tv_select.text = it.returnTypeName
        }
    }

    override fun setListener() {

        cl_mingxi.setOnNoMultiClick { onMultiClick {
            val bundle = Bundle()
            bundle.putBoolean("isShow",false)
            bundle.putParcelable("model",mBean)
            startActivity(ReturnDetailShowActivity::class.java, bundle)
        } }
    }

    private fun subscribeTab() {
          // A flag adds a tab only when it equals "Y". Example: pile and spare set gives three
          // tabs, with the last one at index 2.
          if (mBean?.pileReturnFlg == "Y"){
              strings.add("充电桩")
          }
          if (mBean?.pillarReturnFlg == "Y"){
              strings.add("立柱")
          }
          if (mBean?.spareReturnFlg == "Y"){
              strings.add("备件")
          }
          strings.add("退货物流")
        adapter = ReturnSignTabAdapter(supportFragmentManager,strings,mBean?.returnNo,mBean)
        viewpager.adapter=adapter
        tabLayout.setupWithViewPager(viewpager)
        // Keeping as many pages as there are tabs stops any page from being destroyed while the
        // user switches tabs.
        viewpager.setOffscreenPageLimit(strings.size)
            // Runs after setupWithViewPager because the tabs only exist once the pager is
            // attached.
            setTab(strings)
        if (mBean?.pileReturnFlg  == "Y") {
            (adapter  as ReturnSignTabAdapter).setMap(mBean)
        }
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                            // The custom view comes from setTab; its selected state follows the
                            // tab.
                            tab.customView!!.findViewById<View>(R.id.tab_title).isSelected = true
                        // setTabCount touches views, so it is skipped once the activity is
                        // destroyed.
                        if (isDestroyed) {
                            return
                        }
                        setTabCount(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.customView!!.findViewById<View>(R.id.tab_title).isSelected = false
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
        viewpager.setCurrentItem(pos)
        // A lone logistics tab is already current, so no selection change fires for it.
        if (strings.size == 1) {
            setTabCount(0)
        }
    }
    /**
     * view2 and cl_mingxi are hidden on every tab. view1, cl_leixing and cl_beizhu show on the
     * flag tabs and hide on the last one.
     */
    fun setTabCount(pos: Int) {
        if (pos==strings.size-1){
            view2.visibility = View.GONE
            cl_mingxi.visibility = View.GONE
            view1.visibility = View.GONE
            cl_leixing.visibility = View.GONE
            cl_beizhu.visibility = View.GONE
        }else{
            view2.visibility = View.GONE
            cl_mingxi.visibility = View.GONE
            view1.visibility = View.VISIBLE
            cl_leixing.visibility = View.VISIBLE
            cl_beizhu.visibility = View.VISIBLE
        }

        if (pos==strings.size-1){
            (adapter  as ReturnSignTabAdapter).setMap1(mBean)
        }
    }


    private fun setTab(strings: List<String?>) {
        for (i in strings.indices) {
            val tab = tabLayout.getTabAt(i)
            tab?.customView = getTabView(strings, i)
        }
    }

    private fun getTabView(strings: List<String?>, i: Int): View {
        val view: View
        // Each tab gets its own inflated view, whose tab_title the selection listener later marks
        // as selected or not.
        view = layoutInflater.inflate(R.layout.order_tab_vew, null)
        view.findViewById<TextView>(R.id.tab_title).text = strings[i]
        return view
    }
}
