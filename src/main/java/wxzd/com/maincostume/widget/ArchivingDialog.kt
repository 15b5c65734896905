/*
 * Archives a work order by reusing DealAfterSaleDialog with empty option and type lists, setting
 * its title and passing the confirmed remark and choices to onConfirm.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import wxzd.com.maincostume.model.Options

// 工单归档
class ArchivingDialog(
    context: Context,
    private val onConfirm: (remark: String, result: Map<String, Options>) -> Unit
) : DealAfterSaleDialog(context, arrayListOf(), arrayListOf()) {
    override fun getTitleText(): String {
        return "工单归档"
    }

    override fun confirm(remark: String, result: Map<String, Options>) {
        onConfirm.invoke(remark, result)
    }
}
