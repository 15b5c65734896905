/*
 * Shows each control panel's icon as a single image through a data-bound holder. A tap goes
 * through the setOnNoMultiClick wrapper and passes the panel's type to the click callback, so the
 * caller decides what each panel does.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import wxzd.com.maincostume.R
import wxzd.com.maincostume.databinding.SingleImageBinding
import wxzd.com.maincostume.utils.setOnNoMultiClick
import wxzd.com.maincostume.views.fragment.ControlPanelFragment

class ControlPanelAdapter(icons: MutableList<ControlPanelFragment.Panel>, val click: (type: ControlPanelFragment.PanelType) -> Unit) :
    BaseQuickAdapter<ControlPanelFragment.Panel, DBViewHolder<SingleImageBinding>>(R.layout.single_image, icons) {
    override fun convert(helper: DBViewHolder<SingleImageBinding>, item: ControlPanelFragment.Panel) {
        helper.dataBinding?.image?.apply {
            setImageResource(item.resId)
            setOnNoMultiClick {
                onMultiClick {
                    click.invoke(item.type)
                }
            }
        }
    }
}
