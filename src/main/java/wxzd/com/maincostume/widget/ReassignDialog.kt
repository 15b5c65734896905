/*
 * Reassignment dialog built on DealAfterSaleDialog. Besides the option groups and type names, it
 * passes the base a header made of a fixed label plus the order number. confirm only forwards the
 * remark and chosen options to onConfirm.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import wxzd.com.maincostume.model.Options

/**
 * 工单转派弹窗
 */
class ReassignDialog(
    context: Context,
    orderNo: String?,
    reassignData: List<Map<String, Options>>,
    typeNames: List<String>,
    private val onConfirm: (String, Map<String, Options>) -> Unit
) : DealAfterSaleDialog(context, reassignData, typeNames, "工单编号：" + (orderNo ?: "")) {
    /**
     * A null orderNo leaves the number in the header empty.
     */
    override fun confirm(remark: String, result: Map<String, Options>) {
        onConfirm(remark, result)
    }

    override fun getTitleText() = "工单转派"

}
