/*
 * Lists service items with name, type, unit and price, plus a checkbox and an amount field. Text
 * typed into the amount field is written back into the item's useCount and multiplied by sellPrice
 * to fill the total view. The checkbox toggles isChecked and reports it through onChecked. The
 * EditText's tag ties each amount callback to the item it was bound for.
 */
package wxzd.com.maincostume.adapter

import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.math.BigDecimal
import wxzd.com.maincostume.R
import wxzd.com.maincostume.model.ServiceItem
import wxzd.com.maincostume.utils.after

class ServicesItemAdapter(val onChecked: (Boolean, ServiceItem) -> Unit) :
    BaseQuickAdapter<ServiceItem, BaseViewHolder>(R.layout.item_services) {
    override fun convert(helper: BaseViewHolder?, item: ServiceItem?) {
        if (helper != null && item != null) {
            helper.setText(R.id.tvName, item.serviceName)
            helper.setText(R.id.tvCategory, item.serviceTypeName)
            helper.setText(R.id.tvUnit, item.serviceUnitName)
            helper.setText(R.id.tvPrice, item.sellPrice)
            helper.setText(R.id.tvBeyond, item.exstockPrice)
            helper.setChecked(R.id.checkbox, item.isChecked)
            helper.setOnClickListener(R.id.checkbox, {
                item.isChecked = !item.isChecked
                onChecked(item.isChecked, item)
            })
            val itemAmount = helper.getView<EditText>(R.id.et_sevice_amount)
            itemAmount.tag = item
            itemAmount.after {
                // The callback acts only while the field is still bound to this same item, so text
                // meant for a recycled row is not written into a different item.
                if (itemAmount.tag !== item) return@after
                item.useCount = it.toString().trim()
                if (item.sellPrice.isNullOrEmpty() || item.useCount.isNullOrEmpty()) {
                    helper.setText(R.id.tvBeyond, "")
                } else {
                    try {
                        // The total is an exact decimal product: sellPrice "12.5" with count "3"
                        // gives "37.5", and a value that does not parse blanks the total.
                        helper.setText(
                            R.id.tvBeyond, BigDecimal(item.sellPrice)
                                .multiply(BigDecimal(item.useCount)).toPlainString()
                        );
                    } catch (e: NumberFormatException) {
                        helper.setText(R.id.tvBeyond, "")
                    }
                }
            }
            itemAmount.setText(if (item.useCount != null) item.useCount else "")

        }
    }
}
