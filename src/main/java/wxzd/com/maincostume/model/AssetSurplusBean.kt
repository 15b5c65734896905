/*
 * Holds only a non-null content list of ContentSur entries.
 */
package wxzd.com.maincostume.model

data class AssetSurplusBean(
    val content: List<ContentSur>
)
