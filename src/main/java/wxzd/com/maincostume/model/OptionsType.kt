/*
 * Wraps a configuration name and value as a picker entry that displays only the name; being
 * Serializable, it can be written to object streams.
 */
package wxzd.com.maincostume.model

import com.bigkoo.pickerview.model.IPickerViewData

import java.io.Serializable

class OptionsType : IPickerViewData, Serializable {

    var configName: String
    var configVal: String

    constructor(configName: String, configVal: String) {
        this.configName = configName
        this.configVal = configVal
    }

    override fun getPickerViewText(): String {
        return configName ?: ""
    }
}
