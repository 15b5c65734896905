package wxzd.com.maincostume.adapter

import android.content.Context
import android.view.View
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.WarehousingPillar
import wxzd.com.maincostume.utils.ToastUtil
import wxzd.com.maincostume.utils.addTextChangedListenerDsl

/**
 *
 * Describe : 首页出入库管理-入库管理-收货库存 Adapter
 */

class WarehousingPillarEditAdapter(private val context: Context) : BaseQuickAdapter<WarehousingPillar, BaseViewHolder>(R.layout.item_warehousing_pillar) {

    override fun convert(baseViewHolder: BaseViewHolder?, warehousingItem: WarehousingPillar) {

        // "暂无" is shown when the ERP code is null.
        baseViewHolder?.setText(R.id.tv_status_name, warehousingItem.pillarErpCode ?: "暂无")
        baseViewHolder?.setText(R.id.tv_order_num, warehousingItem.pillarName)
        baseViewHolder?.setText(R.id.tv_content, warehousingItem.allocateNum.toString())
        //签收数量
        val tvSignNum = baseViewHolder?.getView<EditText>(R.id.tv_sign_num)
        // The item currently bound to this field; the watcher below always writes to it.
        tvSignNum?.setTag(R.id.tv_sign_num, warehousingItem)
        // Setting the stored value runs the check below against this same item.
        tvSignNum?.setText(warehousingItem.signNum.toString())

        // Text before each edit, restored when the typed value exceeds allocateNum.
        var beforeString = ""
        // move the cursor to the end when the field gains focus
        tvSignNum?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Posted so the selection is applied after the current focus handling finishes.
                tvSignNum?.post({
                    tvSignNum.setSelection((tvSignNum.text).length)
                })
            }
        }
        // The watcher is attached once per field view and reused when the row is rebound.
        if (tvSignNum?.getTag(R.id.tv_content) == null) {
        tvSignNum?.setTag(R.id.tv_content, true)
        tvSignNum?.addTextChangedListenerDsl {
            beforeTextChanged { s, _, _, _ ->
                beforeString = s.toString()
            }

            afterTextChanged {
                val warehousingItem = tvSignNum.getTag(R.id.tv_sign_num) as WarehousingPillar
                // Clearing the field stores 0.
                if (tvSignNum.text.toString().isEmpty()) {
                    warehousingItem.signNum = 0
                } else {
                    // toInt throws on text that is not an Int, such as a value above 2147483647.
                    val num = tvSignNum.text.toString().toInt()
                    // E.g. allocateNum 5, text "5", typing "8" gives 58 > 5, so "5" is restored.
                    // setText re-enters this watcher; the restored value passes and is stored.
                    if (num > warehousingItem.allocateNum) {
                        ToastUtil.showToast("数量不可超过待入库数量")
                        tvSignNum.setText(beforeString)
                        tvSignNum.setSelection(tvSignNum.text.length)
                    } else {
                        warehousingItem.signNum = num
                    }
                }


            }
        }
        }
    }
}
