/*
 * A fault category tree whose helpers test for children at two depths.
 */
package wxzd.com.maincostume.model

data class Fault(
    val label:String,
    val value:String,
    val content4:String,
    val children: List<Fault>? = null
) {

    /**
     * True only if parentLabel is this node's own label and its children list is non-empty.
     */
    fun secondExists(parentLabel: String): Boolean {
        val childrenMap = mapOf(
            this.label to this.children
        )
        return childrenMap.containsKey(parentLabel) && !(childrenMap[parentLabel]
            ?: emptyList<Fault>()).isNullOrEmpty()
    }

    /**
     * Checks direct children: true if one labelled parentLabel has non-empty children; with
     * duplicate labels, associate keeps the last.
     */
    fun thirdExists(parentLabel: String): Boolean {
        // 构造一个映射表，键为子故障的标签，值为该子故障的子故障节点
        val childrenMap = this.children?.associate { child -> child.label to child.children }

        // 检查是否存在特定父标签，并返回一个布尔值指示该父标签对应的子故障节点是否不为空
        return childrenMap?.containsKey(parentLabel) == true && !(childrenMap[parentLabel]
            ?: emptyList()).isNullOrEmpty()
    }


}
