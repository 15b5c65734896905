package wxzd.com.maincostume.model

/**
 * 调拨单. Counts are text, shown as they come.
 */
data class AllotItemBean(
    val transferNo: String?,
    val transferStatus: String?,
    val createdWhen: String?,
    val deliveryDate: String?,
    val pileApplyNum: String?,
    val pileAllocatedNum: String?,
    val pileHandledNum: String?,
    val pillarApplyNum: String?,
    val pillarAllocatedNum: String?,
    val pillarHandledNum: String?
)
