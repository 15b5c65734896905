/*
 * Pairs the AllotItemBean rows of a reply with its totalElements count.
 */
package wxzd.com.maincostume.model

data class AllotListBean(
    val content: List<AllotItemBean>,
    val totalElements: Int
)
