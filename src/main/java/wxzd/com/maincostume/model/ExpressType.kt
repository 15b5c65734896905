/*
 * Pairs an express number with its courier company code; a picker shows the number while the code
 * travels with the chosen item.
 */
package wxzd.com.maincostume.model

import com.bigkoo.pickerview.model.IPickerViewData
import java.io.Serializable

class ExpressType(expressNo: String,expressCompanyCode: String) : IPickerViewData , Serializable {
    var expressNo: String
    var expressCompanyCode:String
    init {
        this.expressNo = expressNo
        this.expressCompanyCode = expressCompanyCode
    }
    override fun getPickerViewText(): String {
        return expressNo ?: ""
    }

}
