/*
 * Shows inventory entry tiles, and each tile opens its own activity. Which tiles are visible
 * depends on the "SysType" value in SPUtils. A back control reports to an optional
 * OnFragmentBackListener instead of handling navigation itself. Both initViews and initListener
 * call requireView(), so they only work once the fragment's view exists.
 */
package wxzd.com.maincostume.views.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SPUtils
import wxzd.com.maincostume.R
import wxzd.com.maincostume.global.base.BaseFragment
import wxzd.com.maincostume.global.base.BasePresenter
import wxzd.com.maincostume.utils.OnFragmentBackListener
import wxzd.com.maincostume.views.avtivity.AllotActivity
import wxzd.com.maincostume.views.avtivity.AssetWarehousingActivity
import wxzd.com.maincostume.views.avtivity.DeliveryActivity
import wxzd.com.maincostume.views.avtivity.InventoryActivity
import wxzd.com.maincostume.views.avtivity.InventoryPreviewActivity
import wxzd.com.maincostume.views.avtivity.WarehousingActivity

class FragmentInventory : BaseFragment<BasePresenter>() {

    /**
     * While this is null, tapping the back control does nothing.
     */
    private var onFragmentBackListener: OnFragmentBackListener? = null

    fun setOnFragmentBackListener(l: OnFragmentBackListener?) {
        this.onFragmentBackListener = l
    }

    /**
     * Read lazily, once, so every visibility check in initViews uses the same value.
     */
    private val sysType by lazy { SPUtils.getInstance().getString("SysType") }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_inventory
    }

    override fun injectComponent() {}
    override fun setPresenter(presenter: BasePresenter?) {}
    override fun iniData() {}
    /**
     * "01" shows warehousing, allot and preview. "02" shows ship and in-storage. Any other value
     * hides all five. cl_inventory keeps its layout visibility for every SysType.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.cl_warehousing).visibility =
            if (sysType == "01") View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.cl_ship).visibility =
            if (sysType == "02") View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.cl_allot).visibility =
            if (sysType == "01") View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.cl_preview).visibility =
            if (sysType == "01") View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.cl_in_storage).visibility = if (sysType == "02") {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Listeners are attached to every tile, including ones initViews made GONE. Those hidden tiles
     * cannot be tapped, so their listeners never fire.
     */
    override fun initListener() {
        requireView().findViewById<ConstraintLayout>(R.id.cl_warehousing).setOnClickListener {
            startActivity(Intent(context, WarehousingActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_inventory).setOnClickListener {
            startActivity(Intent(context, InventoryActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_allot).setOnClickListener {
            startActivity(Intent(context, AllotActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_ship).setOnClickListener {
            startActivity(Intent(context, DeliveryActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_in_storage).setOnClickListener {
            startActivity(Intent(context, AssetWarehousingActivity::class.java))
        }
        requireView().findViewById<ConstraintLayout>(R.id.cl_preview).setOnClickListener {
            startActivity(Intent(context, InventoryPreviewActivity::class.java))
        }
        // The fragment passes itself so the listener knows which fragment asked to go back.
        // imgBack is looked up as a TextView, so the layout must declare it as one or a subclass.
        requireView().findViewById<TextView>(R.id.imgBack).setOnClickListener {
            onFragmentBackListener?.onBack(this)
        }
    }
}
