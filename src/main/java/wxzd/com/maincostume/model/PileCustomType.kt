/*
 * Describes one pile type with its model, ERP code, stock, supplier, counts and audit fields, so
 * it can serve both as a picker option and as a Serializable value. The picker label comes from
 * getPickerViewText, which combines pileName and erpCode.
 */
package wxzd.com.maincostume.model

import com.bigkoo.pickerview.model.IPickerViewData
import java.io.Serializable

class PileCustomType : IPickerViewData, Serializable {
    var erpCode = ""

    var deliverySource = ""

    val pileName: String? = ""

    var pileModelName: String? = ""
    var pileErpCode: String? = ""
    var pileNum = 0

    val pileNo: String = ""
    var stockName: String? = ""
    var stockNo: String? = ""
    var supplierName: String? = ""
    var supplierNo: String? = ""
    var isDel: String? = ""
    var lastModifiedByName: String? = ""
    var lastModifiedWhen: String? = ""
    var createdByName: String? = ""
    var createdWhen: String? = ""
    var id: String? = ""
    var installNum = 0

    // Shows the pile name, followed by the ERP code in parentheses when one is set
    override fun getPickerViewText(): String {
        // For pileName "A", erpCode "X1" gives "A(X1)" and an empty erpCode gives "A"; a null name
        // with no code gives an empty string.
        return if (erpCode.isEmpty()) {
            pileName ?: ""
        } else {
            "$pileName($erpCode)"
        }
    }

    var pathList: List<String> = emptyList()
}
