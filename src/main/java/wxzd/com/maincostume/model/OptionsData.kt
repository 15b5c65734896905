/*
 * Groups a list of configuration options under one type string.
 */
package wxzd.com.maincostume.model

data class OptionsData(

        val list: List<Options>,
        val type:String
)
