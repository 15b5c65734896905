/*
 * Shows pillar allocation rows with an editable quantity and writes valid edits straight back into
 * each PillarAllocateDetail's allocateNum, capping input at applyNum.
 */
package wxzd.com.maincostume.adapter

import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.PillarAllocateDetail
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.addTextChangedListenerDsl

class DeliveryPillarEditAdapter : BaseQuickAdapter<PillarAllocateDetail, BaseViewHolder>(R.layout.item_delivery_pillar_edit) {

    override fun convert(baseViewHolder: BaseViewHolder?, pillarAllocateDetail: PillarAllocateDetail) {
        baseViewHolder?.setText(R.id.tv_item_r1, pillarAllocateDetail.pillarName)
        baseViewHolder?.setText(R.id.tv_item_r2, pillarAllocateDetail.pillarErpCode ?: "暂无")
        baseViewHolder?.setText(R.id.tv_warehousing_l2, "待配货数量")
        baseViewHolder?.setText(R.id.tv_warehousing_r2, pillarAllocateDetail.applyNum.toString())
        val et_num = baseViewHolder?.getView<EditText>(R.id.et_num)
        // The tag is cleared before setText, so any text listener from an earlier bind of this
        // recycled EditText sees a tag that is not its item and returns. Loading this row's value
        // therefore cannot overwrite another row's allocateNum.
        et_num?.setTag(R.id.et_num, null)
        et_num?.setText(pillarAllocateDetail.allocateNum.toString())
        et_num?.setTag(R.id.et_num, pillarAllocateDetail)
        et_num?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Posted so the caret moves to the end after the focus change has been handled.
                et_num.post {
                    et_num.setSelection(et_num.text.length)
                }
            }
        }
        var beforeString = ""
        et_num?.addTextChangedListenerDsl {
            beforeTextChanged { s, start, count, after ->
                beforeString = s.toString()
            }
            afterTextChanged {
                if (et_num.getTag(R.id.et_num) !== pillarAllocateDetail) return@afterTextChanged
                if (et_num.text.toString().isEmpty()) {
                    pillarAllocateDetail.allocateNum = 0
                } else {
                    val num = et_num.text.toString().toInt()
                    // Over the limit, the text is reverted to the value saved in
                    // beforeTextChanged, and that fires this listener again with the old text. For
                    // example, with applyNum 5, editing '4' to '49' shows the toast and restores
                    // '4', and allocateNum stays 4.
                    if (num > pillarAllocateDetail.applyNum) {
                        ToastUtil.showToast("数量不可超过待配货数量")
                        et_num.setText(beforeString)
                        et_num.setSelection(et_num.text.length)
                    } else {
                        pillarAllocateDetail.allocateNum = num
                    }
                }
            }
        }
    }
}
