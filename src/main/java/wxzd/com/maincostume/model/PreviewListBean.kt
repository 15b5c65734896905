package wxzd.com.maincostume.model

/**
 * 样衣列表返回结果
 */
data class PreviewListBean (

    var content: List<ContentBean>? = null,
    val first: Boolean?,
    val last: Boolean?,
    val number: Number?,
    val size: Number?,
    val numberOfElements: Number?,
    val sort: String?,
    val totalElements: Number?,
    val totalPages: Number?
)
