package wxzd.com.maincostume.model

/**
 * Some lists come under content, the delivery to-do list under data.
 */
data class WarehousingBean(
    val content: List<ContentWarehousing>?,
    val data: List<ContentWarehousing>?,
    val totalElements: Int
)
