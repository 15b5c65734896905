/*
 * Holds one page of pile inventory entries, its paging position and counts, and a pile customer
 * code.
 */
package wxzd.com.maincostume.model

data class PileInventory(
    val content: List<ContentPile>,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val size: Int,
    val totalElements: Int,
    val totalPages: Int,
    val pileCustCode:String
)
