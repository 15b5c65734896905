/*
 * Wraps a list of Content2 items carried in the content field.
 */
package wxzd.com.maincostume.model

data class ReturnPileBean1(
    val content: List<Content2>
)
