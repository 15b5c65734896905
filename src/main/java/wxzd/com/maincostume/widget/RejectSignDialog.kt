/*
 * Sign-rejection dialog built on DealAfterSaleDialog with a fixed title. confirm passes the remark
 * and the selected option map unchanged to onConfirm.
 */
package wxzd.com.maincostume.widget

import android.content.Context
import wxzd.com.maincostume.model.Options

/**
 * 拒签弹窗
 */
class RejectSignDialog(
    context: Context,
    rejectData: List<Map<String, Options>>,
    typeNames: List<String>,
    private val onConfirm: (String, Map<String, Options>) -> Unit
) :
    DealAfterSaleDialog(context, rejectData, typeNames) {

    override fun confirm(remark: String, result: Map<String, Options>) {
        onConfirm(remark, result)
    }

    override fun getTitleText() = "拒签"
}
