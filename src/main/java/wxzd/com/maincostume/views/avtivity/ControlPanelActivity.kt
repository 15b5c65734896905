/*
 * Hosts the control-centre screen: a ControlPanelFragment from the layout reports which panel
 * entry was tapped, and the activity maps that entry to a tag, builds a fresh fragment for it and
 * stacks it over R.id.container on the back stack. At the same time it starts an AMapLocate
 * listener whose fixes are throttled by two timestamps, saving the position to SPUtils at most
 * every 10 s and posting it to the server at most every 60 s. Back presses pop pushed fragments
 * first; only with an empty back stack does the activity close the printer API, finish, and end
 * the process in onDestroy.
 */
package wxzd.com.maincostume.views.avtivity

import android.util.Log
import android.view.View
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.CrashUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils

import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.NetRequest
import wxzd.com.maincostume.global.Response
import wxzd.com.maincostume.global.RetrofitService
import wxzd.com.maincostume.global.base.BaseActivity
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.global.base.CallBackListener
import wxzd.com.maincostume.global.base.MyApplication
import wxzd.com.maincostume.model.RoleMenuAuthority
import wxzd.com.maincostume.scan.PrintUtils
import wxzd.com.maincostume.utils.AMapLocate
import wxzd.com.maincostume.utils.HttpBody
import wxzd.com.maincostume.utils.OnFragmentBackListener
import wxzd.com.maincostume.views.fragment.AfterSaleFragment
import wxzd.com.maincostume.views.fragment.ControlPanelFragment
import wxzd.com.maincostume.views.fragment.FragmentInventory
import wxzd.com.maincostume.views.fragment.MyFragment
import wxzd.com.maincostume.views.fragment.OrderFragment
import wxzd.com.maincostume.views.fragment.ReturnManageFragment
import wxzd.com.maincostume.views.fragment.ReturnSignforFragment

class ControlPanelActivity : BaseActivity<BasePresenter>() {

    /**
     * Created and started in initData, destroyed in onDestroy.
     */
    private var aMapLocate: AMapLocate? = null
    /** 上次上传位置的时间  */
    private var lastPost: Long? = null
    /** 上次保存位置的时间  */
    private var lastSave: Long? = null


    /**
     * Set only when back is pressed with nothing on the back stack; onDestroy reads it to decide
     * whether to exit the process.
     */
    private var onBack: Boolean = false

    /**
     * Lazy, so supportFragmentManager is read only once the activity exists; switch_,
     * onBackPressed and every back listener built in creator share this one instance.
     */
    private val fm: FragmentManager by lazy {
        supportFragmentManager
    }

    companion object {
        private val ORDERS_TAG = "tag.orders"
        private val RETURN_TAG = "tag.return.goods"
        private val RECEIVE_TAG = "tag.receive.goods"
        private val MINE_TAG = "tag.mine"
        private val MAP_TAG = "tag.map"
        private val RETURN_MANAGE_TAG = "tag.return_manage"
        private val RETURN_SIGNFOR_TAG = "tag.return_SIGNFOR"
        private val AFTER_SALE_TAG = "tag.after.sale"
        /**
         * In milliseconds (10,000); both intervals are compared with a strict greater-than against
         * the time since the last save or post.
         */
        private val SAVE_LOCATION_INTERVAL = 10 * 1000
        /**
         * In milliseconds (60,000).
         */
        private val POST_LOCATION_INTERVAL = 60 * 1000
    }

    override fun bindLayout(): Int = R.layout.activity_panel_control

    override fun initView() {


        subscribeToolbar()
        val bundle = intent.extras
        // Null when the intent has no extras or no list under this key; it is handed to the panel
        // as is.
        val strList: ArrayList<RoleMenuAuthority>? = bundle?.getParcelableArrayList("RoleMenuAuthority")
        val panel: ControlPanelFragment = supportFragmentManager.findFragmentById(R.id.controlPanelFragment) as ControlPanelFragment
        panel.setRoleMenuAuthority(strList)
            .onClick {
                // Every PanelType branch yields a tag that creator handles; MAP_TAG is never
                // produced here.
                switch_ (when (it) {
                    ControlPanelFragment.PanelType.CONTROL_ORDER -> ORDERS_TAG
                    ControlPanelFragment.PanelType.RETURN_GOODS -> RETURN_TAG
                    ControlPanelFragment.PanelType.AFTER_SALE -> AFTER_SALE_TAG
                    ControlPanelFragment.PanelType.TAKE_GOODS -> RECEIVE_TAG
                    ControlPanelFragment.PanelType.MINE -> MINE_TAG
                    ControlPanelFragment.PanelType.RETURN_MANAGE -> RETURN_MANAGE_TAG
                    ControlPanelFragment.PanelType.RETURN_SIGNFOR -> RETURN_SIGNFOR_TAG
                })
            }
    }

