/*
 * Holds only a non-null content list of Content entries.
 */
package wxzd.com.maincostume.model

data class AllotListDetailBean(
    val content: List<Content>
)
