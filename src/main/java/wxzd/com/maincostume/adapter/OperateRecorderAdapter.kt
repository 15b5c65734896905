/*
 * Fills one operation-record row with operator, action, step name, remark and time.
 */
package wxzd.com.maincostume.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.OperateRecorder

class OperateRecorderAdapter : BaseQuickAdapter<OperateRecorder, BaseViewHolder>(R.layout.item_recorder_operation) {
    override fun convert(helper: BaseViewHolder?, item: OperateRecorder?) {
        // A null item sets nothing, so a recycled row keeps the text from its previous binding.
        item?.let {
            helper?.setText(R.id.tvOperator, it.createdByName)
            // Only stepType "01" reads as "save current page"; any other value, null included,
            // reads as "save and go to next step".
            helper?.setText(R.id.tvSaveOrElse, if ("01" == it.stepType) "保存当前页面" else "保存并下一步")
            helper?.setText(R.id.tvSheBeiYuanWeiHao, it.flowDetailStepName)
            helper?.setText(R.id.tvRemark, "备注说明：${it.stepRemarkContent}")
            helper?.setText(R.id.tvOperateDate, it.createdWhen)
        }
    }
}
