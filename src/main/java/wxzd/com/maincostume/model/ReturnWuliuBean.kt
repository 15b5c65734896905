/*
 * Wraps a list of WuliuBean items under one content field.
 */
package wxzd.com.maincostume.model

data class ReturnWuliuBean(
    val content: List<WuliuBean>
)