    override fun initData() {
        // str is always null, so the dereference always throws and the catch branch, which
        // registers the crash listener, runs on every call.
        try {
            val str: String? = null
            val strLen = str!!.length
        } catch (e: NullPointerException) {
            /*崩溃监听*/
            CrashUtils.init { crashInfo ->
                Log.d("wyh==", "initView: " + crashInfo)
                crashInfo.throwable.printStackTrace()
            }
        }


        //检查更新
        checkUpdate()
        //定位
        aMapLocate = AMapLocate(this) { location ->
            if (location == null) return@AMapLocate
            //上传位置
            val lastPost_ = lastPost ?: run {
                lastPost = TimeUtils.getNowMills()
                postLocation(location)
            }
            val isPost_ = (lastPost_ as? Long)?.let {
                val time = TimeUtils.getNowMills()
                // Example: with the last post at t = 0 ms, a fix at 60,000 ms does not post (not
                // greater), while a fix at 60,001 ms posts and resets lastPost.
                if (time - it > POST_LOCATION_INTERVAL) {
                    lastPost = TimeUtils.getNowMills()
                    postLocation(location)
                }
            }
            //保存位置
            val lastSave_ = lastSave ?: run {
                lastSave = TimeUtils.getNowMills()
                saveLocation(location)
            }
            val isSave_ = (lastSave_ as? Long)?.let {
                val time = TimeUtils.getNowMills()
                if (time - it > SAVE_LOCATION_INTERVAL) {
                    lastSave = TimeUtils.getNowMills()
                    saveLocation(location)
                }
            }


        }
        aMapLocate?.start()
    }

    override fun setListener() {
    }

    private fun subscribeToolbar() {
        initAppBar(getString(R.string.control_center))
        findViewById<ImageButton>(R.id.iv_back).visibility = View.GONE
    }


    /**
     * Builds a new instance on every call, so no fragment is reused; each gets a back listener
     * that pops the top back-stack entry. Unknown tags, including MAP_TAG, return null.
     */
    private fun creator(tag: String): Fragment? {
        val fragment: Fragment
        when(tag) {
            MINE_TAG -> fragment = MyFragment().apply {
                setOnFragmentBackListener(object : OnFragmentBackListener{
                    override fun onBack(f: Fragment) {
                        fm.popBackStack()
                    }
                })
            }
            AFTER_SALE_TAG -> fragment = AfterSaleFragment().apply {
                setOnFragmentBackListener(object : OnFragmentBackListener{
                    override fun onBack(f: Fragment) {
                        fm.popBackStack()
                    }
                })
            }
            // Receiving and returning goods both open FragmentInventory; nothing set here tells
            // the two apart.
            RECEIVE_TAG, RETURN_TAG -> fragment = FragmentInventory().apply {
                setOnFragmentBackListener(object : OnFragmentBackListener{
                    override fun onBack(f: Fragment) {
                        fm.popBackStack()
                    }
                })
            }
            ORDERS_TAG -> fragment = OrderFragment().apply {
                setOnFragmentBackListener(object : OnFragmentBackListener{
                    override fun onBack(f: Fragment) {
                        fm.popBackStack()
                    }
                })
            }
            RETURN_MANAGE_TAG -> fragment = ReturnManageFragment().apply {
                setOnFragmentBackListener(object : OnFragmentBackListener{
                    override fun onBack(f: Fragment) {
                        fm.popBackStack()
                    }
                })
            }
            RETURN_SIGNFOR_TAG -> fragment = ReturnSignforFragment().apply {
                setOnFragmentBackListener(object : OnFragmentBackListener{
                    override fun onBack(f: Fragment) {
                        fm.popBackStack()
                    }
                })
            }
            else -> return null
        }
        return fragment
    }

    /**
     * 切换到某个界面
     * @param targetTag
     */
    private fun switch_(targetTag: String) {
        val transcation = fm.beginTransaction()
                .setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left)

        var fragment = creator(targetTag)
        // A null from creator leaves the transaction uncommitted, so the tap has no effect.
        if(null == fragment) return
        // add, not replace: the new fragment sits above earlier ones in the container, and tapping
        // the same entry twice stacks two instances, each with its own back-stack entry.
        transcation.add(R.id.container, fragment)
                .addToBackStack(null)
                .commit()
    }

    override fun onBackPressed() {
        // Back leaves the screen only when there is nothing left to pop; setting onBack makes
        // onDestroy end the process.
        if(fm.backStackEntryCount == 0) {
            onBack = true
            // The printer API is closed only if one exists, before the activity finishes.
            if(PrintUtils.getCommonApi() != null) {
                PrintUtils.closeCommonApi()
            }
            super.onBackPressed()
        } else {
            fm.popBackStack()
        }
    }

    private fun saveLocation(location: AMapLocation) {
        val sp = SPUtils.getInstance()
        // These keys hold the latest saved fix as strings and are overwritten on each save.
        sp.put("current_lat", location.latitude.toString())
        sp.put("current_lon", location.longitude.toString())
        sp.put("current_address", location.address)
    }

    private fun postLocation(location: AMapLocation) {
        val body = HttpBody()
        body.addParams("lon", location.longitude)
        body.addParams("lat", location.latitude)
        // Whatever user number is stored under USER_NO is sent with the coordinates.
        val userNo = SPUtils.getInstance().getString("USER_NO")
        body.addParams("userNo", userNo)
        val request = MyApplication.getAppComponent().retrofit.create(RetrofitService::class.java)
                .sendLatLon(body.build())
        // Both callbacks are empty, so the outcome is ignored; lastPost was already stamped, so
        // the next post waits for the full interval either way.
        NetRequest.request(request, object: CallBackListener<Any>{
            override fun onError(errorMsg: String) {
            }

            override fun onSuccess(data: Response<Any>) {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        aMapLocate?.destroy()

        // Runs after destroy(), so location updates end before the process is killed.
        if(onBack) System.exit(0)
    }
}
