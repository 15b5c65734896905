/*
 * Pairs a logistics type with a logistics name; both must be non-null.
 */
package wxzd.com.maincostume.model

data class WuliuBean(
    val wuliuType: String, //物流类型
    val wuliuName: String //物流名称
)
