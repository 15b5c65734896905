/*
 * Wraps a list of Content1 items carried in the content field.
 */
package wxzd.com.maincostume.model

data class ReturnListBean(
    val content: List<Content1>
)
