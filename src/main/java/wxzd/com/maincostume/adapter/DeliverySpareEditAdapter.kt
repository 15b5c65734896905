/*
 * Binds each SpareAllocateDetail row to its spare name, its ERP code (or "暂无" when null) and its
 * pending quantity, with an EditText that writes the allocated quantity back into the item. The
 * EditText is tagged with its current item, so text listeners left over from earlier binds of a
 * recycled view ignore changes meant for another item. Input above applyNum is rejected and
 * reverted.
 */
package wxzd.com.maincostume.adapter

import android.text.Editable
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.SpareAllocateDetail
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.addTextChangedListenerDsl

class DeliverySpareEditAdapter : BaseQuickAdapter<SpareAllocateDetail, BaseViewHolder>(R.layout.item_delivery_spare_edit) {
    override fun convert(helper: BaseViewHolder?, pillarAllocateDetail: SpareAllocateDetail) {
        helper?.setText(R.id.tv_pillar_name, pillarAllocateDetail.spareName)
        helper?.setText(R.id.tv_warehousing_l5, pillarAllocateDetail.spareErpCode ?: "暂无")
        helper?.setText(R.id.tv_warehousing_l2, "待配货数量")
        helper?.setText(R.id.tv_warehousing_l1, "备件型号")
        helper?.setText(R.id.tv_warehousing_l4, "备件数量")
        helper?.setText(R.id.tv_specs, pillarAllocateDetail.applyNum.toString())
        val number = helper?.getView<EditText>(R.id.tv_number)
        // The tag is set before setText, so listeners from earlier binds see a different item and
        // return early instead of overwriting it.
        number?.setTag(R.id.tv_number, pillarAllocateDetail)
        number?.setText(pillarAllocateDetail.allocateNum.toString())
        number?.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        // Posted so the cursor moves to the end only after the focus change has
                        // been handled.
                        number.post {
                            number.setSelection(number.text.length)
                        }
                    }
                }
        var beforeString = ""
        number?.addTextChangedListenerDsl {
            beforeTextChanged { charSequence: CharSequence?, i: Int, i1: Int, i2: Int ->
                beforeString = charSequence.toString()
            }
            afterTextChanged { editable: Editable? ->
                if (number.getTag(R.id.tv_number) !== pillarAllocateDetail) return@afterTextChanged
                // Clearing the field stores zero.
                if (number.text.toString().isEmpty()) {
                    pillarAllocateDetail.allocateNum = 0
                } else {
                    val amount = number.text.toString().toInt()
                    if (amount > pillarAllocateDetail.applyNum) {
                        ToastUtil.showToast("数量不可超过待配货数量")
                        // Example: applyNum 5 and the text goes from "5" to "56": beforeString is
                        // "5" and 56 > 5, so the text reverts to "5". That setText re-enters this
                        // listener and stores 5.
                        number.setText(beforeString)
                        number.setSelection((number.text.length))
                    } else {
                        pillarAllocateDetail.allocateNum = amount
                    }

                }
            }
        }
    }

}
