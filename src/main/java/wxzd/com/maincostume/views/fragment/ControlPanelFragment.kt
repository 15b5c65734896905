/*
 * Builds the icon list for a control panel grid from the user's role menu entries and the
 * "SysType" value in SPUtils, then hands it to a ControlPanelAdapter. Taps on an icon reach
 * whatever handler was registered through onClick, as a PanelType.
 */
package wxzd.com.maincostume.views.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SPUtils
import wxzd.com.maincostume.R
import wxzd.com.maincostume.adapter.ControlPanelAdapter
import wxzd.com.maincostume.databinding.FragmentPanelControlBinding
import wxzd.com.maincostume.model.RoleMenuAuthority

class ControlPanelFragment : Fragment() {

    private lateinit var binding: FragmentPanelControlBinding

    private val icons: MutableList<Panel> = mutableListOf()

    /**
     * The lambda reads click only when a tap happens, so onClick can be called before or after the
     * adapter exists. While click is null, taps are dropped.
     */
    private val controlPanelAdapter by lazy { ControlPanelAdapter(icons) { click?.invoke(it) } }

    /**
     * SysType is read once, on first use. Later changes to the stored value are not seen by this
     * fragment.
     */
    private val userAuthority by lazy { SPUtils.getInstance().getString("SysType") }

    private var click: ((type: PanelType) -> Unit)? = null

    fun onClick(click: (type: PanelType) -> Unit) {
        this.click = click
    }

    /**
     * Appends to icons and never clears the list, so calling this again adds a second set. It must
     * run after onCreateView, because binding is lateinit.
     */
    fun setRoleMenuAuthority(list: ArrayList<RoleMenuAuthority>?): ControlPanelFragment {
        list?.firstOrNull { it.menuId == "12000" || it.menuId == "2_4000" }?.let {
            icons.add(
                Panel(
                    R.drawable.ic_control_order, PanelType.CONTROL_ORDER
                )
            )
        }
        list?.firstOrNull { it.menuId == "8_1000" || it.menuId == "5100" }?.let {
            icons.add(
                Panel(
                    R.drawable.ic_after_sale, PanelType.AFTER_SALE
                )
            )
        }
        // With a null list and SysType "01", the icons end up as TAKE_GOODS, MINE, RETURN_MANAGE.
        // Any value other than "01" or "02" adds no role icon here.
        when (userAuthority) {
            "01" -> icons.add(Panel(R.drawable.ic_take_goods, PanelType.TAKE_GOODS))
            "02" -> list?.firstOrNull { it.menuId == "2_6801" }?.let {
                icons.add(Panel(R.drawable.ic_deliver_goods, PanelType.RETURN_GOODS))
            }
        }
        icons.add(Panel(R.drawable.ic_mine, PanelType.MINE))
        icons.add(Panel(R.drawable.ic_after_manage, PanelType.RETURN_MANAGE))
        if (userAuthority == "02") {
            icons.add(Panel(R.drawable.ic_after_signfor, PanelType.RETURN_SIGNFOR))
        }
        // Reassigning the adapter shows the full list built above.
        binding.rvControlPanel.adapter = controlPanelAdapter
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentPanelControlBinding.inflate(inflater, container, false)
        return binding.root
    }

    data class Panel(val resId: Int, val type: PanelType)

    enum class PanelType {
        CONTROL_ORDER, RETURN_GOODS, AFTER_SALE, TAKE_GOODS, MINE, RETURN_MANAGE, RETURN_SIGNFOR,
    }
}
