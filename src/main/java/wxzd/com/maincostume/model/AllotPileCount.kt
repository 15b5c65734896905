/*
 * Holds the allocateNum and noAllocateNum counts as nullable strings rather than numbers.
 */
package wxzd.com.maincostume.model

data class AllotPileCount(
    val allocateNum: String?,
    val noAllocateNum: String?
)
