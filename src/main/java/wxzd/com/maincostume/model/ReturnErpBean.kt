/*
 * Wrapper whose only field is the content list of ErpBean items.
 */
package wxzd.com.maincostume.model

data class ReturnErpBean(
    val content: List<ErpBean>
)
