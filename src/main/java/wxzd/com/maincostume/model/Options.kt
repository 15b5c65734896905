/*
 * Holds one configuration entry: name and value are required, while the other fields are nullable
 * and default to empty strings.
 */
package wxzd.com.maincostume.model

data class Options(
        val configCont1: String? = "",
        val configId: String? = "",
        val configName: String,
        val configType:String? = "",
        val configTypeName:String? = "",
        val configVal: String
){
    /**
     * Leaves out configId, so options differing only there print alike.
     */
    override fun toString(): String {
        return "configCont1 = $configCont1 configName = $configName configType = $configType configTypeName = $configTypeName configVal = $configVal"
    }
}
