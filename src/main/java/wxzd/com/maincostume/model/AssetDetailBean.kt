/*
 * Pairs a non-null list of ContentAss rows with an integer totalElements.
 */
package wxzd.com.maincostume.model

data class AssetDetailBean(
    val content: List<ContentAss>,
    val totalElements: Int
)
