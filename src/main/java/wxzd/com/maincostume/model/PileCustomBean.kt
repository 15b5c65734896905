/*
 * Wraps one page of ContentPileCustom results with the page number, page size, element and page
 * totals, and first/last flags.
 */
package wxzd.com.maincostume.model

data class PileCustomBean(
    val content: List<ContentPileCustom>,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val size: Int,
    val totalElements: Int,
    val totalPages: Int
)
