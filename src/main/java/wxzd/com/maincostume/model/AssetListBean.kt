/*
 * Holds only a non-null content list of ContentAsset entries.
 */
package wxzd.com.maincostume.model

data class AssetListBean(
    val content: List<ContentAsset>
)
