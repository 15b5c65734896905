/*
 * One page of Content3 items, with first/last flags, page counts, totals and an untyped sort
 * value.
 */
package wxzd.com.maincostume.model

data class ReturnCreatePileBean(
    val content: List<Content3>,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val size: Int,
    val sort: Any,
    val totalElements: Int,
    val totalPages: Int
)
