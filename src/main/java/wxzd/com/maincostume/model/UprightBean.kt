/*
 * Wraps a list of ContentUpright items carried in the content field.
 */
package wxzd.com.maincostume.model

data class UprightBean(
    val content: List<ContentUpright>
)
