/*
 * Shows Spare items in one of two layouts, chosen by the type each Spare reports. Type 10 reuses
 * item_services, rewrites its labels for spares and keeps a live total. Type 20 uses item_spare
 * and shows only name, description, price and amount. In both, the amount field writes the typed
 * count into useCount behind a view tag naming the bound item, and the checkbox flips isChecked
 * and reports it through onChecked.
 */
package wxzd.com.maincostume.adapter

import android.widget.EditText
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.math.BigDecimal
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.Spare
import wxzd.com.maincostume.utils.after

// 多布局
class SpareAdapter(val onChecked: (Boolean, Spare) -> Unit) :
    BaseMultiItemQuickAdapter<Spare, BaseViewHolder>(null) {

    /**
     * The adapter starts with no data, and these registrations map each item type to its layout
     * before any row is bound.
     */
    init {
        addItemType(10, R.layout.item_services)
        addItemType(20, R.layout.item_spare)
    }

    override fun convert(helper: BaseViewHolder?, item: Spare?) {
        if (helper != null && item != null) {
            when (helper.itemViewType) {
                10 -> {
                    helper.setText(R.id.anchor, "备件")
                    helper.setText(R.id.tvSpareType, "类别")
                    helper.setText(R.id.tvKeyUnit, "单位")
                    helper.setText(R.id.tvKeyPrice, "单价")
                    helper.setText(R.id.tvKeyAmount, "用量")
                    helper.setText(R.id.tvKeyBeyond, "预计超出金额")
                    helper.setText(R.id.tvName, item.spareTypeName)
                    helper.setText(R.id.tvCategory, item.spareTypeCategoryName)
                    helper.setText(R.id.tvUnit, item.spareTypeUnitName)
                    helper.setText(R.id.tvPrice, item.spareTypeSellPrice)

                    // The total is shown only when the count parses as a number and a price is
                    // present: price "8" with count "2.5" gives "20.0". Otherwise it is blanked,
                    // so a recycled row keeps no old total.
                    if (item.useCount?.toBigDecimalOrNull() != null && !item.spareTypeSellPrice.isNullOrEmpty()) {
                        helper.setText(
                            R.id.tvBeyond, BigDecimal(item.spareTypeSellPrice)
                                .multiply(BigDecimal(item.useCount)).toPlainString()
                        )
                    } else {
                        helper.setText(R.id.tvBeyond, "")
                    }

                    helper.setChecked(R.id.checkbox, item.isChecked)
                    val itemAmount = helper.getView<EditText>(R.id.et_sevice_amount)
                    itemAmount.after {
                        // Comparing against the tag means a callback left from an earlier bind of
                        // this view ignores the change; here the count is stored untrimmed, unlike
                        // type 20.
                        if (itemAmount.getTag(R.id.et_sevice_amount) === item) {
                            item.useCount = it
                            if (item.useCount?.toBigDecimalOrNull() != null && !item.spareTypeSellPrice.isNullOrEmpty()) {
                                helper.setText(
                                    R.id.tvBeyond, BigDecimal(item.spareTypeSellPrice)
                                        .multiply(BigDecimal(item.useCount)).toPlainString()
                                )
                            } else {
                                helper.setText(R.id.tvBeyond, "")
                            }
                        }
                    }
                    // The field shows the count, or stays empty when there is none.
                    itemAmount.setTag(R.id.et_sevice_amount, null)
                    itemAmount.setText(if (item.useCount != null) item.useCount else "")
                    itemAmount.setTag(R.id.et_sevice_amount, item)
                }
                20 -> {
                    helper.setText(R.id.tvName, item.spareTypeName)
                    helper.setText(R.id.tvCategory, item.spareTypeDesc)
                    helper.setText(R.id.tvPrice, item.spareTypeSellPrice)
                    helper.setChecked(R.id.checkbox, item.isChecked)
                    val itemAmount = helper.getView<EditText>(R.id.et_sevice_amount)
                    itemAmount.after {
                        if (itemAmount.getTag(R.id.et_sevice_amount) === item) {
                            item.useCount = it.toString().trim()
                        }
                    }
                    // Here the tag is set before setText, so the initial fill passes the guard and
                    // writes the shown count back into useCount, trimmed.
                    itemAmount.setTag(R.id.et_sevice_amount, item)
                    itemAmount.setText(if (item.useCount != null) item.useCount else "")

                }
            }
            // This is registered after the when, so the checkbox in either layout toggles the
            // item.
            helper.setOnClickListener(R.id.checkbox, {
                item.isChecked = !item.isChecked
                onChecked(item.isChecked, item)
            })
        }
    }


}
