/*
 * Pairs an operation's item name with an Int icon value.
 */
package wxzd.com.maincostume.model

data class OrderOperation(
        val itemName: String,
        val itemIcon: Int
)
