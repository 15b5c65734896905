/*
 * Attached popup with a single filter checkbox. It can start at a given checked state, then
 * reports each toggle to the caller and closes.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatCheckBox
import com.lxj.xpopup.core.AttachPopupView
import wxzd.com.maincostume.R

/**
 * 工单筛选侧边弹窗
 */
class OrderFilterDialog(
    context: Context,
    val defaultChecked: Boolean?,
    private val onCheckedChanged: (Boolean) -> Unit
) :
    AttachPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        //处理默认选中
        defaultChecked?.apply {
            findViewById<AppCompatCheckBox>(R.id.filterCheckBox).isChecked = this
        }

        //选中事件
        findViewById<AppCompatCheckBox>(R.id.filterCheckBox).setOnCheckedChangeListener { _, b ->
            onCheckedChanged(b)
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_filter_order
    }


}
