/*
 * Pile material type that can be offered as a picker option and stored with Java serialization.
 */
package wxzd.com.maincostume.model

import com.bigkoo.pickerview.model.IPickerViewData
import java.io.Serializable

class PillarType : IPickerViewData,Serializable {
    /**
     * Shows matName in the picker and falls back to an empty string when it is null.
     */
    override fun getPickerViewText(): String {
        return matName ?: ""
    }

    var matNo: String? = ""
    var erpCode: String? = ""
    var matName: String? = ""
    var matModelName: String? = ""
    var filePath : String? = ""
}
