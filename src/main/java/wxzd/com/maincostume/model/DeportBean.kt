/*
 * Describes a stock depot with location, contact, status and supplier fields, all nullable strings
 * defaulting to empty except stockName, which the picker shows as each entry's label.
 */
package wxzd.com.maincostume.model

import com.bigkoo.pickerview.model.IPickerViewData
import java.io.Serializable

class DeportBean:IPickerViewData , Serializable {

    var address: String? = ""
    var area: String? = ""
    var city: String? = ""
    var createdByName: String? = ""
    var createdWhen: String? = ""
    var id: String? = ""
    var isDel: String? = ""
    var isVirtual: String? = ""
    var isZdStock: String? = ""
    var lastModifiedByName: String? = ""
    var lastModifiedWhen: String? = ""
    var province: String? = ""
    var stationName: String? = ""
    var stationNo: String? = ""
    /**
     * Kept non-null so getPickerViewText can return it directly without a null fallback.
     */
    var stockName: String = ""
    var stockNo: String? = ""
    var stockReceiver: String? = ""
    var stockReceiverPhone: String? = ""
    var stockStatus: String? = ""
    var stockStatusName: String? = ""
    var supplierName: String? = ""
    var supplierNo: String? = ""

    override fun getPickerViewText(): String {
        return stockName
    }


}
