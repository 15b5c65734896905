/*
 * Pairs a display name with a type code; a picker shows typeName and the chosen item keeps its
 * code.
 */
package wxzd.com.maincostume.model

import com.bigkoo.pickerview.model.IPickerViewData
import java.io.Serializable

class DeliveryType(typeName: String,type: String) : IPickerViewData , Serializable {
    var typeName: String
    var type:String
    init {
        this.typeName = typeName
        this.type = type
    }
    override fun getPickerViewText(): String {
        return typeName ?: ""
    }

}
