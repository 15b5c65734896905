package wxzd.com.maincostume.model

import com.bigkoo.pickerview.model.IPickerViewData

import java.io.Serializable

//返回商品类型类
class ReturnType(
    var configName: String,
    var erp: String
) : IPickerViewData, Serializable {

    // configName may still be null after deserialization
    override fun getPickerViewText(): String {
        // Gives the picker an empty label instead of null text.
        return this.configName ?: ""
    }

}
