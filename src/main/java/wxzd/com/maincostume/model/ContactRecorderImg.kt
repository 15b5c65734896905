/*
 * Immutable value of three nullable strings; data-class equality compares all three.
 */
package wxzd.com.maincostume.model

data class ContactRecorderImg(val originalFileName: String?,
        val viewPath: String?,
        val zipViewPath : String?)
